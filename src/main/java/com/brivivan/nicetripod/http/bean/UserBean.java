/*
 * Profile of the signed-in user as returned by the server: plain getters over fields filled by
 * deserialization, with sex as an int code and createTime as a long. getTenant returns null until
 * the user belongs to a tenant, so callers check it before reading its name.
 */
package com.brivivan.nicetripod.http.bean;

import java.io.Serializable;

/**
 * 当前登录用户的资料；tenant 在加入组织前为 null。
 */
public class UserBean implements Serializable {
    private String id;
    private String username;
    private String nickname;
    private String email;
    private String mobile;
    private int sex;
    private long createTime;
    private Tenant tenant;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public static class Tenant implements Serializable {
        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
