/*
 * Process entry point: registers the activity tracker first, then builds one OkHttp client whose
 * interceptor adds a Bearer Authorization header whenever a saved access token exists, and hands
 * it to EasyConfig with RequestServer and RequestHandler. checkUpdate is separate and asks XUpdate
 * to fetch the latest version from the current host.
 */
package com.brivivan.nicetripod.app;

import android.app.Application;
import android.text.TextUtils;

import com.hjq.http.EasyConfig;
import com.brivivan.nicetripod.http.model.RequestHandler;
import com.brivivan.nicetripod.http.model.RequestServer;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.other.AppConfig;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.brivivan.nicetripod.xupdate.CustomUpdateParser;
import com.xuexiang.xupdate.XUpdate;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用入口：初始化 Activity 管理和网络请求配置，每个请求都带上登录保存的 accessToken。
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything calls ActivityManager.getApplication(), which
        // AppConfig.getHostUrl needs to read the saved server address.
        ActivityManager.getInstance().init(this);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request rather than once, so a token saved after login or
                    // cleared later takes effect on the next call without rebuilding the client.
                    String token = (String) SharedPreferencesUtils.getParam(this, Constants.ACCESS_TOKEN, "");
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        EasyConfig.with(client)
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(this))
                .into();
    }

    /** 检查版本更新，有新版本时弹出更新提示 */
    public static void checkUpdate(Application application) {
        XUpdate.newBuild(application)
                .updateUrl(AppConfig.getHostUrl() + "/system/app-version/latest")
                .updateParser(new CustomUpdateParser(application))
                .update();
    }
}
