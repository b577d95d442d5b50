/*
 * Resets an account password by phone. The countdown view requests an SMS code for the entered
 * number, and the next button sends the phone, code and new password in one reset request, then
 * finishes the activity on success. Each action checks the fields in a fixed order and stops with
 * a toast at the first failure. showViewByStep recolors three step markers and, for steps 1 and 2,
 * switches which input groups and button label are shown, using the views looked up in initView.
 * The mobile, code and password fields hold the last values read from the inputs before a request.
 */
package com.brivivan.nicetripod.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.widget.view.CountdownView;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiSendSmsCode;
import com.brivivan.nicetripod.http.api.ApiSmsResetPassword;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.utils.EditTextUtils;

import okhttp3.Call;

/**
 * @describe 忘记密码
 */
public class ForgotPsswordActivity extends AppActivity {

    private TextView tv_step_1;
    private TextView tv_step_2;
    private TextView tv_step_3;
    private TextView tv_title_1;
    private TextView tv_title_2;
    private TextView tv_title_3;
    private int currStep = 1;

    private LinearLayout layout_phone, layout_code, layout_password, layout_password2;
    private EditText et_phone, et_code, et_password, et_password2;
    CountdownView mCountdownView;
    private Button bt_next;
    /**
     * These are overwritten from the trimmed inputs just before each request. The reset path reads
     * the phone field again, so if the number is changed after the code was sent, the new number
     * is what gets submitted.
     */
    private String mobile, code, password;

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password_activity;
    }

    @Override
    protected void initView() {

        tv_step_1 = findViewById(R.id.tv_step_1);
        tv_step_2 = findViewById(R.id.tv_step_2);
        tv_step_3 = findViewById(R.id.tv_step_3);
        tv_title_1 = findViewById(R.id.tv_title_1);
        tv_title_2 = findViewById(R.id.tv_title_2);
        tv_title_3 = findViewById(R.id.tv_title_3);
        layout_phone = findViewById(R.id.layout_phone);
        layout_code = findViewById(R.id.layout_code);
        layout_password = findViewById(R.id.layout_password);
        layout_password2 = findViewById(R.id.layout_password2);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        et_password2 = findViewById(R.id.et_password2);
        mCountdownView = findViewById(R.id.cv_forgot_countdown);
        bt_next = findViewById(R.id.bt_next);
        // Both the countdown view and the next button go through onClick, which tells them apart
        // by view id.
        setOnClickListener(R.id.cv_forgot_countdown, R.id.bt_next);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_forgot_countdown) {

            // Blank input is caught here with its own message before the format check. The
            // next-button path has no blank check and goes straight to the format check.
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                toast("请输入手机号码");
                return;
            }

            if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                toast("手机号格式不正确");
                return;
            }

            mobile=et_phone.getText().toString().trim();


            // This request and the reset request both pass scene "3".
            EasyHttp.post(this)
                    .api(new ApiSendSmsCode()
                            .setMobile(mobile)
                            .setScene("3"))
                    .request(new HttpCallback<HttpData<Object>>(this) {

                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            toast(R.string.common_code_send_hint);
                            // The countdown starts only once the server accepts the send, so it is
                            // not started when the request fails.
                            mCountdownView.start();

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });


        } else if (id == R.id.bt_next) {

            if (!EditTextUtils.isValidPhoneNumber(et_phone)) {
                toast("手机号格式不正确");
                return;
            }

            if (EditTextUtils.isEmpty(et_code)) {
                toast("请输入验证码");
                return;
            }

            if (EditTextUtils.isEmpty(et_password)) {
                toast("密码不能为空");
                return;
            }

            if (EditTextUtils.isEmpty(et_password2)) {
                toast("确认密码不能为空");
                return;
            }

            // The comparison uses trimmed text, so "abc " and "abc" count as equal, and the
            // trimmed first password is the one sent.
            if (!et_password.getText().toString().trim().equals(et_password2.getText().toString().trim())) {
                toast("设置密码与确认密码不一致");
                return;
            }

            mobile=et_phone.getText().toString().trim();
            code=et_code.getText().toString().trim();
            password=et_password.getText().toString().trim();

            EasyHttp.post(this)
                    .api(new ApiSmsResetPassword()
                            .setMobile(mobile)
                            .setCode(code)
                            .setPassword(password)
                            .setScene("3"))
                    .request(new HttpCallback<HttpData<Object>>(this) {
                        @Override
                        public void onStart(Call call) {
                            super.onStart(call);
                        }

                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            toast("重置密码成功");
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });


        }
    }


    /**
     * Each case sets all three markers and all three titles. For step n, markers and titles 1 to n
     * get the first colors and the rest get #FF919EAB. For example, step 2 tints markers 1 and 2
     * with #FF3366FF and leaves marker 3 in #FF919EAB.
     */
    public void showViewByStep(int step){

        switch (step) {
            case 1:
                tv_step_1.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_step_2.getBackground().setTint(Color.parseColor("#FF919EAB"));
                tv_step_3.getBackground().setTint(Color.parseColor("#FF919EAB"));
                tv_title_1.setTextColor(Color.parseColor("#FF212B36"));
                tv_title_2.setTextColor(Color.parseColor("#FF919EAB"));
                tv_title_3.setTextColor(Color.parseColor("#FF919EAB"));
                // Step 1 shows the phone and code groups and hides both password groups. Step 2
                // does the reverse, and the button label changes to match.
                layout_phone.setVisibility(View.VISIBLE);
                layout_code.setVisibility(View.VISIBLE);
                layout_password.setVisibility(View.GONE);
                layout_password2.setVisibility(View.GONE);
                bt_next.setText("下一步");
                break;
            case 2:
                tv_step_1.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_step_2.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_step_3.getBackground().setTint(Color.parseColor("#FF919EAB"));
                tv_title_1.setTextColor(Color.parseColor("#FF212B36"));
                tv_title_2.setTextColor(Color.parseColor("#FF212B36"));
                tv_title_3.setTextColor(Color.parseColor("#FF919EAB"));
                layout_phone.setVisibility(View.GONE);
                layout_code.setVisibility(View.GONE);
                layout_password.setVisibility(View.VISIBLE);
                layout_password2.setVisibility(View.VISIBLE);
                bt_next.setText("确定");
                break;
            // Step 3 only recolors the markers and titles; the layouts and button text stay as the
            // previous call left them. Any other step value changes nothing.
            case 3:
                tv_step_1.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_step_2.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_step_3.getBackground().setTint(Color.parseColor("#FF3366FF"));
                tv_title_1.setTextColor(Color.parseColor("#FF212B36"));
                tv_title_2.setTextColor(Color.parseColor("#FF212B36"));
                tv_title_3.setTextColor(Color.parseColor("#FF212B36"));
                break;
        }

    }

}
