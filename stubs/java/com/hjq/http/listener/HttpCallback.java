// Stand-in for the EasyHttp library (not served by any registry here): a listener that passes events on.
package com.hjq.http.listener;

import okhttp3.Call;

/** Passes every event on to the given listener; its type argument is the type the reply is parsed into. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallback<T> implements OnHttpListener<T> {
    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) mListener.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) mListener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) mListener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) mListener.onEnd(call);
    }
}
