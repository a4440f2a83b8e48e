package com.mivaro.mobile.sdk;

public final class R {

    public static final class attr {
        public static final int alphaOffsetStep = 2130772462;
        public static final int appCode = 2130772584;
        public static final int autoMatchBlockWidth = 2130772211;
        public static final int column_count = 2130772453;
        public static final int column_count_landscape = 2130772455;
        public static final int column_count_portrait = 2130772454;
        public static final int dividerWidth = 2130772322;
        public static final int drag_flag = 2130772573;
        public static final int fill = 2130772363;
        public static final int fillColor = 2130772364;
        public static final int grid_paddingBottom = 2130772460;
        public static final int grid_paddingLeft = 2130772457;
        public static final int grid_paddingRight = 2130772458;
        public static final int grid_paddingTop = 2130772459;
        public static final int horizontalSpacing = 2130772209;
        public static final int imageview_background = 2130772579;
        public static final int imageview_backgroundColor = 2130772581;
        public static final int imageview_dragfinish_background = 2130772580;
        public static final int imageview_dragfinish_backgroundColor = 2130772582;
        public static final int imageview_slider_guider = 2130772586;
        public static final int imageview_width = 2130772585;
        public static final int item_margin = 2130772456;
        public static final int naturalColors = 2130772365;
        public static final int needTrans = 2130772314;
        public static final int needZoom = 2130772315;
        public static final int pathColor = 2130772360;
        public static final int pathWidth = 2130772361;
        public static final int progessbar_drawable = 2130772574;
        public static final int scaleOffsetStep = 2130772463;
        public static final int slide_guider_enable = 2130772588;
        public static final int slide_guider_margin_left = 2130772587;
        public static final int svg = 2130772362;
        public static final int textview_dragfinish_text = 2130772575;
        public static final int textview_dragfinish_textcolor = 2130772578;
        public static final int textview_text = 2130772576;
        public static final int textview_text_size = 2130772583;
        public static final int textview_textcolor = 2130772577;
        public static final int verticalSpacing = 2130772210;
        public static final int yOffsetStep = 2130772461;
    }

    public static final class drawable {
        public static final int cpt_bg_suning_toast = 2130837823;
        public static final int snsdk_draw_background_bottom = 2130838343;
        public static final int snsdk_draw_background_top_gray = 2130838344;
        public static final int snsdk_draw_background_top_yellow = 2130838345;
        public static final int snsdk_img_permisson_double = 2130838346;
        public static final int snsdk_img_permisson_lion = 2130838347;
        public static final int snsdk_img_permisson_lock = 2130838348;
        public static final int snsdk_img_permisson_set = 2130838349;
    }

    public static final class id {
        public static final int tag_layout_helper_bg = 2131755028;
        public static final int tv_service_permission_content = 2131757550;
        public static final int tv_service_permission_nice = 2131757552;
        public static final int tv_service_permission_tip = 2131757551;
        public static final int tv_service_permisson_rl_gray = 2131757548;
        public static final int tv_service_permisson_rl_yellow = 2131757549;
    }

    public static final class layout {
        public static final int snsdk_layout_permission_denied = 2130969153;
    }

    public static final class raw {
        public static final int cpt_toast_ring = 2131230721;
        public static final int cpt_toast_tick = 2131230722;
    }

    public static final class string {
        public static final int snsdk_string_permisson_allow = 2131297618;
        public static final int snsdk_string_permisson_set = 2131297619;
    }

    public static final class styleable {
        public static final int BlockView_autoMatchBlockWidth = 2;
        public static final int BlockView_horizontalSpacing = 0;
        public static final int BlockView_verticalSpacing = 1;
        public static final int GalleryStyle_needTrans = 0;
        public static final int GalleryStyle_needZoom = 1;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int PathView_fill = 3;
        public static final int PathView_fillColor = 4;
        public static final int PathView_naturalColors = 5;
        public static final int PathView_pathColor = 0;
        public static final int PathView_pathWidth = 1;
        public static final int PathView_svg = 2;
        public static final int StaggeredGridView_column_count = 0;
        public static final int StaggeredGridView_column_count_landscape = 2;
        public static final int StaggeredGridView_column_count_portrait = 1;
        public static final int StaggeredGridView_grid_paddingBottom = 7;
        public static final int StaggeredGridView_grid_paddingLeft = 4;
        public static final int StaggeredGridView_grid_paddingRight = 5;
        public static final int StaggeredGridView_grid_paddingTop = 6;
        public static final int StaggeredGridView_item_margin = 3;
        public static final int SwipCardsView_alphaOffsetStep = 1;
        public static final int SwipCardsView_scaleOffsetStep = 2;
        public static final int SwipCardsView_yOffsetStep = 0;
        public static final int slidingButtonLayout_appCode = 11;
        public static final int slidingButtonLayout_drag_flag = 0;
        public static final int slidingButtonLayout_imageview_background = 6;
        public static final int slidingButtonLayout_imageview_backgroundColor = 8;
        public static final int slidingButtonLayout_imageview_dragfinish_background = 7;
        public static final int slidingButtonLayout_imageview_dragfinish_backgroundColor = 9;
        public static final int slidingButtonLayout_imageview_slider_guider = 13;
        public static final int slidingButtonLayout_imageview_width = 12;
        public static final int slidingButtonLayout_progessbar_drawable = 1;
        public static final int slidingButtonLayout_slide_guider_enable = 15;
        public static final int slidingButtonLayout_slide_guider_margin_left = 14;
        public static final int slidingButtonLayout_textview_dragfinish_text = 2;
        public static final int slidingButtonLayout_textview_dragfinish_textcolor = 5;
        public static final int slidingButtonLayout_textview_text = 3;
        public static final int slidingButtonLayout_textview_text_size = 10;
        public static final int slidingButtonLayout_textview_textcolor = 4;
        public static final int[] BlockView = {R.attr.horizontalSpacing, R.attr.verticalSpacing, R.attr.autoMatchBlockWidth};
        public static final int[] GalleryStyle = {R.attr.needTrans, R.attr.needZoom};
        public static final int[] HorizontalListView = {16842976, 16843049, 16843685, R.attr.dividerWidth};
        public static final int[] PathView = {R.attr.pathColor, R.attr.pathWidth, R.attr.svg, R.attr.fill, R.attr.fillColor, R.attr.naturalColors};
        public static final int[] StaggeredGridView = {R.attr.column_count, R.attr.column_count_portrait, R.attr.column_count_landscape, R.attr.item_margin, R.attr.grid_paddingLeft, R.attr.grid_paddingRight, R.attr.grid_paddingTop, R.attr.grid_paddingBottom};
        public static final int[] SwipCardsView = {R.attr.yOffsetStep, R.attr.alphaOffsetStep, R.attr.scaleOffsetStep};
        public static final int[] slidingButtonLayout = {R.attr.drag_flag, R.attr.progessbar_drawable, R.attr.textview_dragfinish_text, R.attr.textview_text, R.attr.textview_textcolor, R.attr.textview_dragfinish_textcolor, R.attr.imageview_background, R.attr.imageview_dragfinish_background, R.attr.imageview_backgroundColor, R.attr.imageview_dragfinish_backgroundColor, R.attr.textview_text_size, R.attr.appCode, R.attr.imageview_width, R.attr.imageview_slider_guider, R.attr.slide_guider_margin_left, R.attr.slide_guider_enable};
    }
}
