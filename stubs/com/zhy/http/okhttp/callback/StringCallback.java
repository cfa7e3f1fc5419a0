// A replacement written for this project (okhttputils is served by no registry): the answer of one
// request, as the body text or the error; RequestCall calls exactly one of these on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    /** call is null when the request could not be built (a url that cannot be parsed). */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
