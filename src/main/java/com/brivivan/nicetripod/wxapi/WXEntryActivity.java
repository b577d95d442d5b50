/*
 * Empty subclass; all behavior comes from Umeng's WeChat callback activity.
 */
package com.brivivan.nicetripod.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {

}
