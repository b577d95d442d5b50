/*
 * Turns each HTTP response into the typed HttpData the callback expects, or into an Exception with
 * a readable message. requestSucceed reads the body once and parses it with Gson, then checks in
 * order for an unusable response, a token failure and a business failure; requestFail rewraps IO
 * errors. On token failure it posts to the main thread to open the login screen and finish every
 * other activity, and the request still fails.
 */
package com.brivivan.nicetripod.http.model;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.ui.activity.LoginActivityV2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求处理：把返回的 JSON 转成回调要的类型；业务失败时带着服务器的消息失败，
 * 登录失效时回到登录页。
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        // A missing body becomes an empty string, which Gson parses to null, and the next check
        // then raises the server-error exception.
        String text = body == null ? "" : body.string();
        HttpData<?> data = null;
        try {
            data = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException ignored) {
        }
        // && binds tighter than ||: this fails when nothing parsed, or when the status is not 2xx
        // and the body has no code. An error status whose body has a code goes on to the business
        // checks; an unparsable 502 page gives 服务器异常 (502).
        if (data == null || !response.isSuccessful() && data.getCode() == null) {
            throw new Exception("服务器异常 (" + response.code() + ")");
        }
        if (data.isTokenFailure()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Intent intent = new Intent(mApplication, LoginActivityV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.startActivity(intent);
                ActivityManager.getInstance().finishAllActivities(LoginActivityV2.class);
            });
            throw new Exception(TextUtils.isEmpty(data.getMessage()) ? "登录已失效，请重新登录" : data.getMessage());
        }
        if (!data.isRequestSucceed()) {
            throw new Exception(TextUtils.isEmpty(data.getMessage()) ? "请求失败 (" + data.getCode() + ")" : data.getMessage());
        }
        return data;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof IOException) {
            return new Exception("网络连接失败，请检查服务器地址", e);
        }
        return e;
    }
}
