package com.mivaro.mobile.weex;

/**
 * Wrapper class for the resources directory in the module.
 */
public final class R {
    public static final class drawable {
        public static final int error = 0x7f0201a1;
        public static final int ic_action_refresh = 0x7f0201c3;
        public static final int ic_action_scan = 0x7f0201c4;
        public static final int ic_menu_camera = 0x7f0201cd;
        public static final int ic_menu_gallery = 0x7f0201ce;
        public static final int ic_menu_manage = 0x7f0201cf;
        public static final int ic_menu_send = 0x7f0201d0;
        public static final int ic_menu_share = 0x7f0201d1;
        public static final int ic_menu_slideshow = 0x7f0201d2;
        public static final int side_nav_bar = 0x7f020346;
        public static final int default_background = 0x7f020183;
    }

    public static final class array {
        public static final int country_codes = 0x7f0f0001;
        public static final int preferences_front_light_options = 0x7f0f0007;
        public static final int preferences_front_light_values = 0x7f0f0008;
    }

    public static final class layout {
        public static final int app_picker_list_item = 0x7f040096;
        public static final int bookmark_picker_list_item = 0x7f040098;
        public static final int camera = 0x7f04009a;
        public static final int capture = 0x7f04009b;
        public static final int catalog_item = 0x7f04009c;
        public static final int encode = 0x7f040105;
        public static final int help = 0x7f040149;
        public static final int history_list_item = 0x7f04014a;
        public static final int search_book_contents = 0x7f040231;
        public static final int search_book_contents_header = 0x7f040232;
        public static final int search_book_contents_list_item = 0x7f040233;
        public static final int share = 0x7f04023b;
    }

    public static final class color {
        public static final int black_overlay = 0x7f0e001c;
        public static final int colorAccent = 0x7f0e002d;
        public static final int colorPrimary = 0x7f0e002e;
        public static final int colorPrimaryDark = 0x7f0e002f;
        public static final int contents_text = 0x7f0e00c7;
        public static final int encode_view = 0x7f0e00fb;
        public static final int possible_result_points = 0x7f0e0136;
        public static final int result_minor_text = 0x7f0e0157;
        public static final int result_points = 0x7f0e0158;
        public static final int result_text = 0x7f0e0159;
        public static final int result_view = 0x7f0e015a;
        public static final int status_text = 0x7f0e016f;
        public static final int transparent = 0x7f0e017f;
        public static final int viewfinder_laser = 0x7f0e0182;
        public static final int viewfinder_mask = 0x7f0e0183;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a002e;
        public static final int activity_vertical_margin = 0x7f0a0074;
        public static final int fab_margin = 0x7f0a0223;
        public static final int half_padding = 0x7f0a0225;
        public static final int nav_header_height = 0x7f0a024b;
        public static final int nav_header_vertical_spacing = 0x7f0a024c;
        public static final int standard_padding = 0x7f0a027c;
        public static final int text_margin = 0x7f0a0280;
    }

    public static final class id {
        public static final int image_view = 0x7f100527;
        public static final int surface_view = 0x7f1003aa;
        public static final int preview_view = 0x7f1000ea;
        public static final int viewfinder_view = 0x7f1000eb;
        public static final int meta_text_view_label = 0x7f1003b0;
        public static final int meta_text_view = 0x7f1003b1;
        public static final int time_text_view = 0x7f1003af;
        public static final int type_text_view = 0x7f1003ae;
        public static final int format_text_view = 0x7f1003ad;
        public static final int result_view = 0x7f1003ab;
        public static final int barcode_image_view = 0x7f1003ac;
        public static final int contents_text_view = 0x7f1003b2;
        public static final int contents_supplement_text_view = 0x7f1003b3;
        public static final int result_button_view = 0x7f1003b4;
        public static final int status_view = 0x7f1003b5;
        public static final int bookmark_title = 0x7f1003a7;
        public static final int bookmark_url = 0x7f1003a8;
        public static final int page_number_view = 0x7f1009d3;
        public static final int snippet_view = 0x7f1009d4;
        public static final int share_app_button = 0x7f1009d8;
        public static final int share_bookmark_button = 0x7f1009d9;
        public static final int share_contact_button = 0x7f1009da;
        public static final int share_clipboard_button = 0x7f1009db;
        public static final int share_text_view = 0x7f1009dc;
        public static final int app_picker_list_item_icon = 0x7f1003a3;
        public static final int app_picker_list_item_label = 0x7f1003a4;
        public static final int text = 0x7f1003b6;
        public static final int decode = 0x7f100005;
        public static final int decode_failed = 0x7f100006;
        public static final int decode_succeeded = 0x7f100007;
        public static final int quit = 0x7f10000e;
        public static final int restart_preview = 0x7f10000f;
        public static final int return_scan_result = 0x7f100010;
        public static final int launch_product_query = 0x7f10000a;
        public static final int query_text_view = 0x7f1009d0;
        public static final int query_button = 0x7f1009d1;
        public static final int result_list_view = 0x7f1009d2;
        public static final int history_title = 0x7f100697;
        public static final int history_detail = 0x7f100698;
        public static final int help_contents = 0x7f100696;
        public static final int menu_history = 0x7f100ab0;
        public static final int menu_share = 0x7f100ab1;
        public static final int menu_encode = 0x7f100ab2;
        public static final int menu_history_send = 0x7f100ab3;
        public static final int menu_history_clear_text = 0x7f100ab4;
    }

    public static final class styleable {
        public static final int[] CircleImageView = { 0x7f01011a, 0x7f01011b, 0x7f01011c,
                0x7f01011d, 0x7f01011e, 0x7f01011f, 0x7f010120 };
        public static final int CircleImageView_civ_border_overlay = 5;
        public static final int CircleImageView_civ_border_color = 4;
        public static final int CircleImageView_civ_fill_color = 6;
        public static final int CircleImageView_border_overlay = 2;
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0x1;
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_civ_border_width = 3;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0x0;
        public static final int CircleImageView_border_color = 1;
        public static final int[] ButtonBarContainerTheme = { 0x7f01010a, 0x7f01010b };
    }

    public static final class menu {
        public static final int capture = 0x7f110000;
        public static final int encode = 0x7f110001;
        public static final int history = 0x7f110002;
    }

    public static final class string {
        public static final int action_settings = 0x7f09017a;
        public static final int title_activity_wx_main = 0x7f090570;
        public static final int app_picker_name = 0x7f090015;
        public static final int title_activity_main2 = 0x7f09056e;
        public static final int bookmark_picker_name = 0x7f090016;
        public static final int button_add_calendar = 0x7f090017;
        public static final int button_add_contact = 0x7f090018;
        public static final int button_book_search = 0x7f090019;
        public static final int button_cancel = 0x7f09001a;
        public static final int button_custom_product_search = 0x7f09001b;
        public static final int button_dial = 0x7f09001c;
        public static final int button_email = 0x7f09001d;
        public static final int button_get_directions = 0x7f09001e;
        public static final int button_mms = 0x7f09001f;
        public static final int button_ok = 0x7f090020;
        public static final int button_open_browser = 0x7f090021;
        public static final int button_product_search = 0x7f090022;
        public static final int button_search_book_contents = 0x7f090023;
        public static final int button_share_app = 0x7f090024;
        public static final int button_share_bookmark = 0x7f090025;
        public static final int button_share_by_email = 0x7f090026;
        public static final int button_share_by_sms = 0x7f090027;
        public static final int button_share_clipboard = 0x7f090028;
        public static final int button_share_contact = 0x7f090029;
        public static final int button_show_map = 0x7f09002a;
        public static final int button_sms = 0x7f09002b;
        public static final int button_web_search = 0x7f09002c;
        public static final int button_wifi = 0x7f09002d;
        public static final int contents_contact = 0x7f09002e;
        public static final int contents_email = 0x7f09002f;
        public static final int contents_location = 0x7f090030;
        public static final int contents_phone = 0x7f090031;
        public static final int contents_sms = 0x7f090032;
        public static final int contents_text = 0x7f090033;
        public static final int cpu_not_support_tip = 0x7f090034;
        public static final int title_activity_splash = 0x7f09056f;
        public static final int dummy_content = 0x7f0902c2;
        public static final int hello_blank_fragment = 0x7f090337;
        public static final int dummy_button = 0x7f0902c1;
        public static final int history_clear_one_history_text = 0x7f090035;
        public static final int history_clear_text = 0x7f090036;
        public static final int history_empty = 0x7f090038;
        public static final int history_empty_detail = 0x7f090039;
        public static final int history_email_title = 0x7f090037;
        public static final int history_send = 0x7f09003a;
        public static final int history_title = 0x7f09003b;
        public static final int menu_encode_mecard = 0x7f09003c;
        public static final int menu_encode_vcard = 0x7f09003d;
        public static final int menu_help = 0x7f09003e;
        public static final int menu_history = 0x7f09003f;
        public static final int menu_settings = 0x7f090040;
        public static final int menu_share = 0x7f090041;
        public static final int msg_bulk_mode_scanned = 0x7f090042;
        public static final int msg_camera_framework_bug = 0x7f090043;
        public static final int msg_default_format = 0x7f090044;
        public static final int msg_default_meta = 0x7f090045;
        public static final int msg_default_mms_subject = 0x7f090046;
        public static final int msg_default_status = 0x7f090047;
        public static final int msg_default_time = 0x7f090048;
        public static final int msg_default_type = 0x7f090049;
        public static final int msg_encode_contents_failed = 0x7f09004a;
        public static final int msg_error = 0x7f09004b;
        public static final int msg_google_books = 0x7f09004c;
        public static final int msg_google_product = 0x7f09004d;
        public static final int msg_intent_failed = 0x7f09004e;
        public static final int msg_invalid_value = 0x7f09004f;
        public static final int msg_redirect = 0x7f090050;
        public static final int msg_sbc_book_not_searchable = 0x7f090051;
        public static final int msg_sbc_failed = 0x7f090052;
        public static final int msg_sbc_no_page_returned = 0x7f090053;
        public static final int msg_sbc_page = 0x7f090054;
        public static final int msg_sbc_results = 0x7f090055;
        public static final int msg_sbc_searching_book = 0x7f090056;
        public static final int msg_sbc_snippet_unavailable = 0x7f090057;
        public static final int msg_share_explanation = 0x7f090058;
        public static final int msg_share_text = 0x7f090059;
        public static final int msg_sure = 0x7f09005a;
        public static final int msg_unmount_usb = 0x7f09005b;
        public static final int preferences_actions_title = 0x7f09005c;
        public static final int preferences_auto_focus_title = 0x7f09005d;
        public static final int preferences_auto_open_web_title = 0x7f09005e;
        public static final int preferences_bulk_mode_summary = 0x7f09005f;
        public static final int preferences_bulk_mode_title = 0x7f090060;
        public static final int preferences_copy_to_clipboard_title = 0x7f090061;
        public static final int preferences_custom_product_search_summary = 0x7f090062;
        public static final int preferences_custom_product_search_title = 0x7f090063;
        public static final int preferences_decode_1D_industrial_title = 0x7f090064;
        public static final int preferences_decode_1D_product_title = 0x7f090065;
        public static final int preferences_decode_Aztec_title = 0x7f090066;
        public static final int preferences_decode_Data_Matrix_title = 0x7f090067;
        public static final int preferences_decode_PDF417_title = 0x7f090068;
        public static final int preferences_decode_QR_title = 0x7f090069;
        public static final int preferences_device_bug_workarounds_title = 0x7f09006a;
        public static final int preferences_disable_barcode_scene_mode_title = 0x7f09006b;
        public static final int preferences_disable_continuous_focus_summary = 0x7f09006c;
        public static final int preferences_disable_continuous_focus_title = 0x7f09006d;
        public static final int preferences_disable_exposure_title = 0x7f09006e;
        public static final int preferences_disable_metering_title = 0x7f09006f;
        public static final int preferences_front_light_auto = 0x7f090070;
        public static final int preferences_front_light_off = 0x7f090071;
        public static final int preferences_front_light_on = 0x7f090072;
        public static final int preferences_front_light_summary = 0x7f090073;
        public static final int preferences_front_light_title = 0x7f090074;
        public static final int preferences_general_title = 0x7f090075;
        public static final int preferences_history_summary = 0x7f090076;
        public static final int preferences_history_title = 0x7f090077;
        public static final int preferences_invert_scan_summary = 0x7f090078;
        public static final int preferences_invert_scan_title = 0x7f090079;
        public static final int preferences_name = 0x7f09007a;
        public static final int preferences_orientation_title = 0x7f09007b;
        public static final int preferences_play_beep_title = 0x7f09007c;
        public static final int preferences_remember_duplicates_summary = 0x7f09007d;
        public static final int preferences_remember_duplicates_title = 0x7f09007e;
        public static final int preferences_result_title = 0x7f09007f;
        public static final int preferences_scanning_title = 0x7f090080;
        public static final int preferences_search_country = 0x7f090081;
        public static final int preferences_supplemental_summary = 0x7f090082;
        public static final int navigation_drawer_close = 0x7f0903fa;
        public static final int navigation_drawer_open = 0x7f0903fb;
        public static final int index_tip = 0x7f090350;
        public static final int preferences_supplemental_title = 0x7f090083;
        public static final int preferences_vibrate_title = 0x7f090084;
        public static final int result_address_book = 0x7f090085;
        public static final int result_calendar = 0x7f090086;
        public static final int result_email_address = 0x7f090087;
        public static final int result_geo = 0x7f090088;
        public static final int result_isbn = 0x7f090089;
        public static final int result_product = 0x7f09008a;
        public static final int result_sms = 0x7f09008b;
        public static final int result_tel = 0x7f09008c;
        public static final int result_text = 0x7f09008d;
        public static final int result_uri = 0x7f09008e;
        public static final int result_wifi = 0x7f09008f;
        public static final int sbc_name = 0x7f090090;
        public static final int wifi_changing_network = 0x7f090091;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f03003c;
    }

    public static final class xml {
        public static final int preferences = 0x7f070001;
        public static final int scan_code_preferences = 0x7f070002;
    }

    public static final class style {
        public static final int CaptureTheme = 0x7f0b00dc;
        public static final int ResultButton = 0x7f0b00eb;
        public static final int ShareButton = 0x7f0b00ee;
    }

    public static final class raw {
        public static final int beep = 0x7f080000;
    }

    public static final class attr {
        public static final int metaButtonBarStyle = 0x7f01010a;
        public static final int metaButtonBarButtonStyle = 0x7f01010b;
        public static final int border_width = 0x7f01011a;
        public static final int border_color = 0x7f01011b;
        public static final int border_overlay = 0x7f01011c;
    }
}
