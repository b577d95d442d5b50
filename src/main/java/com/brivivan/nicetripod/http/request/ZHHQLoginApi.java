/*
 * Login request that sets its own body type to a form and sends its credential, captcha and
 * session fields, all set through chained setters that return this, to the fixed login path.
 */
package com.brivivan.nicetripod.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ZHHQLoginApi implements IRequestApi, IRequestType {

    private String username;
    private String password;
    private String uuid;
    private String captcha;
    /**
     * As primitives these cannot be absent: unless set, they hold false and 0 when the request is
     * built.
     */
    private boolean rememberMe;
    private int expire;

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    public ZHHQLoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public ZHHQLoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public ZHHQLoginApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ZHHQLoginApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public ZHHQLoginApi setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
        return this;
    }

    public ZHHQLoginApi setExpire(int expire) {
        this.expire = expire;
        return this;
    }

    @Override
    public String getApi() {
        return "login/login";
    }
}
