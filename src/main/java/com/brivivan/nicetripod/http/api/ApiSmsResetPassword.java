/*
 * Password reset by SMS. It carries the code, mobile number, new password and scene, set through
 * chained setters and sent to the SMS_RESET_PASSWORD path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiSmsResetPassword implements IRequestApi {

    private String code;

    private String mobile;

    /**
     * The password is stored exactly as passed in. No length or strength check happens here.
     */
    private String password;

    private String scene;

    public ApiSmsResetPassword() {
    }

    public ApiSmsResetPassword setCode(String code) {
        this.code = code;
        return this;
    }

    public ApiSmsResetPassword setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiSmsResetPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public ApiSmsResetPassword setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.SMS_RESET_PASSWORD;
    }
}
