/*
 * Sends a single phone field to the fixed path code/get, written as a literal rather than an
 * ApiUrl constant.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码
 */
public final class GetCodeApi implements IRequestApi {

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
