/*
 * Collects shared constants in one holder that cannot be instantiated: relative server paths that
 * begin with "/", a few bare names without a slash, and one integer request code. Every member is
 * public static final and set from a literal, so each is a compile-time constant that the compiler
 * copies into any class reading it. Code that uses a changed value must be recompiled along with
 * it.
 */
package com.brivivan.nicetripod.utils;

public final class Constants {
    /**
     * The private constructor blocks instantiation from outside the class, and the AssertionError
     * also stops a call from inside the class or through reflection.
     */
    private Constants() {
        throw new AssertionError();
    }

    /**
     * These three hold bare names rather than paths, so they carry no leading slash.
     */
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String USER_ID = "userId";
    public static final String USER_INFO = "userInfo";

    public static final String CHECKOUT_TENANT_API = "/system/user/uniApp/checkout-tenant";
    public static final String CHECKCODE_TENANT_API = "/system/tenant/checkCode";
    public static final String LOGOUT_API = "/system/auth/uniApp/logout";
    public static final String GET_PUBLIC_KEY_API = "/system/auth/uniApp/getPublicKey";
    public static final String GET_TENANTLIST_API = "/system/user/uniApp/get-tenantList";
    public static final String GET_SYSTEM_NOTICE_PAGE_API = "/system/notice/page";
    public static final String GET_SYSTEM_MENU_LIST_API = "/system/menu/list";
    public static final String GET_PERMISSION_INFO_API = "/system/auth/uniApp/get-permission-info";
    public static final String GET_SIGNATURE_API = "/system/user/profile/get-signature";
    public static final String UPDATE_USER_PROFILE_API = "/system/user/profile/update";
    public static final String UPDATE_SIGNATURE_API = "/system/user/profile/update-signature";
    public static final String UPDATE_AVATAR_API = "/system/user/profile/update-avatar";
    public static final String GET_CATEGORY_PAGE_API = "/bpm/task/getCategoryPage";
    public static final String CREATE_INVITE_CODE_API = "/system/tenant/createInviteCode";
    public static final String GET_TASK_COUNT_API = "/bpm/task/taskCount";
    public static final String GET_SYS_UNREAD_COUNT_API = "/system/notify-message/get-unread-count";
    public static final String GET_NOTIFY_MESSAGE_PAGE_API = "/system/notify-message/my-page";
    public static final String PUT_UPDATE_ALL_READ_API = "/system/notify-message/update-all-read";
    /**
     * GUIDE, AUDIO_TOKEN and ADDRESSBOOK_RECENT are bare names placed among the paths, not paths
     * themselves.
     */
    public static final String GUIDE = "guide";
    public static final String GET_USERS_PAGE = "/system/user/uniApp/getUsersPage";
    public static final String GET_USERS_PAGE_DETAIL = "/system/user/uniApp/get";
    public static final String GET_WORK_CARD_DETAIL = "/system/user/profile/getWorkCard";
    /**
     * AI_DIFY is the prefix shared by the other dify paths, including CHAT_COMPLETIONS and
     * DIFY_SIMPLELIST.
     */
    public static final String AI_DIFY_LIST = "/dify/list";
    public static final String AI_DIFY = "/dify";
    public static final String AUDIO_TOKEN = "audio_token";
    public static final String AUDIO_UPLOAD_API = "/audio/upload";   //上传音频文件
    public static final String GET_AUDIO_LIST_API = "/audio/list";   //获取音频文件列表
    /**
     * DEL_AUDIO_API and GET_AUDIO_DETAIL_API both hold "/audio", which is also the prefix of the
     * other audio paths; editing one leaves the other unchanged.
     */
    public static final String DEL_AUDIO_API = "/audio"; //删除音频文件
    public static final String UPDATE_AUDIO_NAME_API = "/audio/updateName"; //修改音频文件名称
    public static final String POST_EXPORT_WORD_API = "/audio/exportWord"; //导出存储
    public static final String ALONE_AI_API = "/audio/aloneAI";

    public static final String GET_AUDIO_CONFIG = "/audio/config"; //音频上传格式配置
    public static final String CHAT_COMPLETIONS = "/dify/v1/chat/completions";

    public static final String ALONE_ORIGINAL_API = "/audio/aloneOriginal"; //单独转写
    public static final String GET_AUDIO_DETAIL_API = "/audio"; //获取音频文件详情
    public static final String ADDRESSBOOK_RECENT = "addressbook_recent"; //通讯录最近联系人

    public static final String DIFY_SIMPLELIST = "/dify/simpleList"; //简单列表接口

    /**
     * RequestCode
     */
    public static final int REQUEST_CODE = 100;
}
