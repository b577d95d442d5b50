/*
 * Generic response envelope of code, message and typed payload, with checks that classify the code
 * string.
 */
package com.brivivan.nicetripod.http.model;

public class HttpData<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    // 是否请求成功
    public boolean isRequestSucceed() {
        // The tenant-exists code also counts as success, so isRequestSucceed and isHasTenant can
        // both be true for one response.
        return ("0".equals(code) || "200".equals(code)) || ("1002015011".equals(code));
    }

    // 是否 Token 失效
    public boolean isTokenFailure() {
        return "401".equals(code);
    }

    // 是否 租户已存在
    public boolean isHasTenant() {
        return "1002015011".equals(code);
    }


}
