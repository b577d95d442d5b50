// Stand-in for the EasyHttp library (not served by any registry here): where requests go.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** The server: URL = getHost() + getPath() + api path; the body type applies unless the api picks its own. */
public interface IRequestServer {
    String getHost();

    default String getPath() {
        return "";
    }

    default BodyType getType() {
        return BodyType.FORM;
    }
}
