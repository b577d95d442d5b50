package com.brivivan.nicetripod.app;

import android.text.TextUtils;

import com.hjq.http.listener.OnHttpListener;
import com.pzj.base.BaseFragment;
import com.brivivan.nicetripod.http.model.HttpData;

import okhttp3.Call;

/**
 * 业务 Fragment 基类：吐司和加载对话框交给所在的 AppActivity，并作为网络请求的默认监听。
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A> implements OnHttpListener<Object> {

    public void toast(CharSequence text) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.toast(text);
        }
    }

    public void toast(int id) {
        toast(getText(id));
    }

    public void showDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData && !TextUtils.isEmpty(((HttpData<?>) result).getMessage())) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
