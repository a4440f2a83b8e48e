package com.mivaro.vfast;

public final class R {

    public static final class style {
        public static final int AppTheme = 2131427500;
    }

    public static final class string {
        public static final int app_name = 2131296704;
        public static final int no_sdcard_volume = 2131297293;
    }

    public static final class drawable {
        public static final int icon = 2130837974;
    }

    public static final class anim {
        public static final int activity_slide_left_ins = 2131034124;
        public static final int activity_slide_left_out = 2131034125;
        public static final int activity_slide_right_in = 2131034126;
        public static final int activity_slide_right_ins = 2131034127;
        public static final int activity_slide_right_out = 2131034128;
        public static final int activity_slide_right_outs = 2131034129;
        public static final int activity_slide_up_in = 2131034130;
        public static final int activity_slide_up_out = 2131034131;
    }
}
