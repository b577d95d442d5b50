// Stand-in for the XUpdate library (not served by any registry here): what a parser reports.
package com.xuexiang.xupdate.entity;

/** The result of parsing the update reply: whether there is a newer version and how to offer it. */
public class UpdateEntity {
    private boolean mHasUpdate;
    /**
     * The prompt in this stub reads neither this flag nor the notification flag, whereas XUpdate
     * offers to ignore an ignorable version and can show download progress in a notification.
     */
    private boolean mIsIgnorable;
    private boolean mForce;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private boolean mShowNotification;
    private String mDownloadUrl;

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    public boolean isIgnorable() {
        return mIsIgnorable;
    }

    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        mIsIgnorable = isIgnorable;
        return this;
    }

    public boolean isForce() {
        return mForce;
    }

    public UpdateEntity setForce(boolean force) {
        mForce = force;
        return this;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public boolean isShowNotification() {
        return mShowNotification;
    }

    public UpdateEntity setShowNotification(boolean showNotification) {
        mShowNotification = showNotification;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }
}
