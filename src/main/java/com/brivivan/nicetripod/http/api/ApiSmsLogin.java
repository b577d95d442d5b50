/*
 * SMS-code login request: chainable setters fill phone number, code and scene, and the result type
 * reuses ApiLogin.Bean, so both login paths yield the same accessToken and userId.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 短信验证码登录，返回 accessToken 和 userId。
 */
public class ApiSmsLogin implements IRequestApi {
    private String mobile;
    private String code;
    private String scene;

    public ApiSmsLogin setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiSmsLogin setCode(String code) {
        this.code = code;
        return this;
    }

    public ApiSmsLogin setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.SMS_LOGIN;
    }

    /** 与账号密码登录的返回相同 */
    public final static class Bean extends ApiLogin.Bean {
    }
}
