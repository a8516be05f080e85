package com.lz.lzadutis;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int transparent = 2131034201;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_kp_click_tips = 2131165300;
        public static final int bg_kp_djs = 2131165301;
        public static final int bg_kp_logo = 2131165302;
        public static final int lz_appdownloader_action_bg = 2131165363;
        public static final int lz_appdownloader_download_progress_bar_horizontal_new = 2131165364;
        public static final int progress_ad_loading = 2131165389;
        public static final int shape_ad_loading = 2131165398;
        public static final int ttdownloader_icon_download = 2131165409;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fl_ad_kp = 2131230799;
        public static final int fl_click_tip = 2131230802;
        public static final int fl_container = 2131230804;
        public static final int iv_hand = 2131230886;
        public static final int iv_kp = 2131230898;
        public static final int iv_qq = 2131230915;
        public static final int ll_djs = 2131230966;
        public static final int pb_load = 2131231069;
        public static final int tt_appdownloader_action = 2131231159;
        public static final int tt_appdownloader_desc = 2131231160;
        public static final int tt_appdownloader_download_progress_new = 2131231161;
        public static final int tt_appdownloader_download_size = 2131231162;
        public static final int tt_appdownloader_download_status = 2131231163;
        public static final int tt_appdownloader_download_success = 2131231164;
        public static final int tt_appdownloader_download_success_size = 2131231165;
        public static final int tt_appdownloader_download_success_status = 2131231166;
        public static final int tt_appdownloader_download_text = 2131231167;
        public static final int tt_appdownloader_icon = 2131231168;
        public static final int tt_appdownloader_root = 2131231169;
        public static final int tv_click_tip = 2131231204;
        public static final int tv_djs = 2131231231;
        public static final int tv_load_dialog = 2131231252;
        public static final int web_float = 2131231448;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_reward_video = 2131361838;
        public static final int dialog_ad_loading = 2131361847;
        public static final int view_kp = 2131361920;
        public static final int view_lzad_download_notify = 2131361924;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int hand_click_kp = 2131427362;
        public static final int qq_kp_click = 2131427457;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int default_filedownloader_notification_content = 2131558437;
        public static final int default_filedownloader_notification_title = 2131558438;

        private string() {
        }
    }

    public static final class style {
        public static final int adLoadingDialog = 2131624305;
        public static final int lz_appdownloader_style_progress_bar_new = 2131624306;

        private style() {
        }
    }
}
