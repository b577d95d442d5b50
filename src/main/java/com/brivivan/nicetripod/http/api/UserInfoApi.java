/*
 * Field-less request for the literal user/info path. Its nested Bean is a non-static inner class,
 * so creating one needs an enclosing UserInfoApi instance.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *  获取用户信息
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }

    public final class Bean {
    }
}
