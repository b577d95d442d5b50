/*
 * Shows HomeFragmentV2 as the whole screen; the activity has no layout of its own.
 */
package com.brivivan.nicetripod.ui.page;

import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.ui.fragment.HomeFragmentV2;

/**
 * 首页轮播界面：承载 HomeFragmentV2
 */
public final class HomeActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        // Returning 0 makes BaseActivity.onCreate skip setContentView.
        return 0;
    }

    @Override
    protected void initView() {
        // initView runs on every onCreate. replace (rather than add) keeps a single fragment in
        // the content container when a recreated activity already holds the instance restored by
        // the fragment manager.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new HomeFragmentV2())
                .commit();
    }

    @Override
    protected void initData() {
    }
}
