/*
 * About screen that shows a version label and opens one of two documents in the in-app browser
 * when the matching row is tapped.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.ui.page.BrowserActivity;

public class MyAboutActivity extends AppActivity {

    private TextView tv_app_version;

    @Override
    protected int getLayoutId() {
        return R.layout.my_about_activity;
    }
    @Override
    protected void initView() {
        tv_app_version=findViewById(R.id.tv_app_version);
        setOnClickListener(R.id.layout_item_1, R.id.layout_item_2);
    }

    @Override
    protected void initData() {
        // The version shown is the literal text here.
        tv_app_version.setText("version 1.0.5");
    }
    @Override
    public void onClick(View view) {
        // layout_item_1 opens the service document and layout_item_2 the privacy document; clicks
        // on any other view id do nothing.
        switch (view.getId()){
            case R.id.layout_item_1:
                BrowserActivity.start(this, "https://vendor.example/public/docs/service.html");
                break;

            case R.id.layout_item_2:
                BrowserActivity.start(this, "https://vendor.example/public/docs/privacy.html");
                break;
        }
    }


}
