/*
 * Settings screen whose onClick handles four actions: open the change-password screen, clear
 * caches after a confirmation dialog, open the about screen, and log out. The cache size is shown
 * when the screen opens and again after clearing, and clearing splits its work between the main
 * thread and a thread pool. Logging out resets the stored token and user info, starts the login
 * screen from the Application context, and then calls finishAllActivities with the login class.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pzj.base.BaseDialog;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.glide.GlideApp;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.manager.CacheDataManager;
import com.brivivan.nicetripod.manager.ThreadPoolManager;
import com.brivivan.nicetripod.ui.activity.LoginActivityV2;
import com.brivivan.nicetripod.ui.dialog.MessageDialog;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

public class MySettingActivity extends AppActivity{
    private TextView tv_TotalCacheSize;
    private TextView tv_version;
    private TextView tv_login_out;

    @Override
    protected int getLayoutId() {
        return R.layout.my_setting_activity;
    }

    @Override
    protected void initView() {
        tv_TotalCacheSize = findViewById(R.id.tv_TotalCacheSize);
        tv_version = findViewById(R.id.tv_version);
        tv_login_out = findViewById(R.id.tv_login_out);
        // The three settings rows and the logout text all dispatch to onClick.
        setOnClickListener(R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3, R.id.tv_login_out);
    }

    @Override
    protected void initData() {
        // The size is computed here when the screen opens and again only after a cache clear;
        // nothing else refreshes it.
        String totalCacheSize = CacheDataManager.getTotalCacheSize(this);
        tv_TotalCacheSize.setText(totalCacheSize);
        tv_version.setText("1.0.5");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_item_1) {
            startActivity(new Intent(this, ChangePsswordActivity.class));
        } else if (viewId == R.id.layout_item_2) {
            new MessageDialog.Builder(getContext())
                    .setTitle("操作提示")
                    .setMessage("是否确认清理缓存?")
                    .setConfirm("确认")
                    .setCancel("取消")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //清空缓存
                            GlideApp.get(getActivity()).clearMemory();
                            // Glide's memory cache is cleared on the main thread just above, while
                            // the file deletion and Glide's clearDiskCache run on the pool,
                            // because Glide requires clearDiskCache off the main thread and
                            // deleting files would block the UI.
                            ThreadPoolManager.getInstance().execute(() -> {
                                CacheDataManager.clearAllCache(MySettingActivity.this);
                                GlideApp.get(getActivity()).clearDiskCache();
                                // post returns to the main thread before the TextView is touched,
                                // since views may only be updated there; the size is recomputed
                                // after deletion so it shows what remains.
                                post(() -> {
                                    String totalCacheSize = CacheDataManager.getTotalCacheSize(MySettingActivity.this);
                                    tv_TotalCacheSize.setText(totalCacheSize);
                                });
                            });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            MessageDialog.OnListener.super.onCancel(dialog);
                        }
                    })
                    .create()
                    .show();
        } else if (viewId == R.id.layout_item_3) {
            startActivity(new Intent(this, MyAboutActivity.class));
        } else if (viewId == R.id.tv_login_out) {
            // Logout overwrites the token with an empty string and the user info with an empty
            // JSON object instead of removing the keys.
            SharedPreferencesUtils.setParam(this, Constants.ACCESS_TOKEN, "");
            SharedPreferencesUtils.setParam(this, Constants.USER_INFO, "{}");
            // Launching from the Application context lets the login screen start on its own, apart
            // from the activities about to be finished.
            Application context = ActivityManager.getInstance().getApplication();
            Intent intent = new Intent(context, LoginActivityV2.class);
            //从 Application 启动 Activity 需要 FLAG_ACTIVITY_NEW_TASK 标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            //退出登陆
            ActivityManager.getInstance().finishAllActivities(LoginActivityV2.class);
        }
    }
}
