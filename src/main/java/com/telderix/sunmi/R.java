package com.telderix.sunmi;

/**
 * The resource R ID definitions for the application package 'com.telderix.sunmi'.
 */
public final class R {

    public static final class xml {
        public static final int provider_paths=0x7f070003;
    }

    public static final class styleable {
        public static final int[] CustomTheme = {
                0x7f010151
        };
        /**
         * Attribute used to set custom view styles.
         *
         * <p>This should be a reference to a style resource.
         * @attr ref com.telderix.sunmi:gifViewStyle
         */
        public static final int CustomTheme_gifViewStyle=0;
        public static final int[] GifView = {
                0x7f01018b, 0x7f01018c
        };
        /**
         * Attribute used to set the gif resource.
         *
         * <p>This is a reference to the raw resource with gif image.
         * @attr ref com.telderix.sunmi:gif
         */
        public static final int GifView_gif=0;
        /**
         * Attribute used to set paused the gif animation.
         *
         * <p>This can be a boolean value: true or false.
         * @attr ref com.telderix.sunmi:paused
         */
        public static final int GifView_paused=1;
    }

    public static final class style {
        public static final int  Widget_GifView=0x7f0b01a3;
    }

    public static final class string {
        public static final int app_name = 0x7f09001a;
        public static final int dialog_common_loading=0x7f09001c;
        public static final int msg_l3_no_exist_app;
        public static final int open_bluetooth_setting;
        public static final int permission_sd_msg;
        public static final int printer_connect_closed = 0x7f0901aa;
        public static final int printer_connect_failed = 0x7f0901ab;
        public static final int printer_connect_success = 0x7f0901ac;
        public static final int printer_exception = 0x7f0901ad;
        public static final int printer_no_page = 0x7f0901ae;
        public static final int printer_ok = 0x7f0901af;
        public static final int printer_open_box = 0x7f0901b0;

        /**
         * Text for a setting.
         */
        public static final int setting;

        public static final int setting_afterNow;

        public static final int warning;
        static {
            msg_l3_no_exist_app = 0x7f09018c;

            open_bluetooth_setting = 0x7f09019a;
            permission_sd_msg = 0x7f0901a6;
            setting = 0x7f09002c;

            setting_afterNow = 0x7f090205;

            warning = 0x7f090227;

        }

    }

    public static final class layout {
        public static final int activity_qmhand_webview;
        public static final int activity_rn=0x7f04003c;
        public static final int activity_scan_qrcode=0x7f040042;
        public static final int list_item=0x7f0400b6;
        static {
            activity_qmhand_webview = 0x7f040035;

        }

    }


    public static final class id {
        public static final int auto_focus=0x7f100008;
        public static final int decode=0x7f100009;
        public static final int decode_failed=0x7f10000a;
        public static final int decode_succeeded=0x7f10000b;
        public static final int encode_failed=0x7f10000c;
        public static final int encode_succeeded=0x7f10000d;
        public static final int launch_product_query=0x7f100013;
        public static final int quit=0x7f100019;
        public static final int restart_preview=0x7f10001b;
        public static final int return_scan_result=0x7f10001c;
        public static final int search_book_contents_failed=0x7f10001d;
        public static final int search_book_contents_succeeded=0x7f10001e;
        public static final int root=0x7f100119;
        public static final int textLoad=0x7f100144;
        public static final int tvTipInfo=0x7f100146;
        public static final int webView;
        public static final int zxing_barcode_scanner=0x7f100151;
        static {
            webView = 0x7f100131;

        }

    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0020;
        public static final int activity_vertical_margin=0x7f0a005a;
    }

    public static final class color {
        public static final int backgroud=0x7f0e0212;
        public static final int color_text_content_title=0x7f0e0253;
        public static final int possible_result_points=0x7f0e02bf;
        public static final int result_text=0x7f0e02ca;
        public static final int title_tv_color=0x7f0e02e7;
        public static final int transparent=0x7f0e02eb;
        public static final int viewfinder_frame=0x7f0e02fc;
        public static final int viewfinder_laser=0x7f0e02fd;
        public static final int viewfinder_mask=0x7f0e02fe;
        public static final int webView_backgroundColor=0x7f0e02ff;
        public static final int white=0x7f0e0300;
    }

    public static final class attr {
        /**
         * <p>May be a reference to another resource, in the form
         *             "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme
         *                 attribute in the form
         *                     "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * </p>
         */
        public static final int gif=0x7f01018b;
        /**
         * Attribute used to set custom view styles.
         *
         * <p>This should be a reference to a style resource.
         * @attr ref com.telderix.sunmi:gifViewStyle
         */
        public static final int gifViewStyle=0x7f010151;
        /**
         * Attribute used to set paused the gif animation.
         *
         * <p>This can be a boolean value: true or false.
         */
        public static final int paused=0x7f01018c;
    }
}
