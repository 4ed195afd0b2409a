// Stands in for GetBuilder of the com.zhy.http.okhttp library (not served by any registry).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** A GET of the url. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * Only the url and headers go into the GET; the library's GetBuilder can also take params and
     * append them to the url, which this stub has no way to add.
     */
    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build());
    }
}
