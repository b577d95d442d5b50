/*
 * Fetches the current user's work card with one GET request when data is initialised. It writes
 * the username, id, mobile, work time and company name into the five text views bound in initView.
 * Failures go to the base callback, and the activity itself is passed as the listener.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiUserGetWordCard;
import com.brivivan.nicetripod.http.model.HttpData;

public class MyBadgeActivity extends AppActivity {

    private TextView tv_username, tv_id, tv_mobile, tv_workTimeStr, tv_companyFullName;

    @Override
    protected int getLayoutId() {
        return R.layout.my_badge_activity;
    }

    @Override
    protected void initView() {
        tv_username = findViewById(R.id.tv_username);
        tv_id = findViewById(R.id.tv_id);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_workTimeStr = findViewById(R.id.tv_workTimeStr);
        tv_companyFullName = findViewById(R.id.tv_companyFullName);

    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ApiUserGetWordCard())
                .request(new HttpCallback<HttpData<ApiUserGetWordCard.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ApiUserGetWordCard.Bean> data) {
                        // A null payload leaves all five views as the layout defined them.
                        if (data.getData() == null) return;
                        tv_username.setText(data.getData().getUsername());
                        // Appending an empty string turns the id into text, so a numeric id never
                        // reaches the setText(int) overload, which expects a string resource id.
                        tv_id.setText(data.getData().getId() + "");
                        tv_mobile.setText(data.getData().getMobile());
                        tv_workTimeStr.setText(data.getData().getWorkTimeStr());
                        tv_companyFullName.setText(data.getData().getCompanyFullName());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only defers to the base callback's failure handling.
                        super.onFail(e);
                    }

                });


    }

}
