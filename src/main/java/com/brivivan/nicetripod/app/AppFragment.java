/*
 * Fragment base that forwards each HTTP listener event to its attached AppActivity, so requests
 * started here share that activity's loading dialog and toasts.
 */
package com.brivivan.nicetripod.app;

import com.hjq.http.listener.OnHttpListener;
import com.pzj.base.BaseFragment;

import okhttp3.Call;

/**
 * 业务 Fragment 基类：作为网络请求的默认监听，把事件交给所在的 AppActivity（吐司、加载对话框）。
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A> implements OnHttpListener<Object> {

    @Override
    public void onStart(Call call) {
        // With no attached activity the event is dropped, including onEnd, so no dialog is hidden
        // in that case.
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onStart(call);
        }
    }

    @Override
    public void onSucceed(Object result) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onEnd(call);
        }
    }
}
