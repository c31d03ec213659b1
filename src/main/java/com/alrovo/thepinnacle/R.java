package com.alrovo.thepinnacle;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 0x7f060022;

    public static int purple_200 = 0x7f06006e;

    public static int purple_500 = 0x7f06006f;

    public static int purple_700 = 0x7f060070;

    public static int teal_200 = 0x7f06007d;

    public static int teal_700 = 0x7f06007e;

    public static int white = 0x7f06009c;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_google_logo = 0x7f080088;

    public static int ic_launcher_background = 0x7f080089;

    public static int ic_launcher_foreground = 0x7f08008a;

    public static int logo = 0x7f08008e;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_background = 0x7f0e0001;

    public static int ic_launcher_foreground = 0x7f0e0002;

    public static int ic_launcher_round = 0x7f0e0003;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f10001e;

    public static int default_web_client_id = 0x7f100056;

    public static int facebook_app_id = 0x7f100058;

    public static int facebook_client_token = 0x7f100059;

    public static int fb_login_protocol_scheme = 0x7f10005d;

    public static int gcm_defaultSenderId = 0x7f100066;

    public static int google_api_key = 0x7f10006a;

    public static int google_app_id = 0x7f10006b;

    public static int google_crash_reporting_api_key = 0x7f10006c;

    public static int google_storage_bucket = 0x7f10006d;

    public static int project_id = 0x7f1000ab;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_ThePinnacle = 0x7f110119;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    public static int network_security_config = 0x7f130004;

    private xml() {
    }
  }
}
