/*
 * Registration screen that collects a username, phone number, SMS code, password and password
 * confirmation. The five fields are linked to the submit button through InputTextManager. Tapping
 * the countdown view checks the phone number, asks the server to send a code and starts the
 * countdown only once sending succeeds. Submitting checks the agreement box, the phone number and
 * the passwords, then posts the registration with the same scene value as the code request. The
 * submit button shows progress, success or a reset, and the remaining taps close the screen or
 * open the service and privacy pages.
 */
package com.brivivan.nicetripod.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.widget.view.CountdownView;
import com.pzj.widget.view.SubmitButton;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiSendSmsCode;
import com.brivivan.nicetripod.http.api.ApiSmsRegister;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.manager.InputTextManager;
import com.brivivan.nicetripod.ui.page.BrowserActivity;
import com.brivivan.nicetripod.utils.EditTextUtils;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public class RegisterActivity2 extends AppActivity {

    private EditText et_username;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private EditText et_password2;
    SubmitButton btn_commit;
    private TextView tv_login;
    private CheckBox cb_agree;
    CountdownView mCountdownView;
     /**
      * username, mobile, code and password hold trimmed field text, read at the moment each
      * request is built.
      */
     private String username,mobile,code,password,scene;

 
    @Override
    protected int getLayoutId() {
        return R.layout.register_activity2;
    }

    @Override
    protected void initView() {
        et_username = findViewById(R.id.et_username);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        et_password2 = findViewById(R.id.et_password2);
        btn_commit = findViewById(R.id.btn_commit);
        tv_login = findViewById(R.id.tv_login);
        cb_agree = findViewById(R.id.cb_agree);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        // InputTextManager takes the five input fields, and the submit button is set as its main
        // view.
        InputTextManager.with(this)
                .addView(et_username)
                .addView(et_phone)
                .addView(et_code)
                .addView(et_password)
                .addView(et_password2)
                .setMain(btn_commit)
                .build();
         // Only the ids listed here reach onClick; any other view gets no click handling.
         setOnClickListener(R.id.cv_register_countdown, R.id.btn_commit, R.id.tv_login, R.id.tv_service, R.id.tv_privacy);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                // An empty number gets its own message before the format check, and mobile is
                // stored only after both checks pass.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    toast("请输入手机号码");
                    return;
                }
                if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                    toast("手机号格式不正确");
                    return;
                }
                mobile = et_phone.getText().toString().trim();
                // The countdown starts only in onSucceed, so a failed send leaves the countdown
                // view idle and the code can be requested again.
                EasyHttp.post(this).api(new ApiSendSmsCode().setMobile(mobile).setScene("6")).request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast(R.string.common_code_send_hint);
                        mCountdownView.start();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
                break;
            case R.id.btn_commit:
                // The agreement box is checked before any field, so with it unchecked no other
                // message appears.
                if (!cb_agree.isChecked()) {
                    toast("请阅读并同意用户服务协议和隐私协议");
                    btn_commit.reset();
                    return;
                }
                // Each failed check calls reset() to bring the submit button back to
                // its normal state before returning.
                if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                    toast("手机号格式不正确");
                    btn_commit.reset();
                    return;
                }
                if (EditTextUtils.isEmpty(et_password)) {
                    toast("密码不能为空");
                    btn_commit.reset();
                    return;
                }
                if (EditTextUtils.isEmpty(et_password2)) {
                    toast("确认密码不能为空");
                    btn_commit.reset();
                    return;
                }
                // Trimmed texts are compared, so "abc " and "abc" count as equal. The empty branch
                // lets matching passwords fall through to the request.
                if (et_password.getText().toString().trim().equals(et_password2.getText().toString().trim())) {
                } else {
                    toast("设置密码与确认密码不一致");
                    btn_commit.reset();
                    return;
                }
                // All four values are re-read at submit time, so the number registered is whatever
                // the phone field holds now. It can differ from the number the code was sent to.
                username = et_username.getText().toString().trim();
                mobile = et_phone.getText().toString().trim();
                code = et_code.getText().toString().trim();
                password = et_password.getText().toString().trim();
                EasyHttp.post(this).api(new ApiSmsRegister().setUsername(username).setMobile(mobile).setCode(code).setPassword(password).setScene("6")).request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // Progress shows from the moment the request starts until onSucceed or
                        // onFail changes the button state.
                        btn_commit.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast("注册成功");
                        // On success the screen closes, while onFail resets the button so the form
                        // can be submitted again.
                        btn_commit.showSucceed();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        btn_commit.reset();
                    }
                });
                break;
            case R.id.tv_login:
                // Finishing returns to whichever screen opened this one.
                finish();
                break;
            case R.id.tv_service:
                // Both agreement links open in BrowserActivity, the service terms here and the
                // privacy terms below.
                BrowserActivity.start(this,"https://app.example/public/service.html");
                break;
            case R.id.tv_privacy:
                BrowserActivity.start(this,"https://app.example/public/privacy.html");
                break;

        }
    }
}
