/*
 * Turns an update-check JSON response into an UpdateEntity for the XUpdate library, parsing
 * synchronously. The text is deserialized with a shared Gson instance into UpdateBean. Null is
 * returned when the response has no data or its status is not "0". Otherwise the release notes are
 * joined into one text block. The server's latest version number is then compared with the
 * installed version code, read through the stored context, to decide whether an update exists.
 */
package com.brivivan.nicetripod.xupdate;

import android.content.Context;

import com.hjq.gson.factory.GsonFactory;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class CustomUpdateParser implements IUpdateParser {

    /**
     * Needed only to look up the installed version code during parsing.
     */
    private Context context;

    public CustomUpdateParser(Context context){
        super();
        this.context = context;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        UpdateBean updateBean = GsonFactory.getSingletonGson().fromJson(json, UpdateBean.class);
        if (updateBean.getData()==null) {
            return null;
        }
        // Any status other than the exact string "0", including null, yields no entity.
        if (!"0".equals(updateBean.getData().getStatus())) {
            return null;
        }
        StringBuilder sb=new StringBuilder();
        sb.append("更新时间：").append(updateBean.getData().getRenewalTime()).append("\n");
        sb.append(updateBean.getData().getTitle()+"：").append("\n");
        sb.append(updateBean.getData().getContent());
        
        int currentVersionCode = UpdateUtils.getVersionCode(context);
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and the exception
        // propagates out of parseJson. For example, installed 12 and server "13" give hasUpdate
        // true, while "12" gives false.
        int lastVersionCode =  Integer.parseInt(updateBean.getData().getLatestVersionNumber());
        boolean hasUpdate;
        if(currentVersionCode < lastVersionCode){
            hasUpdate = true;
        }else{
            hasUpdate = false;
        }

        // The version code is parsed again from the same string, so it equals lastVersionCode.
        return new UpdateEntity()
                .setHasUpdate(hasUpdate)//是否有版本更新
                .setIsIgnorable(false)//版本更新是否可忽略
                .setForce("1".equals(updateBean.getData().getWhetherForce()))//版本更新是否强制更新
                .setVersionCode(Integer.parseInt(updateBean.getData().getLatestVersionNumber()))
                .setVersionName(updateBean.getData().getLatestVersionName())
                .setUpdateContent(sb.toString())
                .setShowNotification(true)
                .setDownloadUrl(updateBean.getData().getDownloadUrl());
    }

    /**
     * Does nothing with the callback; isAsyncParser below returns false, marking this parser as
     * synchronous.
     */
    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
