/*
 * Opens a web page in an in-app WebView. start puts the URL into the "url" extra, and initData
 * reads it back through BaseActivity.getString and loads it, with JavaScript and DOM storage
 * turned on. Back walks the WebView's history before it leaves the screen.
 */
package com.brivivan.nicetripod.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;

/**
 * 浏览器界面：在 WebView 中打开传入的网址
 */
public final class BrowserActivity extends AppActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getString("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; mWebView must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
