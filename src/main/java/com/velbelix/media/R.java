package com.velbelix.media;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f06008e;
  }

  public static final class drawable {
    private drawable() {}

    public static int b1_frame1 = 0x7f08007c;

    public static int b1_frame2 = 0x7f08007d;

    public static int b1_frame3 = 0x7f08007e;

    public static int b1_frame4 = 0x7f08007f;

    public static int b2_image = 0x7f080080;

    public static int b3_background = 0x7f080081;

    public static int b3_iphone1 = 0x7f080082;

    public static int b3_iphone2 = 0x7f080083;

    public static int b4_image = 0x7f080084;

    public static int bg_splash = 0x7f080085;

    public static int bg_splash_pattern = 0x7f080086;

    public static int default_art = 0x7f0800c0;

    public static int finans_1 = 0x7f080118;

    public static int first_page_demo = 0x7f080119;

    public static int haberler_1 = 0x7f08011c;

    public static int hava_1 = 0x7f08011d;

    public static int ic_archive = 0x7f08011e;

    public static int ic_auto_news = 0x7f080122;

    public static int ic_auto_podcast = 0x7f080123;

    public static int ic_auto_radio = 0x7f080124;

    public static int ic_back_fw = 0x7f080125;

    public static int ic_close = 0x7f080131;

    public static int ic_discover = 0x7f080134;

    public static int ic_download = 0x7f080135;

    public static int ic_downloaded = 0x7f080136;

    public static int ic_downloadepisode = 0x7f080137;

    public static int ic_facebooktext = 0x7f080138;

    public static int ic_favorites = 0x7f080139;

    public static int ic_frequences = 0x7f08013a;

    public static int ic_gomainpage = 0x7f08013b;

    public static int ic_hide = 0x7f08015c;

    public static int ic_instagram_dark = 0x7f08015d;

    public static int ic_instagram_share = 0x7f08015e;

    public static int ic_welranix_instagram = 0x7f08015f;

    public static int ic_welranix_youtube = 0x7f080160;

    public static int ic_welranix_youtube_dark = 0x7f080161;

    public static int ic_lyrics = 0x7f080163;

    public static int ic_lyrics_podcast = 0x7f080164;

    public static int ic_menu_list = 0x7f08016e;

    public static int ic_next = 0x7f0801f4;

    public static int ic_next_fw = 0x7f0801f5;

    public static int ic_notification = 0x7f0801f6;

    public static int ic_pause_full_dark = 0x7f0801f7;

    public static int ic_pause_full_white = 0x7f0801f8;

    public static int ic_pause_r = 0x7f0801f9;

    public static int ic_play_discover = 0x7f0801fa;

    public static int ic_play_full_dark = 0x7f0801fb;

    public static int ic_play_list = 0x7f0801fc;

    public static int ic_play_mini = 0x7f0801fd;

    public static int ic_play_mini_dark = 0x7f0801fe;

    public static int ic_play_stop_mini = 0x7f0801ff;

    public static int ic_podcast = 0x7f080200;

    public static int ic_prev = 0x7f080201;

    public static int ic_radio = 0x7f080202;

    public static int ic_radio_divider = 0x7f080203;

    public static int ic_round_pause = 0x7f080204;

    public static int ic_round_play_arrow = 0x7f080205;

    public static int ic_share = 0x7f080207;

    public static int ic_sleepmode = 0x7f080208;

    public static int ic_slide_down = 0x7f080209;

    public static int ic_stat_welranix_default = 0x7f08020a;

    public static int ic_stop_discover = 0x7f08020b;

    public static int ic_stop_full_dark = 0x7f08020c;

    public static int ic_stop_mini_dark = 0x7f08020d;

    public static int ic_stop_player = 0x7f08020e;

    public static int ic_voicequality = 0x7f080211;

    public static int icon = 0x7f08021a;

    public static int welranix_logo_light = 0x7f08021d;

    public static int welranix_splash_logo = 0x7f08021e;

    public static int welranix_splash_logo_icon = 0x7f08021f;

    public static int logo10november = 0x7f080220;

    public static int logo29october = 0x7f080221;

    public static int logo_text_dark = 0x7f080222;

    public static int logo_text_light = 0x7f080223;

    public static int spor_1 = 0x7f0802e8;

    public static int ic_arrow_right = 0x7f0802e9;

    public static int ic_setting = 0x7f0802ea;
  }

  public static final class font {
    private font() {}

    public static int alfa_slab_one = 0x7f090000;

    public static int sf_black = 0x7f090002;

    public static int sf_bold = 0x7f090003;

    public static int sf_font_family = 0x7f090004;

    public static int sf_heavy = 0x7f090005;

    public static int sf_light = 0x7f090006;

    public static int sf_medium = 0x7f090007;

    public static int sf_regular = 0x7f090008;

    public static int sf_semibold = 0x7f090009;

    public static int sf_thin = 0x7f09000a;

    public static int sf_ultralight = 0x7f09000b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int asset_10 = 0x7f0f0000;

    public static int asset_7 = 0x7f0f0001;

    public static int banner_welranix = 0x7f0f0002;

    public static int bg_10_land = 0x7f0f0003;

    public static int bg_10_port = 0x7f0f0004;

    public static int bg_11_land = 0x7f0f0005;

    public static int bg_11_port = 0x7f0f0006;

    public static int bg_12_land = 0x7f0f0007;

    public static int bg_12_port = 0x7f0f0008;

    public static int bg_13_land = 0x7f0f0009;

    public static int bg_13_port = 0x7f0f000a;

    public static int bg_14_land = 0x7f0f000b;

    public static int bg_14_port = 0x7f0f000c;

    public static int bg_1_land = 0x7f0f000d;

    public static int bg_1_port = 0x7f0f000e;

    public static int bg_2_land = 0x7f0f000f;

    public static int bg_2_port = 0x7f0f0010;

    public static int bg_3_land = 0x7f0f0011;

    public static int bg_3_port = 0x7f0f0012;

    public static int bg_4_port = 0x7f0f0013;

    public static int bg_5_land = 0x7f0f0014;

    public static int bg_5_port = 0x7f0f0015;

    public static int bg_6_land = 0x7f0f0016;

    public static int bg_6_port = 0x7f0f0017;

    public static int bg_7_land = 0x7f0f0018;

    public static int bg_7_port = 0x7f0f0019;

    public static int bg_8_land = 0x7f0f001a;

    public static int bg_8_port = 0x7f0f001b;

    public static int bg_9_land = 0x7f0f001c;

    public static int bg_9_port = 0x7f0f001d;

    public static int dark_to_light = 0x7f0f001e;

    public static int ic_arrow = 0x7f0f001f;

    public static int ic_carmode_skip_back = 0x7f0f0020;

    public static int ic_carmode_skip_next = 0x7f0f0021;

    public static int ic_download = 0x7f0f0022;

    public static int ic_downloaded = 0x7f0f0023;

    public static int ic_downloaded_png = 0x7f0f0024;

    public static int ic_forward = 0x7f0f0025;

    public static int ic_huawei = 0x7f0f0026;

    public static int ic_launcher = 0x7f0f0027;

    public static int ic_launcher_foreground = 0x7f0f0028;

    public static int ic_launcher_round = 0x7f0f0029;

    public static int ic_launcher_ten = 0x7f0f002a;

    public static int ic_launcher_ten_background = 0x7f0f002b;

    public static int ic_launcher_ten_foreground = 0x7f0f002c;

    public static int ic_launcher_ten_monochrome = 0x7f0f002d;

    public static int ic_menu_video = 0x7f0f002e;

    public static int light_to_dark = 0x7f0f002f;

    public static int now_playing_transparent_bg = 0x7f0f0030;

    public static int ornek_rekalm_gorseli = 0x7f0f0031;

    public static int saumsung_transparent = 0x7f0f0032;

    public static int sponsor_samsung = 0x7f0f0033;

    public static int whatsapp_icon_2 = 0x7f0f0034;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f12001c;

    public static int cd_youtube_address = 0x7f120031;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120038;

    public static int default_web_client_id = 0x7f120066;

    public static int dialog_cancel = 0x7f120067;

    public static int dialog_confirm = 0x7f120068;

    public static int facebook_app_id = 0x7f1200b9;

    public static int facebook_client_token = 0x7f1200ba;

    public static int fb_login_protocol_scheme = 0x7f1200be;

    public static int firebase_database_url = 0x7f1200c0;

    public static int gcm_defaultSenderId = 0x7f1200c1;

    public static int google_api_key = 0x7f1200c2;

    public static int google_app_id = 0x7f1200c3;

    public static int google_crash_reporting_api_key = 0x7f1200c4;

    public static int google_storage_bucket = 0x7f1200c5;

    public static int location_permission_info = 0x7f1200d4;

    public static int location_permission_info_after = 0x7f1200d5;

    public static int project_id = 0x7f1201b9;

    public static int share_instagram_story = 0x7f1201ca;

    public static int all_will_allow_all_time = 0x7f1201cb;

    public static int api_base_url = 0x7f1201cc;

    public static int i_understandad = 0x7f1201cd;

    public static int onboarding_title = 0x7f1201ce;
  }

  public static final class style {
    private style() {}

    public static int Theme_App_Starting = 0x7f130260;

    public static int Theme_WelranixTV = 0x7f13027e;

    public static int Theme_WelranixTV_Activity = 0x7f13027f;
  }

  public static final class xml {
    private xml() {}

    public static int automative_app_description = 0x7f150000;

    public static int file_paths = 0x7f150001;
  }
}
