/*
 * Server configuration that sends JSON bodies with an empty path prefix, taking its host from a
 * caller-set base URL or, when that is null, from AppConfig.
 */
package com.brivivan.nicetripod.http.model;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.brivivan.nicetripod.other.AppConfig;

public class RequestServer implements IRequestServer {
    /**
     * Marked so the HTTP library does not send it as a request field.
     */
    @HttpIgnore
    private String baseUrl;

    public RequestServer setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    @Override
    public String getHost() {

        return baseUrl != null ? baseUrl : AppConfig.getHostUrl();
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getPath() {
        return "";
    }
}
