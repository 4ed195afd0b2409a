// Stands in for StringCallback of the com.zhy.http.okhttp library (not served by any registry).
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** Answers with the response body as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
