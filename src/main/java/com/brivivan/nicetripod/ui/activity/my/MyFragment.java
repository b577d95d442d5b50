/*
 * The "my" tab loads the signed-in user's profile with a GET request and caches it as JSON in
 * shared preferences. It shows the name, id and tenant name, and asks the user to join an
 * organisation when the profile has no tenant. The same load runs when data is first initialised
 * and on each pull-to-refresh. The request's end callback stops the refresh spinner. Four rows
 * open the info, badge, signature and settings screens.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.base.BaseDialog;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.TitleBarFragment;
import com.brivivan.nicetripod.http.api.ApiUserProfileGet;
import com.brivivan.nicetripod.http.bean.UserBean;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.ui.activity.tenant.JoinTenantActivity;
import com.brivivan.nicetripod.ui.dialog.MessageDialog;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public class MyFragment extends TitleBarFragment implements OnRefreshListener {

    private SmartRefreshLayout sl_refresh;
    private TextView tv_nickname, tv_id, tv_tenant_name;


    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initView() {
        sl_refresh = findViewById(R.id.sl_refresh);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_id = findViewById(R.id.tv_id);
        tv_tenant_name = findViewById(R.id.tv_tenant_name);
        // Pull-to-refresh calls back into onRefresh, which reruns the profile load.
        sl_refresh.setOnRefreshListener(this);
        setOnClickListener(R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3, R.id.layout_item_4);
    }

    @Override
    protected void initData() {
        initDataView();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each of the four rows opens one screen from the attached activity; other view ids are
        // ignored.
        switch (view.getId()) {
            case R.id.layout_item_1:
                startActivity(new Intent(getAttachActivity(), MyInfoActivity.class));
                break;


            case R.id.layout_item_2:
                startActivity(new Intent(getAttachActivity(), MyBadgeActivity.class));
                 break;

            case R.id.layout_item_3:

                startActivity(new Intent(getAttachActivity(), MySignatureActivity.class));
                break;

            case R.id.layout_item_4:

                startActivity(new Intent(getAttachActivity(), MySettingActivity.class));
                break;
        }
    }

    /**
     * Shared by initData and onRefresh: each call issues a fresh profile request and updates the
     * views, the cache and the tenant prompt from its reply.
     */
    public void initDataView() {

        EasyHttp.get(this)
                .api(new ApiUserProfileGet())
                .request(new HttpCallback<HttpData<UserBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserBean> data) {
                        // The cache is written before the null check, so a null payload is stored
                        // too; Gson serialises null as the text "null", not the "{}" written on
                        // password change.
                        SharedPreferencesUtils.setParam(getContext(), Constants.USER_INFO, GsonFactory.getSingletonGson().toJson(data.getData()));
                        if (data.getData() == null) return;
                        tv_nickname.setText(data.getData().getUsername());
                        // The id is shown with a prefix, so an id of 42 displays as "ID:42".
                        tv_id.setText("ID:" + data.getData().getId());
                        // With no tenant the name is cleared, so a tenant shown by an earlier load
                        // does not linger.
                        if (data.getData().getTenant() != null)
                            tv_tenant_name.setText(data.getData().getTenant().getName());
                        else
                            tv_tenant_name.setText("");

                        // The prompt is built on every successful load that has no tenant, so each
                        // refresh in that state shows it again.
                        if (data.getData().getTenant() == null) {

                            //进入本页面时，如果用户未加入任何组织，则弹窗提示进行加入！
                            MessageDialog.Builder dialog = new MessageDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("您还未加入任何组织，是否现在加入?")
                                    // 确定按钮文本
                                    .setConfirm("确认")
                                    .setCancel("取消");
                            dialog.setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Confirming opens the join screen. This fragment does not
                                    // reload the profile from here, so a new tenant shows after a
                                    // later load.
                                    startActivity(new Intent(getContext(), JoinTenantActivity.class));
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    // Cancelling just runs the listener's default behaviour.
                                    MessageDialog.OnListener.super.onCancel(dialog);
                                }
                            });
                            dialog.create().show();


                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd follows both success and failure, so the refresh spinner is always
                        // stopped once the request ends.
                        sl_refresh.finishRefresh();
                    }
                });


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initDataView();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns true to the base fragment's status-bar hook.
        return true;
    }
}
