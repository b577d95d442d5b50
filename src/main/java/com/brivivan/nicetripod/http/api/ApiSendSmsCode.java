/*
 * Requests an SMS verification code. The mobile number and a scene value are set through chained
 * setters and sent to the SEND_SMS_CODE path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiSendSmsCode implements IRequestApi {
    //入参
    private String mobile;
    private String scene;

    public ApiSendSmsCode() {

    }

    public ApiSendSmsCode setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiSendSmsCode setScene(String scene) {
        this.scene = scene;
        return this;
    }


    @Override
    public String getApi() {
        return ApiUrl.SEND_SMS_CODE;
    }
}
