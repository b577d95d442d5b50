/*
 * Completes an SMS login for a phone number read from the screen's "mobile" value. Once the code
 * field is full, the code and number are posted immediately; a success stores the access token,
 * starts MainActivity and calls ActivityManager with MainActivity. A 60-second resend countdown
 * starts as soon as the views are set up and again after each accepted resend. The label ticks
 * down once per second and becomes tappable again when the count reaches zero or the screen is
 * destroyed. The account-login link finishes the screen with result code 1.
 */
package com.brivivan.nicetripod.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.widget.view.VerifyEditText;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiSendSmsCode;
import com.brivivan.nicetripod.http.api.ApiSmsLogin;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import okhttp3.Call;

public class LoginPhoneCodeActivity extends AppActivity {

    private static final String TIME_UNIT = "秒";

    //指定倒计时总秒数，单位：秒
    private int mTotalSecond = 60;

    //用于记录当前倒计时剩余秒数的变量
    private int mCurrentSecond;

    //用于记录倒计时完成后显示的文字
    private CharSequence mRecordText;

    /**
     * The code field's completion listener triggers the login; the screen has no separate submit
     * button.
     */
    private VerifyEditText vet_code;
    private TextView tv_tip;
    private TextView tv_tip_error;
    private TextView tv_get_code;
    private TextView tv_account_login;

    /**
     * Set in initData and used by both the login request and the resend request.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_code;
    }

    @Override
    protected void initView() {

        vet_code = findViewById(R.id.vet_code);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip_error = findViewById(R.id.tv_tip_error);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_account_login = findViewById(R.id.tv_account_login);

        // The countdown runs from the moment the screen is built, before any resend has been
        // requested here.
        startCountDown();

        vet_code.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String content) {


                // Posts the complete code with scene "1", the same scene the resend request below
                // uses.
                EasyHttp.post(LoginPhoneCodeActivity.this)
                        .api(new ApiSmsLogin()
                                .setMobile(mobile)
                                .setCode(content)
                                .setScene("1"))
                        .request(new HttpCallback<HttpData<ApiSmsLogin.Bean>>(LoginPhoneCodeActivity.this) {

                            @Override
                            public void onStart(Call call) {
                                super.onStart(call);

                            }

                            @Override
                            public void onSucceed(HttpData<ApiSmsLogin.Bean> data) {
                                toast("登录成功");
                                if(data.getData() != null)
                                {
                                    // Only the access token is stored here; this screen does not
                                    // write the user id.
                                    SharedPreferencesUtils.setParam(LoginPhoneCodeActivity.this, Constants.ACCESS_TOKEN, data.getData().getAccessToken());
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

                            }
                        });


            }
        });


        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The view is disabled from the tap until the request fails or the countdown ends,
                // so a second tap sends no second request and posts no second countdown chain.
                if (tv_get_code.isEnabled()) {
                    tv_get_code.setEnabled(false);
                    // 获取验证码
                    EasyHttp.post(LoginPhoneCodeActivity.this)
                            .api(new ApiSendSmsCode().setMobile(mobile).setScene("1"))
                            .request(new HttpCallback<HttpData<Object>>(LoginPhoneCodeActivity.this) {

                                @Override
                                public void onSucceed(HttpData<Object> data) {
                                    toast(R.string.common_code_send_hint);

                                    // 进行倒计时
                                    startCountDown();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);
                                    tv_get_code.setEnabled(true);
                                }
                            });

                }


            }
        });

        tv_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishes with result code 1, which the calling screen can act on.
                setResult(1);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Reads the "mobile" value passed to this screen; an empty or absent value leaves the tip
        // text unchanged.
        mobile = getString("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            // Masks the number as its first three characters, four asterisks, then everything from
            // index 8 on. An 11-digit number therefore shows 3 + 4 + 3 characters.
            tv_tip.setText("为确保是本人操作，我们已发送6位验证码至您的手机： " + mobile.substring(0, 3) + "****" + mobile.substring(8, mobile.length()) + " ，验证码有效期5分钟请查看短信并输入验证码");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the counter to zero here makes any tick still in the queue take the stop branch
        // instead of posting another.
        stopCountDown();
    }

    /**
     * Runs one tick per second: each run decrements the count and reposts itself. Starting from
     * 60, the label shows 59 at once and 0 after 59 more seconds, and the tick one second later
     * restores the resend text.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentSecond == 0) {
                stopCountDown();
            } else {
                mCurrentSecond--;
                tv_get_code.setText(mCurrentSecond + TIME_UNIT + "后可重新获取验证码");
                postDelayed(this, 1000);
            }
        }
    };

    public void startCountDown() {

        // The text that stopCountDown puts back when the count ends.
        mRecordText = "重新获取验证码";

        // The label stays disabled while counting, and the resend click handler checks exactly
        // this state.
        tv_get_code.setEnabled(false);

        tv_get_code.setTextColor(Color.parseColor("#FF919EAB"));

        mCurrentSecond = mTotalSecond;

        post(countDownRunnable);
    }

    /**
     * Re-enables resend and restores the normal label and colour. It does not remove a queued
     * tick; that tick stops on its own when it sees zero.
     */
    public void stopCountDown() {
        mCurrentSecond = 0;
        tv_get_code.setText(mRecordText);

        tv_get_code.setTextColor(Color.parseColor("#FF3366FF"));

        tv_get_code.setEnabled(true);

    }



}
