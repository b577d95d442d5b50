/*
 * Lets the user enter a server address with port and a service ID, then asks the server for a base
 * URL through GetBaseUrlApi and saves the result in shared preferences under the key "baseUrl".
 * Submission starts in onClick, which is reached from the commit button or from the Done key on
 * the ID field. Both inputs are checked for blank text before any request goes out. On success a
 * tip dialog shows the server's message, and the activity finishes when that dialog closes.
 */
package com.brivivan.nicetripod.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.request.GetBaseUrlApi;
import com.brivivan.nicetripod.manager.InputTextManager;
import com.brivivan.nicetripod.ui.dialog.TipsDialog;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

/**
 * @describe 服务配置设置
 */
public final class ConfigSettingActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * These inputs are read in onClick and trimmed before both the empty check and the request, so
     * input that is only whitespace counts as empty.
     */
    private EditText mEtUrl;
    private EditText mEtId;
    private Button mCommitView;


    @Override
    protected int getLayoutId() {
        return R.layout.config_setting_activity;
    }

    @Override
    protected void initView() {
        mEtUrl = findViewById(R.id.et_url);
        mEtId = findViewById(R.id.et_id);
        mCommitView = findViewById(R.id.btn_commit);
        setOnClickListener(mCommitView);

        // Only the ID field gets the editor listener, so pressing Done on the URL field does not
        // submit.
        mEtId.setOnEditorActionListener(this);
        // 给这个 View 设置不可点击
        InputTextManager.with(this)
                .addView(mEtUrl)
                .addView(mEtId)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mCommitView) {
            // Checks run in field order and stop at the first blank field, which is shaken and
            // named in a toast, so no request is sent.
            if (mEtUrl.getText().toString().trim().isEmpty()) {
                mEtUrl.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("请输入服务器地址和端口号");
                return;
            }
            if (mEtId.getText().toString().trim().isEmpty()) {
                mEtId.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("请输入服务ID");
                return;
            }
            hideKeyboard(getCurrentFocus());

            EasyHttp.get(this)
                    .api(new GetBaseUrlApi()
                            .setServerIpPort(mEtUrl.getText().toString().trim())
                            .setTenId(mEtId.getText().toString().trim()))
                    .request(new HttpCallback<HttpData<GetBaseUrlApi.Bean>>(this) {

                        @Override
                        public void onSucceed(HttpData<GetBaseUrlApi.Bean> data) {
                            // The base URL is saved before the dialog appears. finish() runs from
                            // the dismiss listener after the 1000 ms display, not straight away.
                            SharedPreferencesUtils.setParam(ConfigSettingActivity.this, "baseUrl", data.getData().getBaseURL());
                            new TipsDialog.Builder(ConfigSettingActivity.this)
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("" + data.getMessage())
                                    .setDuration(1000)
                                    .addOnDismissListener(dialog -> finish())
                                    .show();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done submits only while the commit button is enabled, so the keyboard path follows the
        // same enabled state as the button. Returning true consumes the action; returning false
        // lets the default handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            onClick(mCommitView);
            return true;
        }
        return false;
    }
}
