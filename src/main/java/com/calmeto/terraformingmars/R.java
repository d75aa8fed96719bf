package com.calmeto.terraformingmars;

public final class R {
    private R() {}

    public static final class drawable {
        public static int app_banner = 2130968576;
        public static int unity_static_splash = 2130968612;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131361797;

        private string() {}
    }

    public static final class mipmap {
        public static int app_icon = 2131230720;
        public static int app_icon_round = 2131230721;
        public static int ic_launcher_background = 2131230722;
        public static int ic_launcher_foreground = 2131230723;

        private mipmap() {}
    }
}
