// Stand-in for the EasyHttp library (not served by any registry here): a request's own body type.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Implemented by an api that chooses its body type instead of the server's. */
public interface IRequestType {
    BodyType getType();
}
