package com.growingio.android.sdk.gpush.huawei;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int emui_color_gray_1 = 2131099803;

        public static final int emui_color_gray_10 = 2131099804;

        public static final int emui_color_gray_7 = 2131099805;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int gtouch_btn_dialog_error = 2131231229;

        public static final int gtouch_btn_dialog_error_upload = 2131231230;

        public static final int gtouch_close = 2131231231;

        public static final int gtouch_preview_error = 2131231232;

        public static final int gtouch_register_error = 2131231233;
    }

    public static final class id {

        private id() {
        }

        public static final int divider = 2131297072;

        public static final int gtouch_btn_dialog_copy = 2131297391;

        public static final int gtouch_btn_dialog_error_info = 2131297392;

        public static final int gtouch_btn_dialog_upload = 2131297393;

        public static final int gtouch_iv_dialog_close = 2131297394;

        public static final int gtouch_iv_dialog_error_img = 2131297395;

        public static final int gtouch_ll_dialog_error_log = 2131297396;

        public static final int gtouch_ll_dialog_error_msg = 2131297397;

        public static final int gtouch_tv_dialog_error_log = 2131297398;

        public static final int gtouch_tv_dialog_error_message = 2131297399;

        public static final int gtouch_tv_dialog_title = 2131297400;
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_register_error = 2131493273;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131755220;

        public static final int gtouch_btn_scan_dialog_copy = 2131755460;

        public static final int gtouch_btn_scan_dialog_log = 2131755461;

        public static final int gtouch_btn_scan_dialog_upload = 2131755462;

        public static final int gtouch_tv_scan_dialog_default = 2131755463;

        public static final int hms_bindfaildlg_message = 2131755505;

        public static final int hms_bindfaildlg_title = 2131755506;

        public static final int hms_confirm = 2131755507;

        public static final int hms_push_channel = 2131755509;

        public static final int push_cat_body = 2131755822;

        public static final int push_cat_head = 2131755823;
    }

    public static final class style {

        private style() {
        }

        public static final int GTouch_Dialog_Transparent = 2131820759;
    }
}
