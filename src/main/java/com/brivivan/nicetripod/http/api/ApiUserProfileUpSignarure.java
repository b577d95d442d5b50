/*
 * Uploads the current user's signature file to the USER_PROFILE_UP_SIGNATURE path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public class ApiUserProfileUpSignarure implements IRequestApi, IRequestType {

    private File signatureFile;

    /**
     * Implementing IRequestType lets this request choose its body type. FORM selects form encoding
     * for the File field.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;//表单类型
    }

    public ApiUserProfileUpSignarure setSignatureFile(File signatureFile) {
        this.signatureFile = signatureFile;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.USER_PROFILE_UP_SIGNATURE;
    }
}
