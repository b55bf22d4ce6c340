package com.daldetra.vivo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent = 2131099650;
        public static final int colorPrimary = 2131099648;
        public static final int colorPrimaryDark = 2131099649;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }
    public static final class drawable {
        public static final int app_banner = 2130837504;
                public static final int bg_detail_btn = 2130837505;
        public static final int bg_install_btn = 2130837506;
        public static final int ic_launcher = 2130837507;
    }
    public static final class id {
        public static final int action_settings = 2131427340;
                public static final int app_ad_logo = 2131427335;
        public static final int app_bg = 2131427329;
        public static final int app_desc_view = 2131427334;
        public static final int app_icon_view = 2131427330;
        public static final int app_layout = 2131427328;
        public static final int app_title_view = 2131427333;
        public static final int close = 2131427332;
                public static final int install_btn = 2131427331;
        public static final int website_ad_layout = 2131427336;
        public static final int img_poster = 2131427337;
        public static final int website_ad_logo = 2131427338;
        public static final int divider = 2131427339;
    }
    public static final class layout {
        public static final int activity_native_ad = 2130968576;

    }
    public static final class menu {
        public static final int main = 2131361792;
    }
    public static final class mipmap {
        public static final int ad_logo_img = 2130903040;
        public static final int app_icon = 2130903041;
        public static final int background1 = 2130903042;
        public static final int close = 2130903043;
        public static final int ic_launcher = 2130903044;
        public static final int ic_launcher_background = 2130903045;
        public static final int ic_launcher_foreground = 2130903046;
        public static final int ic_launcher_round = 2130903047;
        public static final int install_bn_normal_bg_img = 2130903048;
        public static final int install_bn_pressed_bg_img = 2130903049;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_normal = 2130903050;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 2130903051;
    }
    public static final class string {
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static final int hello_world = 2131230721;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int BaseUnityTheme = 2131296259;
        public static final int UnityThemeSelector = 2131296258;
        public static final int UnityThemeSelector_Translucent = 2131296260;
    }
    public static final class xml {
        public static final int bd_file_paths = 2131034112;
        public static final int gdt_file_path = 2131034113;
    }
}
