// Stand-in for NoHttp's com.yanzhenjie.nohttp.NoHttp (not served by a registry): creates the string
// requests that the app's RequestManager sends over HttpURLConnection.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

public final class NoHttp {

    private NoHttp() {
    }

    public static Request<String> createStringRequest(String url) {
        return new Request<String>(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
