/*
 * Field-less request whose path is the literal user/logout.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }

}
