/*
 * Shows the signed-in user's profile details and opens an edit screen. The profile is fetched by
 * GET on first init, on pull-to-refresh and whenever the edit screen returns. The latest
 * successful result is kept in userBean and passed to MyInfoEditActivity as a Serializable extra
 * named "data". The request's end callback stops the refresh spinner.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.base.BaseActivity;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiUserProfileGet;
import com.brivivan.nicetripod.http.bean.UserBean;
import com.brivivan.nicetripod.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class MyInfoActivity extends AppActivity implements OnRefreshListener {


    private SmartRefreshLayout sl_refresh;
    private TextView tv_nickname, tv_dept;
    private TextView tv_content_1, tv_content_2, tv_content_3, tv_content_4, tv_content_5, tv_content_6;
    /**
     * Null until a load succeeds with a non-null payload; tapping edit before that puts a null
     * "data" extra.
     */
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.my_info_activity;
    }

    @Override
    protected void initView() {
        sl_refresh = findViewById(R.id.sl_refresh);
        // The listener is set right after binding, so pull-to-refresh reruns initDataView.
        sl_refresh.setOnRefreshListener(this);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_dept = findViewById(R.id.tv_dept);
        tv_content_1 = findViewById(R.id.tv_content_1);
        tv_content_2 = findViewById(R.id.tv_content_2);
        tv_content_3 = findViewById(R.id.tv_content_3);
        tv_content_4 = findViewById(R.id.tv_content_4);
        tv_content_5 = findViewById(R.id.tv_content_5);
        tv_content_6 = findViewById(R.id.tv_content_6);
        setOnClickListener(R.id.layout_edit);


    }

    @Override
    protected void initData() {
        initDataView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_edit:
                Intent intent = new Intent(getActivity(), MyInfoEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userBean);
                intent.putExtras(bundle);
                // The callback ignores resultCode, so any return from the edit screen, including a
                // cancel, reloads the profile.
                startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        initDataView();
                    }
                });
                break;
        }
    }

    public void initDataView() {

        EasyHttp.get(this)
                .api(new ApiUserProfileGet())
                .request(new HttpCallback<HttpData<UserBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserBean> data) {
                        // A null payload keeps the previous userBean and views untouched.
                        if (data.getData() == null) return;
                        userBean = data.getData();

                        tv_nickname.setText(userBean.getNickname());
                        tv_dept.setText("ID:" + userBean.getId());
                        // Only a sex value of 1 selects the first label; every other value,
                        // including 0 or unknown codes, shows the second.
                        tv_content_1.setText(userBean.getSex() == 1 ? "男" : "女");
                        // Rows 2 and 5 are always set to empty text.
                        tv_content_2.setText("");
                        tv_content_3.setText(userBean.getEmail());
                        tv_content_4.setText(userBean.getMobile());
                        tv_content_5.setText("");
                        // createTime is treated as milliseconds since the epoch and formatted with
                        // the device's default time zone and locale, in the form "yyyy-MM-dd
                        // HH:mm:ss".
                        tv_content_6.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(userBean.getCreateTime())));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs after success or failure, so the spinner never stays open after a
                        // request ends.
                        sl_refresh.finishRefresh();
                    }
                });


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same load as first init and edit return.
        initDataView();
    }
}
