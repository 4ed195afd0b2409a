// Stands in for PostStringBuilder of the com.zhy.http.okhttp library (not served by any registry).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is the content string, UTF-8 encoded. The body has the type given to
 * mediaType(); without one, the Content-Type header added by the caller is sent as it is.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // With no mediaType the body carries no content type here, whereas the library falls back
        // to text/plain;charset=utf-8.
        RequestBody body = RequestBody.create(mediaType, content);
        return new RequestCall(newRequestBuilder().post(body).build());
    }
}
