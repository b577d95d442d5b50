/*
 * Carries one image File to the literal update/image path. Unlike ApiUserProfileUpSignarure, it
 * declares no body type.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 更新图像
 */
public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File file) {
        this.image = file;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
