/*
 * Runs the login screen in one of two modes held in loginType: 0 signs in with username and
 * password, 1 with a phone number and an SMS code. Tapping the visible mode header swaps which
 * input rows are shown and rebuilds the InputTextManager link for the active fields. Submitting in
 * mode 0 first fetches a public key, encrypts both fields with it and posts them; mode 1 posts the
 * phone and code as typed. A successful login in either mode stores the returned access token and
 * user id in shared preferences, starts MainActivity and calls ActivityManager.finishAllActivities
 * with MainActivity.
 */
package com.brivivan.nicetripod.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.widget.view.CountdownView;
import com.pzj.widget.view.SubmitButton;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.app.AppApplication;
import com.brivivan.nicetripod.http.api.ApiLogin;
import com.brivivan.nicetripod.http.api.ApiSendSmsCode;
import com.brivivan.nicetripod.http.api.ApiSmsLogin;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.ras.LoginEncryptUtils;
import com.brivivan.nicetripod.http.request.GetPublicKeyApi;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.manager.InputTextManager;
import com.brivivan.nicetripod.ui.page.BrowserActivity;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.EditTextUtils;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import okhttp3.Call;

public class LoginActivityV2 extends AppActivity {

    /**
     * Password-mode inputs; their text is read only when the public key response arrives, not at
     * the moment the button is tapped.
     */
    EditText et_username,et_password;
    private EditText et_phone;
    private EditText et_code;

    /**
     * Filled from the trimmed fields inside the key callback, just before they are encrypted.
     */
    String username,password;
    private String mobile;
    private String code;
    /**
     * 0 means username/password login and 1 means phone plus SMS code; only the two mode headers
     * change it, and only the commit case reads it.
     */
    private int loginType = 0;
    private LinearLayout layout_login_type_1;
    private LinearLayout layout_login_type_2;
    private LinearLayout layout_username;
    private LinearLayout layout_password;
    private LinearLayout layout_phone;
    private LinearLayout layout_code;
    private CheckBox cb_agree;

    /**
     * Shared submit button for both modes; reset() is called on every path that ends a commit
     * attempt, including a refusal before any request is sent.
     */
    SubmitButton mCommitView;
    /**
     * Doubles as the send-code button; it is started only after the server accepts a code request.
     */
    CountdownView mCountdownView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_v2;
    }

    @Override
    protected void initView() {

        layout_login_type_1 = findViewById(R.id.layout_login_type_1);
        layout_login_type_2 = findViewById(R.id.layout_login_type_2);
        layout_username = findViewById(R.id.layout_username);
        layout_password = findViewById(R.id.layout_password);
        layout_phone = findViewById(R.id.layout_phone);
        layout_code = findViewById(R.id.layout_code);


        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        cb_agree = findViewById(R.id.cb_agree);
        mCountdownView = findViewById(R.id.cv_code_countdown);
        mCommitView= findViewById(R.id.btn_login_commit);

        // A single listener, onClick below, serves all of these ids and dispatches on the view id.
        setOnClickListener(R.id.btn_login_commit, R.id.layout_login_type_1, R.id.layout_login_type_2,R.id.tv_register,
                R.id.tv_forgot,R.id.tv_service, R.id.tv_privacy,R.id.img,R.id.cv_code_countdown);


        // Pressing the keyboard's Done key in the phone field acts like tapping submit, but only
        // while the button is enabled. Returning false otherwise leaves the editor's default Done
        // handling in place.
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mCommitView.isEnabled()) {
                        onClick(mCommitView);
                        return true;
                    }
                }
                return false;
            }
        });

        // The same Done-to-submit shortcut for the password field; the code field has none.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mCommitView.isEnabled()) {
                        onClick(mCommitView);
                        return true;
                    }
                }
                return false;
            }
        });

        // Links the commit button to the username and password fields, matching the default
        // loginType of 0. Each mode switch in onClick builds a new link for its own fields.
        InputTextManager.with(this)
                .addView(et_username)
                .addView(et_password)
                .setMain(mCommitView)
                .build();
    }


    @Override
    protected void initData() {
        // Starts the application's update check when this screen loads its data.
        AppApplication.checkUpdate(getApplication());
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Header 1 is the one visible in password mode. Tapping it switches to phone mode,
            // hides itself and shows header 2, so the visible header always offers the other mode.
            case R.id.layout_login_type_1:
                layout_login_type_1.setVisibility(View.GONE);
                layout_login_type_2.setVisibility(View.VISIBLE);
                loginType = 1;

                // Clears any leftover state on the shared button before it is linked to the new
                // fields.
                mCommitView.reset();

                layout_username.setVisibility(View.GONE);
                layout_password.setVisibility(View.GONE);
                layout_phone.setVisibility(View.VISIBLE);
                layout_code.setVisibility(View.VISIBLE);

                InputTextManager.with(LoginActivityV2.this)
                        .addView(et_phone)
                        .addView(et_code)
                        .setMain(mCommitView)
                        .build();

                break;

            // Switches back to password mode, mirroring the case above.
            case R.id.layout_login_type_2:
                layout_login_type_1.setVisibility(View.VISIBLE);
                layout_login_type_2.setVisibility(View.GONE);
                loginType = 0;

                mCommitView.reset();

                layout_username.setVisibility(View.VISIBLE);
                layout_password.setVisibility(View.VISIBLE);
                layout_phone.setVisibility(View.GONE);
                layout_code.setVisibility(View.GONE);

                InputTextManager.with(LoginActivityV2.this)
                        .addView(et_username)
                        .addView(et_password)
                        .setMain(mCommitView)
                        .build();

                break;


            case R.id.btn_login_commit:

                // The agreement checkbox gates both modes: the toast asks the user to accept the
                // service and privacy agreements, and no request is sent.
                if(!cb_agree.isChecked()){
                    toast("请阅读并同意用户服务协议和隐私协议");
                    mCommitView.reset();
                    return;
                }

                // Password mode fetches a new public key for every attempt, so both values are
                // encrypted with the key the server has just returned.
                if(loginType == 0)
                {
                    // The loading dialog covers only the key request; it is hidden when that
                    // request succeeds or fails, and it is not shown during the login post.
                    showDialog();
                    EasyHttp.get(this).api(new GetPublicKeyApi()).request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            hideDialog();
                            // If the response reports failure, nothing more happens here; onEnd
                            // still resets the button.
                            if (data.isRequestSucceed()) {

                                String publicKey = data.getData();
                                try {


                                    username = et_username.getText().toString().trim();
                                    password = et_password.getText().toString().trim();
                                    // Both fields are encrypted with the same key, and the
                                    // encrypted username travels in the request's mobile field.
                                    String encryptedUsername = LoginEncryptUtils.getEncrypt(username, publicKey);
                                    String encryptedPassword = LoginEncryptUtils.getEncrypt(password, publicKey);

                                    EasyHttp.post(LoginActivityV2.this).api(new ApiLogin().setMobile(encryptedUsername).setPassword(encryptedPassword)).request(new HttpCallback<HttpData<ApiLogin.Bean>>(LoginActivityV2.this) {
                                        @Override
                                        public void onSucceed(HttpData<ApiLogin.Bean> data) {

                                            // The button shows success before the credentials are
                                            // stored and the main screen is opened.
                                            mCommitView.showSucceed();
                                            // A success response without a body skips storing
                                            // credentials but still navigates to MainActivity.
                                            if(data.getData() != null)
                                            {
                                                SharedPreferencesUtils.setParam(LoginActivityV2.this, Constants.ACCESS_TOKEN, data.getData().getAccessToken());
                                                SharedPreferencesUtils.setParam(LoginActivityV2.this, Constants.USER_ID, data.getData().getUserId());
                                            }

                                            // MainActivity is started first, and only then is
                                            // ActivityManager asked to finish activities, with
                                            // MainActivity passed as the argument.
                                            MainActivity.start(getContext());
                                            ActivityManager.getInstance().finishAllActivities(MainActivity.class);
                                        }


                                        @Override
                                        public void onFail(Exception e) {

                                            super.onFail(e);
                                        }

                                        @Override
                                        public void onEnd(Call call) {
                                            super.onEnd(call);
                                            // The login request resets the button when it ends,
                                            // whatever its result.
                                            mCommitView.reset();
                                        }
                                    });


                                } catch (Exception e) {
                                    // An encryption or request-building error is wrapped in an
                                    // unchecked exception and thrown from inside the key callback.
                                    throw new RuntimeException(e);
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                            super.onFail(e);
                            hideDialog();
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Resets the button when the key request ends; the login request
                            // started in onSucceed performs its own reset when it ends.
                            super.onEnd(call);
                            mCommitView.reset();
                        }
                    });

                }

                // Phone mode checks only the number's format locally; the code is sent exactly as
                // typed.
                if(loginType == 1 )
                {
                    if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                        toast("手机号格式不正确");
                        mCommitView.reset();
                        return;
                    }

                    mobile = et_phone.getText().toString().trim();
                    code = et_code.getText().toString().trim();

                    // Scene "1" is the same value this screen uses when it requests a code.
                    EasyHttp.post(this)
                            .api(new ApiSmsLogin()
                                    .setMobile(mobile)
                                    .setCode(code)
                                    .setScene("1"))
                            .request(new HttpCallback<HttpData<ApiSmsLogin.Bean>>(this) {

                                @Override
                                public void onStart(Call call) {
                                    super.onStart(call);

                                }

                                @Override
                                public void onSucceed(HttpData<ApiSmsLogin.Bean> data) {
                                    // Unlike password mode, a success here shows a "login
                                    // succeeded" toast instead of the button's success state.
                                    toast("登录成功");
                                    if(data.getData() != null)
                                    {
                                        SharedPreferencesUtils.setParam(LoginActivityV2.this, Constants.ACCESS_TOKEN, data.getData().getAccessToken());
                                        SharedPreferencesUtils.setParam(LoginActivityV2.this, Constants.USER_ID, data.getData().getUserId());
                                    }

                                    MainActivity.start(getContext());
                                    ActivityManager.getInstance().finishAllActivities(MainActivity.class);

                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);

                                }

                                @Override
                                public void onEnd(Call call) {
                                    super.onEnd(call);
                                    mCommitView.reset();
                                }
                            });
                }

                break;

            // Send-code button: it validates the number, posts a code request and starts the
            // countdown only if the request succeeds.
            case R.id.cv_code_countdown:

                if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                    toast("手机号格式不正确");
                    mCommitView.reset();
                    return;
                }

                mobile = et_phone.getText().toString().trim();
                // 获取验证码
                EasyHttp.post(this)
                        .api(new ApiSendSmsCode().setMobile(mobile).setScene("1"))
                        .request(new HttpCallback<HttpData<Object>>(this) {

                            @Override
                            public void onSucceed(HttpData<Object> data) {
                                toast(R.string.common_code_send_hint);

                                // 进行倒计时
                                mCountdownView.start();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });

                // Hides the keyboard as soon as the request is queued, without waiting for the
                // reply.
                hideKeyboard(getCurrentFocus());
                break;

            case R.id.img:

                startActivity(new Intent(LoginActivityV2.this,ConfigSettingActivity.class));

                break;

            case R.id.tv_forgot:

                startActivity(new Intent(LoginActivityV2.this,ForgotPsswordActivity.class));

                break;
            case R.id.tv_register:

                startActivity(new Intent(LoginActivityV2.this,RegisterActivity2.class));

                break;

            // Both agreement links open fixed pages in the in-app BrowserActivity.
            case R.id.tv_privacy:

                BrowserActivity.start(this,"https://company.example/public/app/privacy.html");
                break;

            case R.id.tv_service:

                BrowserActivity.start(this,"https://company.example/public/app/service.html");
                break;

        }
    }



}
