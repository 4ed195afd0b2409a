// Stands in for the callback base class of the com.zhy.http.okhttp library (not served by any
// registry).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request. parseNetworkResponse runs in the background on a successful response;
 * onResponse, onError and inProgress run on the main thread.
 */
public abstract class Callback<T> {

    /** Download progress: progress from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * The library's Callback also has onBefore and onAfter hooks run on the main thread around
     * each call; this stub has neither, and RequestCall never calls them.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
