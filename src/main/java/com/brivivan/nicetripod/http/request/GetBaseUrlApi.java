/*
 * Request that is also its own server config, so its host comes from the caller's server address
 * instead of the global one; only the tenant id is sent, and Bean models the single baseURL field
 * of the reply.
 */
package com.brivivan.nicetripod.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public class GetBaseUrlApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String serverIpPort;

    private String tenId;

    @Override
    public String getHost() {
        // Without setServerIpPort, the concatenation inserts the text null into the address.
        return "http://"+serverIpPort+"/saas-web/iot/api/";
    }

    @Override
    public String getApi() {
        return "ten/getBaseUrl";
    }

    public GetBaseUrlApi setServerIpPort(String serverIpPort) {
        this.serverIpPort = serverIpPort;
        return this;
    }

    public GetBaseUrlApi setTenId(String tenId) {
        this.tenId = tenId;
        return this;
    }

    public final static class Bean {
        private String baseURL;

        public String getBaseURL() {
            return baseURL;
        }

        public void setBaseURL(String baseURL) {
            this.baseURL = baseURL;
        }
    }
}
