/*
 * Runs the login screen, which switches between a password mode and a phone-code mode and sends
 * the matching request through EasyHttp. Clicks on the mode headers set loginType, swap the
 * visible input rows and rebuild the commit button's binding to the fields now shown. The commit
 * click, whether tapped or triggered by the keyboard's done action, first checks the consent box
 * and then posts either the password login or the code request. The SubmitButton shows progress,
 * success or a reset state to follow each request's outcome.
 */
package com.brivivan.nicetripod.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.base.BaseActivity;
import com.pzj.widget.view.SubmitButton;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.app.AppApplication;
import com.brivivan.nicetripod.http.api.ApiLogin;
import com.brivivan.nicetripod.http.api.ApiSendSmsCode;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.manager.InputTextManager;
import com.brivivan.nicetripod.ui.page.BrowserActivity;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.EditTextUtils;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import okhttp3.Call;

public class LoginActivity extends AppActivity {

    private ImageView iv_login_type_bg;
    LinearLayout layout_login_type_1;
    private LinearLayout layout_login_type_2;
    private LinearLayout layout_username;
    private LinearLayout layout_password;
    private LinearLayout layout_phone;
    private EditText et_username;
    private EditText et_password;
    EditText et_phone;
    private CheckBox cb_agree;

    SubmitButton mCommitView;

    private String username;
    private String password;

    /**
     * Current mode: 0 sends the password login and 1 sends the code request. Only the mode header
     * clicks change it, and it starts at 0 to match the fields bound in initView.
     */
    private int loginType = 0;

    /**
     * Kept as a field so the code request's success callback can pass the same number to the code
     * screen after the request returns.
     */
    String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        iv_login_type_bg = findViewById(R.id.iv_login_type_bg);
        layout_login_type_1 = findViewById(R.id.layout_login_type_1);
        layout_login_type_2 = findViewById(R.id.layout_login_type_2);

        layout_username = findViewById(R.id.layout_username);
        layout_password = findViewById(R.id.layout_password);
        layout_phone = findViewById(R.id.layout_phone);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        et_phone = findViewById(R.id.et_phone);

        cb_agree = findViewById(R.id.cb_agree);

        mCommitView = findViewById(R.id.btn_login_commit);

        setOnClickListener(R.id.btn_login_commit, R.id.layout_login_type_1, R.id.layout_login_type_2, R.id.tv_register,
                R.id.tv_forgot, R.id.tv_service, R.id.tv_privacy);

        // Pressing done on the keyboard reuses the commit click path, but only while the commit
        // button is enabled. Returning true consumes the action, and false lets the default
        // handling run.
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
                    // 模拟登录按钮点击
                    onClick(mCommitView);
                    return true;
                }
                return false;
            }
        });

        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
                    // 模拟登录按钮点击
                    onClick(mCommitView);
                    return true;
                }
                return false;
            }
        });

        // Binds the commit button to the username and password fields for the starting password
        // mode. The mode clicks rebuild this binding for whichever fields they show.
        InputTextManager.with(this)
                .addView(et_username)
                .addView(et_password)
                .setMain(mCommitView)
                .build();

    }

    @Override
    protected void initData() {
        // A failing update check is caught and printed, so it cannot stop the login screen from
        // loading.
        try {
            AppApplication.checkUpdate(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_login_commit) {
            // Consent is checked before either mode runs. The button is reset so the user can
            // press it again after ticking the box.
            if (!cb_agree.isChecked()) {
                toast("请阅读并同意用户服务协议和隐私协议");
                mCommitView.reset();
                return;
            }

            // 如果是账号密码登录
            if (loginType == 0) {
                // Both fields are trimmed, and the username is sent as the request's mobile value.
                username = et_username.getText().toString().trim();
                password = et_password.getText().toString().trim();
                EasyHttp.post(this)
                        .api(new ApiLogin()
                                .setMobile(username)
                                .setPassword(password))
                        .request(new HttpCallback<HttpData<ApiLogin.Bean>>(this) {

                            @Override
                            public void onStart(Call call) {
                                mCommitView.showProgress();
                            }

                            @Override
                            public void onSucceed(HttpData<ApiLogin.Bean> result) {
                                // The token is stored only when the response carries data, but
                                // MainActivity is started either way. ActivityManager is then
                                // asked to finish activities, with MainActivity.class passed in.
                                mCommitView.showSucceed();
                                if (result.getData() != null) {
                                    SharedPreferencesUtils.setParam(LoginActivity.this, Constants.ACCESS_TOKEN, result.getData().getAccessToken());
                                }
                                MainActivity.start(getContext());
                                ActivityManager.getInstance().finishAllActivities(MainActivity.class);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // Resetting on failure takes the button out of its progress state
                                // so the login can be retried.
                                mCommitView.reset();
                            }

                            @Override
                            public void onEnd(Call call) {
                                super.onEnd(call);
                            }
                        });
            }

            // 如果是验证码登录
            if (loginType == 1) {
                // An invalid number stops here with a toast and a reset button, so no request is
                // sent.
                if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                    toast("手机号格式不正确");
                    mCommitView.reset();
                    return;
                }
                mobile = et_phone.getText().toString().trim();
                // Only a code is requested here. The login itself continues on
                // LoginPhoneCodeActivity, which receives the trimmed number as the mobile extra.
                EasyHttp.post(this)
                        .api(new ApiSendSmsCode()
                                .setMobile(mobile)
                                .setScene("1"))
                        .request(new HttpCallback<HttpData<Object>>(this) {
                            @Override
                            public void onSucceed(HttpData<Object> result) {
                                toast(R.string.common_code_send_hint);
                                Intent intent = new Intent(LoginActivity.this, LoginPhoneCodeActivity.class);
                                intent.putExtra("mobile", mobile);
                                startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // A result code of 1 from the code screen simulates a
                                        // click on the password-mode header, which switches this
                                        // screen back to password login.
                                        if (resultCode == 1) {
                                            layout_login_type_1.performClick();
                                        }
                                    }
                                });
                                // The phone field is cleared right after the code screen is
                                // launched, since the number already travels in the intent.
                                et_phone.getText().clear();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                mCommitView.reset();
                            }
                        });

            }
            // Runs as soon as a request is posted, not after it finishes. The early returns above
            // skip it.
            hideKeyboard(getCurrentFocus());
        } else if (id == R.id.layout_login_type_1) {
            // Switching to password mode resets the button, swaps the header image and shows only
            // the username and password rows.
            loginType = 0;
            mCommitView.reset();
            iv_login_type_bg.setImageResource(R.drawable.login_type_1_bg);
            layout_username.setVisibility(View.VISIBLE);
            layout_password.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.GONE);

            InputTextManager.with(this)
                    .addView(et_username)
                    .addView(et_password)
                    .setMain(mCommitView)
                    .build();

        } else if (id == R.id.layout_login_type_2) {
            loginType = 1;
            mCommitView.reset();
            iv_login_type_bg.setImageResource(R.drawable.login_type_2_bg);
            layout_username.setVisibility(View.GONE);
            layout_password.setVisibility(View.GONE);
            layout_phone.setVisibility(View.VISIBLE);
            // Code mode rebuilds the binding with the phone field alone, so the hidden username
            // and password fields are no longer part of it.
            InputTextManager.with(this)
                    .addView(et_phone)
                    .setMain(mCommitView)
                    .build();
        } else if (id == R.id.tv_forgot) {
            startActivity(new Intent(this, ForgotPsswordActivity.class));
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity2.class));
        } else if (id == R.id.tv_service) {
            // Both legal pages open through BrowserActivity, each with its own fixed address.
            BrowserActivity.start(this, "https://legal.example/public/app/service.html");
        } else if (id == R.id.tv_privacy) {
            BrowserActivity.start(this, "https://legal.example/public/app/privacy.html");
        }
    }
}
