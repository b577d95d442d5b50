// Stand-in for the XUpdate library (not served by any registry here): an async parser's answer.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Receives what an asynchronous parser made of the reply (null: nothing to offer). */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
