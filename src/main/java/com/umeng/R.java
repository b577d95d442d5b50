package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int umeng_socialize_back_icon = 2131231035;
        public static final int umeng_socialize_btn_bg = 2131231036;
        public static final int umeng_socialize_copy = 2131231037;
        public static final int umeng_socialize_copyurl = 2131231038;
        public static final int umeng_socialize_delete = 2131231039;
        public static final int umeng_socialize_edit_bg = 2131231040;
        public static final int umeng_socialize_menu_default = 2131231042;
        public static final int umeng_socialize_more = 2131231043;
        public static final int umeng_socialize_share_music = 2131231046;
        public static final int umeng_socialize_share_video = 2131231047;
        public static final int umeng_socialize_share_web = 2131231048;
    }

    public static final class id {
        private id() {
        }

        public static final int progress_bar_parent = 2131296798;
        public static final int root = 2131296822;
        public static final int socialize_image_view = 2131296902;
        public static final int socialize_text_view = 2131296903;
        public static final int umeng_back = 2131297113;
        public static final int umeng_del = 2131297114;
        public static final int umeng_image_edge = 2131297115;
        public static final int umeng_share_btn = 2131297116;
        public static final int umeng_share_icon = 2131297117;
        public static final int umeng_socialize_follow = 2131297118;
        public static final int umeng_socialize_follow_check = 2131297119;
        public static final int umeng_socialize_share_bottom_area = 2131297120;
        public static final int umeng_socialize_share_edittext = 2131297121;
        public static final int umeng_socialize_share_titlebar = 2131297122;
        public static final int umeng_socialize_share_word_num = 2131297123;
        public static final int umeng_socialize_titlebar = 2131297124;
        public static final int umeng_title = 2131297125;
        public static final int umeng_web_title = 2131297126;
        public static final int webView = 2131297152;
    }

    public static final class layout {
        private layout() {
        }

        public static final int socialize_share_menu_item = 2131493048;
        public static final int umeng_socialize_oauth_dialog = 2131493075;
        public static final int umeng_socialize_share = 2131493076;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755045;
        public static final int umeng_socialize_sharetodouban = 2131755317;
        public static final int umeng_socialize_sharetolinkin = 2131755318;
        public static final int umeng_socialize_sharetorenren = 2131755319;
        public static final int umeng_socialize_sharetosina = 2131755320;
        public static final int umeng_socialize_sharetotencent = 2131755321;
        public static final int umeng_socialize_sharetotwitter = 2131755322;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_UMDefault = 2131821027;
        public static final int umeng_socialize_popup_dialog = 2131821301;
    }
}
