// Stand-in for the EasyHttp library (not served by any registry here): request entry points.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.HttpRequest;

/** Starts a request bound to a lifecycle: callbacks are dropped once it is destroyed. */
public final class EasyHttp {
    private EasyHttp() {
    }

    public static HttpRequest get(LifecycleOwner lifecycle) {
        return new HttpRequest(lifecycle, "GET");
    }

    public static HttpRequest post(LifecycleOwner lifecycle) {
        return new HttpRequest(lifecycle, "POST");
    }

    public static HttpRequest put(LifecycleOwner lifecycle) {
        return new HttpRequest(lifecycle, "PUT");
    }
}
