// Stand-in for the EasyHttp library (not served by any registry here): a request's path.
package com.hjq.http.config;

/** One request: its path (appended to the server's host and path); its fields are the parameters. */
public interface IRequestApi {
    String getApi();
}
