/*
 * Base for business screens: shows short toasts and one lazily built loading dialog, and acts as
 * the default HTTP listener. onStart shows the dialog, onEnd hides it, a success toasts any
 * non-empty HttpData message and a failure toasts the exception message. The same dialog in
 * mDialog is reused for every request, and onDestroy dismisses it before the window goes away.
 */
package com.brivivan.nicetripod.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hjq.http.listener.OnHttpListener;
import com.pzj.base.BaseActivity;
import com.brivivan.nicetripod.http.model.HttpData;

import okhttp3.Call;

/**
 * 业务 Activity 基类：吐司、加载对话框，并作为网络请求的默认监听。
 */
public abstract class AppActivity extends BaseActivity implements OnHttpListener<Object> {

    /**
     * Null until the first showDialog, then kept for the activity's lifetime.
     */
    private Dialog mDialog;

    public void toast(CharSequence text) {
        // Null or empty text shows nothing, so an exception without a message produces no toast.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int id) {
        toast(getText(id));
    }

    /** 显示加载对话框 */
    public void showDialog() {
        // A finishing or destroyed activity has no usable window, so no dialog is shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(new ProgressBar(this));
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** 隐藏加载对话框 */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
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

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
