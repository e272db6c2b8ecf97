package com.google.android.gms.ads;

public final class R {
  public static final class string {
    public static final int accept = 0x7f0e0011;
    public static final int common_android_wear_notification_needs_update_text = 0x7f0e001b;
    public static final int common_android_wear_update_text = 0x7f0e001c;
    public static final int common_android_wear_update_title = 0x7f0e001d;
    public static final int common_google_play_services_enable_button = 0x7f0e001e;
    public static final int common_google_play_services_enable_text = 0x7f0e001f;
    public static final int common_google_play_services_enable_title = 0x7f0e0020;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0e0021;
    public static final int common_google_play_services_install_button = 0x7f0e0022;
    public static final int common_google_play_services_install_text_phone = 0x7f0e0023;
    public static final int common_google_play_services_install_text_tablet = 0x7f0e0024;
    public static final int common_google_play_services_install_title = 0x7f0e0025;
    public static final int common_google_play_services_invalid_account_text = 0x7f0e0026;
    public static final int common_google_play_services_invalid_account_title = 0x7f0e0027;
    public static final int common_google_play_services_needs_enabling_title = 0x7f0e0028;
    public static final int common_google_play_services_network_error_text = 0x7f0e0029;
    public static final int common_google_play_services_network_error_title = 0x7f0e002a;
    public static final int common_google_play_services_notification_needs_installation_title = 0x7f0e002b;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f0e002c;
    public static final int common_google_play_services_notification_ticker = 0x7f0e002d;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f0e002e;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f0e002f;
    public static final int common_google_play_services_unknown_issue = 0x7f0e0030;
    public static final int common_google_play_services_unsupported_text = 0x7f0e0031;
    public static final int common_google_play_services_unsupported_title = 0x7f0e0032;
    public static final int common_google_play_services_update_button = 0x7f0e0033;
    public static final int common_google_play_services_update_text = 0x7f0e0034;
    public static final int common_google_play_services_update_title = 0x7f0e0035;
    public static final int common_open_on_phone = 0x7f0e0036;
    public static final int common_signin_button_text = 0x7f0e0037;
    public static final int common_signin_button_text_long = 0x7f0e0038;
    public static final int commono_google_play_services_api_unavailable_text = 0x7f0e0039;
    public static final int create_calendar_message = 0x7f0e003a;
    public static final int create_calendar_title = 0x7f0e003b;
    public static final int decline = 0x7f0e003c;
    public static final int store_picture_message = 0x7f0e0045;
    public static final int store_picture_title = 0x7f0e0046;
  }

  public static final class id {
    public static final int adjust_height = 0x7f0c002b;
    public static final int adjust_width = 0x7f0c002c;
    public static final int none = 0x7f0c0011;
    public static final int normal = 0x7f0c000d;
    public static final int wrap_content = 0x7f0c003e;
  }

  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f02003c;
    public static final int common_ic_googleplayservices = 0x7f02003d;
    public static final int common_signin_btn_icon_dark = 0x7f02003e;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f02003f;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020040;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020041;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020042;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020043;
    public static final int common_signin_btn_icon_focus_light = 0x7f020044;
    public static final int common_signin_btn_icon_light = 0x7f020045;
    public static final int common_signin_btn_icon_normal_dark = 0x7f020046;
    public static final int common_signin_btn_icon_normal_light = 0x7f020047;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020048;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020049;
    public static final int common_signin_btn_text_dark = 0x7f02004a;
    public static final int common_signin_btn_text_disabled_dark = 0x7f02004b;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02004c;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f02004d;
    public static final int common_signin_btn_text_disabled_light = 0x7f02004e;
    public static final int common_signin_btn_text_focus_dark = 0x7f02004f;
    public static final int common_signin_btn_text_focus_light = 0x7f020050;
    public static final int common_signin_btn_text_light = 0x7f020051;
    public static final int common_signin_btn_text_normal_dark = 0x7f020052;
    public static final int common_signin_btn_text_normal_light = 0x7f020053;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020054;
    public static final int common_signin_btn_text_pressed_light = 0x7f020055;
    public static final int ic_plusone_medium_off_client = 0x7f020069;
    public static final int ic_plusone_small_off_client = 0x7f02006a;
    public static final int ic_plusone_standard_off_client = 0x7f02006b;
    public static final int ic_plusone_tall_off_client = 0x7f02006c;
  }

  public static final class styleable {
    public static final int[] AdsAttrs = { 0x7f010021, 0x7f010022, 0x7f010023 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 0x7f010079, 0x7f01007a, 0x7f01007b };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }

  public static final class color {
    public static final int common_action_bar_splitter = 0x7f0a001c;
    public static final int common_signin_btn_dark_text_default = 0x7f0a001d;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0a001e;
    public static final int common_signin_btn_dark_text_focused = 0x7f0a001f;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0a0020;
    public static final int common_signin_btn_default_background = 0x7f0a0021;
    public static final int common_signin_btn_light_text_default = 0x7f0a0022;
    public static final int common_signin_btn_light_text_disabled = 0x7f0a0023;
    public static final int common_signin_btn_light_text_focused = 0x7f0a0024;
    public static final int common_signin_btn_light_text_pressed = 0x7f0a0025;
    public static final int common_signin_btn_text_dark = 0x7f0a01b3;
    public static final int common_signin_btn_text_light = 0x7f0a01b4;
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f0d0001;
  }

  public static final class raw {
    public static final int gtm_analytics = 0x7f070000;
  }

  public static final class attr {
    public static final int adSize = 0x7f010021;
    public static final int adSizes = 0x7f010022;
    public static final int adUnitId = 0x7f010023;
    public static final int circleCrop = 0x7f01007b;
    public static final int imageAspectRatio = 0x7f01007a;
    public static final int imageAspectRatioAdjust = 0x7f010079;
  }

  public static final class style {
    public static final int Theme_IAPTheme = 0x7f0f00af;
  }
}
