package com.dalravik.flashcards.android;

public final class R {
  private R() {}

  public static final class color {
    public static int colorPrimary = 2131099702;
    public static int colorPrimaryDark = 2131099703;
    public static int iconBackground = 2131099780;
    public static int splashscreen_background = 2131100453;

    private color() {}
  }

  public static final class drawable {
    public static int assets_check = 2131230902;
    public static int assets_defualt_pp = 2131230903;
    public static int assets_flag = 2131230904;
    public static int assets_images_back = 2131230905;
    public static int assets_images_bin = 2131230906;
    public static int assets_images_brain = 2131230907;
    public static int assets_images_check = 2131230908;
    public static int assets_images_dumb = 2131230909;
    public static int assets_images_flag = 2131230910;
    public static int assets_images_graph = 2131230911;
    public static int assets_images_half = 2131230912;
    public static int assets_images_microphone = 2131230913;
    public static int assets_images_play = 2131230914;
    public static int assets_images_plus = 2131230915;
    public static int assets_images_previousfolder = 2131230916;
    public static int assets_images_replace = 2131230917;
    public static int assets_images_stop = 2131230918;
    public static int assets_images_t = 2131230919;
    public static int assets_v2_addplusicon = 2131230920;
    public static int assets_v2_allow = 2131230921;
    public static int assets_v2_asr = 2131230922;
    public static int assets_v2_bookmarkicon = 2131230923;
    public static int assets_v2_cartblackicon = 2131230924;
    public static int assets_v2_clear = 2131230925;
    public static int assets_v2_closebutton = 2131230926;
    public static int assets_v2_closeicon = 2131230927;
    public static int assets_v2_cloudbackupicon = 2131230928;
    public static int assets_v2_cloudfiledownloadicon = 2131230929;
    public static int assets_v2_cloudsynchronizationicon = 2131230930;
    public static int assets_v2_costtagicon = 2131230931;
    public static int assets_v2_csvfileicon = 2131230932;
    public static int assets_v2_datacloudicon = 2131230933;
    public static int assets_v2_dicegameicon = 2131230934;
    public static int assets_v2_due = 2131230935;
    public static int assets_v2_edit = 2131230936;
    public static int assets_v2_ellipsishicon = 2131230937;
    public static int assets_v2_filenewicon = 2131230938;
    public static int assets_v2_infinityloopicon = 2131230939;
    public static int assets_v2_insert = 2131230940;
    public static int assets_v2_link = 2131230941;
    public static int assets_v2_new = 2131230942;
    public static int assets_v2_noaudio = 2131230943;
    public static int assets_v2_nocellphoneicon = 2131230944;
    public static int assets_v2_nodataicon = 2131230945;
    public static int assets_v2_noviews = 2131230946;
    public static int assets_v2_old = 2131230947;
    public static int assets_v2_rec = 2131230948;
    public static int assets_v2_removecrossicon = 2131230949;
    public static int assets_v2_schedulecalendaricon = 2131230950;
    public static int assets_v2_scissorsicon = 2131230951;
    public static int assets_v2_sigmasumicon = 2131230952;
    public static int assets_v2_textalignforcejustifyicon = 2131230953;
    public static int assets_v2_views = 2131230954;
    public static int assets_v2_wifi = 2131230955;
    public static int ic_launcher_background = 2131231130;
    public static int node_modules_kolking_reactnativerating_src_assets_emoji1 = 2131231282;
    public static int node_modules_kolking_reactnativerating_src_assets_emoji2 = 2131231283;
    public static int node_modules_kolking_reactnativerating_src_assets_emoji3 = 2131231284;
    public static int node_modules_kolking_reactnativerating_src_assets_emoji4 = 2131231285;
    public static int node_modules_kolking_reactnativerating_src_assets_emoji5 = 2131231286;
    public static int node_modules_kolking_reactnativerating_src_assets_heartfilled = 2131231287;
    public static int node_modules_kolking_reactnativerating_src_assets_heartoutline = 2131231288;
    public static int node_modules_kolking_reactnativerating_src_assets_starfilled = 2131231289;
    public static int node_modules_kolking_reactnativerating_src_assets_staroutline = 2131231290;
    public static int node_modules_reactnavigation_drawer_src_views_assets_toggledrawericon = 2131231291;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231292;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231293;
    public static int rn_edit_text_material = 2131231318;
    public static int splashscreen_logo = 2131231324;

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131427401;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_background = 2131689473;
    public static int ic_launcher_foreground = 2131689474;
    public static int ic_launcher_round = 2131689475;

    private mipmap() {}
  }

  public static final class raw {
    public static int assets_1sec = 2131820544;
    public static int keep = 2131820548;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131820564;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131820565;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131820566;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131820567;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131820568;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131820569;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131820570;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131820571;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131820572;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131820573;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131820574;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131820575;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131820576;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131820577;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131820578;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131820579;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131820580;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131820581;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131820582;
    public static int v2_assets_fonts_spacemonoregular = 2131820584;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131886112;
    public static int default_web_client_id = 2131886189;
    public static int expo_runtime_version = 2131886270;
    public static int expo_splash_screen_resize_mode = 2131886271;
    public static int expo_splash_screen_status_bar_translucent = 2131886272;
    public static int expo_system_ui_user_interface_style = 2131886273;
    public static int gcm_defaultSenderId = 2131886287;
    public static int google_api_key = 2131886291;
    public static int google_app_id = 2131886292;
    public static int google_crash_reporting_api_key = 2131886293;
    public static int google_storage_bucket = 2131886294;
    public static int project_id = 2131886498;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131951629;
    public static int Theme_App_SplashScreen = 2131952200;

    private style() {}
  }
}
