/*
 * Central list of request paths. Each request class returns one of these constants from getApi, so
 * changing a path here changes every request that uses it. As interface fields, all constants are
 * implicitly public, static and final.
 */
package com.brivivan.nicetripod.http.api;

public interface ApiUrl {
    /**
     * Authentication paths, all under /system/auth/uniApp: SMS code, registration, password reset
     * and the two login variants.
     */
    String SEND_SMS_CODE = "/system/auth/uniApp/send-sms-code";//发送短信验证码
    String SMS_REGISTER = "/system/auth/uniApp/sms-register";//短信注册
    String SMS_RESET_PASSWORD = "/system/auth/uniApp/sms-resetPassword";//重置密码
    String UNIAPP_LOGIN = "/system/auth/uniApp/login";//uni-app端登录(密码)
    String SMS_LOGIN = "/system/auth/uniApp/sms-login";//短信登录


    String USER_JOIN_IN_TENANT = "/system/user/uniApp/join-in-tenant";//加入租户
    String TENANT_PAGE_INFO_LIST = "/system/tenant/uniApp/getTenantPageInfo";//查询用户所在的分页租户id列表

    String USER_PROFILE_GET = "/system/user/profile/getCurUserProfile";//获取当前登录人的信息
    String USER_PROFILE_GET_WORKCARD = "/system/user/profile/getWorkCard";//获取当前登录人的名片信息
    String USER_PROFILE_UPDATE = "/system/user/profile/update";//更新当前登录用户的个人信息
    String USER_PROFILE_UPDATE_PASSWORD = "/system/user/profile/update-password";//修改当前用户的密码
    String USER_PROFILE_UP_SIGNATURE  = "/system/user/profile/update-signature";//修改当前用户的签名

    /**
     * Meeting record paths. The list path equals the create path with a trailing /list segment.
     */
    String ADM_MEETING_INFO_LIST = "/adm/meetingInfo/list";//获得会议记录分页
    String ADD_MEETING_INFO = "/adm/meetingInfo";//新增会议记录

    String GET_USERS_PAGE_LIST = "/system/user/uniApp/getUsersPage";//根据部门和岗位查询用户 分页
    String GET_DEPTS_PAGE_LIST = "/system/user/uniApp/getDeptPage";//获取部门分页列表信息
    String GET_POSTS_PAGE_LIST = "/system/user/uniApp/getPostPage";//获取岗位分页列表信息
}
