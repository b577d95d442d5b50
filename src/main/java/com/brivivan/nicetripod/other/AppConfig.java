/*
 * Resolves the server base URL on every call: the saved baseUrl preference when non-empty,
 * otherwise HttpUtils.url, which also applies before ActivityManager.init has stored the
 * Application.
 */
package com.brivivan.nicetripod.other;

import android.app.Application;
import android.text.TextUtils;

import com.brivivan.nicetripod.http.ras.HttpUtils;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

/**
 * 应用配置：服务器地址取服务配置页保存的 baseUrl，没有保存过则用 HttpUtils.url。
 */
public final class AppConfig {

    public static String getHostUrl() {
        Application application = ActivityManager.getInstance().getApplication();
        String url = application == null ? null
                : (String) SharedPreferencesUtils.getParam(application, "baseUrl", "");
        return TextUtils.isEmpty(url) ? HttpUtils.url : url;
    }
}
