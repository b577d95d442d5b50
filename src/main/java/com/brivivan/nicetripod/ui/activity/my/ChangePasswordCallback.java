/*
 * Handles the reply to a password-change request. On success it shows a toast and blanks the
 * stored access token. It resets the stored user info to an empty JSON object, opens the login
 * screen and calls finishAllActivities with the login class. Start and failure handling are left
 * to the base callback and the listener passed in.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.app.Application;
import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.ui.activity.LoginActivityV2;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import okhttp3.Call;

class ChangePasswordCallback extends HttpCallback<HttpData<Object>> {
    /**
     * The screen that sent the request, used as the context for the toast and for the preference
     * writes.
     */
    private final ChangePsswordActivity activity;

    ChangePasswordCallback(ChangePsswordActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onStart(Call call) {
        super.onStart(call);
    }

    @Override
    public void onSucceed(HttpData<Object> result) {
        activity.toast("修改密码成功 请重新登录");
        SharedPreferencesUtils.setParam(activity, Constants.ACCESS_TOKEN, "");
        SharedPreferencesUtils.setParam(activity, Constants.USER_INFO, "{}");
        Application application = ActivityManager.getInstance().getApplication();
        // The intent is built from the application context rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to accept it.
        Intent intent = new Intent(application, LoginActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        // The login screen is started before the other activities are finished.
        ActivityManager.getInstance().finishAllActivities(LoginActivityV2.class);
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
    }
}
