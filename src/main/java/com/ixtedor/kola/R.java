package com.ixtedor.kola;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int app_futurimobile_assets_icons_bufferingextralarge = 0x7f08007a;
    public static int app_futurimobile_assets_icons_bufferinglarge = 0x7f08007b;
    public static int app_futurimobile_assets_icons_bufferingsmall = 0x7f08007c;
    public static int app_futurimobile_assets_icons_bullhorn = 0x7f08007d;
    public static int app_futurimobile_assets_icons_camerasymbol = 0x7f08007e;
    public static int app_futurimobile_assets_icons_caretleft = 0x7f08007f;
    public static int app_futurimobile_assets_icons_close = 0x7f080080;
    public static int app_futurimobile_assets_icons_copy = 0x7f080081;
    public static int app_futurimobile_assets_icons_deletesymbol = 0x7f080082;
    public static int app_futurimobile_assets_icons_dislikesymbol = 0x7f080083;
    public static int app_futurimobile_assets_icons_downloadsymbol = 0x7f080084;
    public static int app_futurimobile_assets_icons_drawernavigationbutton = 0x7f080085;
    public static int app_futurimobile_assets_icons_ellipsislarge = 0x7f080086;
    public static int app_futurimobile_assets_icons_expandsymbol = 0x7f080087;
    public static int app_futurimobile_assets_icons_externallinksymbol = 0x7f080088;
    public static int app_futurimobile_assets_icons_facebook = 0x7f080089;
    public static int app_futurimobile_assets_icons_imageplaceholder = 0x7f08008a;
    public static int app_futurimobile_assets_icons_imagesymbol = 0x7f08008b;
    public static int app_futurimobile_assets_icons_info = 0x7f08008c;
    public static int app_futurimobile_assets_icons_instagram = 0x7f08008d;
    public static int app_futurimobile_assets_icons_listsymbol = 0x7f08008e;
    public static int app_futurimobile_assets_icons_marksymbol = 0x7f08008f;
    public static int app_futurimobile_assets_icons_microphonesymbol = 0x7f080090;
    public static int app_futurimobile_assets_icons_minus = 0x7f080091;
    public static int app_futurimobile_assets_icons_pausesymbol = 0x7f080092;
    public static int app_futurimobile_assets_icons_pausesymbolsmall = 0x7f080093;
    public static int app_futurimobile_assets_icons_placeholderalbumart = 0x7f080094;
    public static int app_futurimobile_assets_icons_placeholderintermission = 0x7f080095;
    public static int app_futurimobile_assets_icons_playershortcut = 0x7f080096;
    public static int app_futurimobile_assets_icons_playing = 0x7f080097;
    public static int app_futurimobile_assets_icons_playsymbol = 0x7f080098;
    public static int app_futurimobile_assets_icons_playsymbolsmall = 0x7f080099;
    public static int app_futurimobile_assets_icons_plus = 0x7f08009a;
    public static int app_futurimobile_assets_icons_radiopreviewliveindicator = 0x7f08009b;
    public static int app_futurimobile_assets_icons_sharesymbol = 0x7f08009c;
    public static int app_futurimobile_assets_icons_shrinksymbol = 0x7f08009d;
    public static int app_futurimobile_assets_icons_skipbackwardssymbol = 0x7f08009e;
    public static int app_futurimobile_assets_icons_skipforwardssymbol = 0x7f08009f;
    public static int app_futurimobile_assets_icons_songalertsymbol = 0x7f0800a0;
    public static int app_futurimobile_assets_icons_stopsymbol = 0x7f0800a1;
    public static int app_futurimobile_assets_icons_uploadsymbol = 0x7f0800a2;
    public static int app_futurimobile_assets_icons_videoplaceholder = 0x7f0800a3;
    public static int app_futurimobile_assets_icons_votearrow = 0x7f0800a4;
    public static int app_futurimobile_assets_icons_votearrowactive = 0x7f0800a5;
    public static int app_futurimobile_assets_icons_weather_day_113 = 0x7f0800a6;
    public static int app_futurimobile_assets_icons_weather_day_116 = 0x7f0800a7;
    public static int app_futurimobile_assets_icons_weather_day_119 = 0x7f0800a8;
    public static int app_futurimobile_assets_icons_weather_day_122 = 0x7f0800a9;
    public static int app_futurimobile_assets_icons_weather_day_143 = 0x7f0800aa;
    public static int app_futurimobile_assets_icons_weather_day_176 = 0x7f0800ab;
    public static int app_futurimobile_assets_icons_weather_day_179 = 0x7f0800ac;
    public static int app_futurimobile_assets_icons_weather_day_182 = 0x7f0800ad;
    public static int app_futurimobile_assets_icons_weather_day_185 = 0x7f0800ae;
    public static int app_futurimobile_assets_icons_weather_day_200 = 0x7f0800af;
    public static int app_futurimobile_assets_icons_weather_day_227 = 0x7f0800b0;
    public static int app_futurimobile_assets_icons_weather_day_230 = 0x7f0800b1;
    public static int app_futurimobile_assets_icons_weather_day_248 = 0x7f0800b2;
    public static int app_futurimobile_assets_icons_weather_day_260 = 0x7f0800b3;
    public static int app_futurimobile_assets_icons_weather_day_263 = 0x7f0800b4;
    public static int app_futurimobile_assets_icons_weather_day_266 = 0x7f0800b5;
    public static int app_futurimobile_assets_icons_weather_day_281 = 0x7f0800b6;
    public static int app_futurimobile_assets_icons_weather_day_284 = 0x7f0800b7;
    public static int app_futurimobile_assets_icons_weather_day_293 = 0x7f0800b8;
    public static int app_futurimobile_assets_icons_weather_day_296 = 0x7f0800b9;
    public static int app_futurimobile_assets_icons_weather_day_299 = 0x7f0800ba;
    public static int app_futurimobile_assets_icons_weather_day_302 = 0x7f0800bb;
    public static int app_futurimobile_assets_icons_weather_day_305 = 0x7f0800bc;
    public static int app_futurimobile_assets_icons_weather_day_308 = 0x7f0800bd;
    public static int app_futurimobile_assets_icons_weather_day_311 = 0x7f0800be;
    public static int app_futurimobile_assets_icons_weather_day_314 = 0x7f0800bf;
    public static int app_futurimobile_assets_icons_weather_day_317 = 0x7f0800c0;
    public static int app_futurimobile_assets_icons_weather_day_320 = 0x7f0800c1;
    public static int app_futurimobile_assets_icons_weather_day_323 = 0x7f0800c2;
    public static int app_futurimobile_assets_icons_weather_day_326 = 0x7f0800c3;
    public static int app_futurimobile_assets_icons_weather_day_329 = 0x7f0800c4;
    public static int app_futurimobile_assets_icons_weather_day_332 = 0x7f0800c5;
    public static int app_futurimobile_assets_icons_weather_day_335 = 0x7f0800c6;
    public static int app_futurimobile_assets_icons_weather_day_338 = 0x7f0800c7;
    public static int app_futurimobile_assets_icons_weather_day_350 = 0x7f0800c8;
    public static int app_futurimobile_assets_icons_weather_day_353 = 0x7f0800c9;
    public static int app_futurimobile_assets_icons_weather_day_356 = 0x7f0800ca;
    public static int app_futurimobile_assets_icons_weather_day_359 = 0x7f0800cb;
    public static int app_futurimobile_assets_icons_weather_day_362 = 0x7f0800cc;
    public static int app_futurimobile_assets_icons_weather_day_365 = 0x7f0800cd;
    public static int app_futurimobile_assets_icons_weather_day_368 = 0x7f0800ce;
    public static int app_futurimobile_assets_icons_weather_day_371 = 0x7f0800cf;
    public static int app_futurimobile_assets_icons_weather_day_374 = 0x7f0800d0;
    public static int app_futurimobile_assets_icons_weather_day_377 = 0x7f0800d1;
    public static int app_futurimobile_assets_icons_weather_day_386 = 0x7f0800d2;
    public static int app_futurimobile_assets_icons_weather_day_389 = 0x7f0800d3;
    public static int app_futurimobile_assets_icons_weather_day_392 = 0x7f0800d4;
    public static int app_futurimobile_assets_icons_weather_night_113 = 0x7f0800d5;
    public static int app_futurimobile_assets_icons_weather_night_116 = 0x7f0800d6;
    public static int app_futurimobile_assets_icons_weather_night_119 = 0x7f0800d7;
    public static int app_futurimobile_assets_icons_weather_night_122 = 0x7f0800d8;
    public static int app_futurimobile_assets_icons_weather_night_143 = 0x7f0800d9;
    public static int app_futurimobile_assets_icons_weather_night_176 = 0x7f0800da;
    public static int app_futurimobile_assets_icons_weather_night_179 = 0x7f0800db;
    public static int app_futurimobile_assets_icons_weather_night_182 = 0x7f0800dc;
    public static int app_futurimobile_assets_icons_weather_night_185 = 0x7f0800dd;
    public static int app_futurimobile_assets_icons_weather_night_200 = 0x7f0800de;
    public static int app_futurimobile_assets_icons_weather_night_227 = 0x7f0800df;
    public static int app_futurimobile_assets_icons_weather_night_230 = 0x7f0800e0;
    public static int app_futurimobile_assets_icons_weather_night_248 = 0x7f0800e1;
    public static int app_futurimobile_assets_icons_weather_night_260 = 0x7f0800e2;
    public static int app_futurimobile_assets_icons_weather_night_263 = 0x7f0800e3;
    public static int app_futurimobile_assets_icons_weather_night_266 = 0x7f0800e4;
    public static int app_futurimobile_assets_icons_weather_night_281 = 0x7f0800e5;
    public static int app_futurimobile_assets_icons_weather_night_284 = 0x7f0800e6;
    public static int app_futurimobile_assets_icons_weather_night_293 = 0x7f0800e7;
    public static int app_futurimobile_assets_icons_weather_night_296 = 0x7f0800e8;
    public static int app_futurimobile_assets_icons_weather_night_299 = 0x7f0800e9;
    public static int app_futurimobile_assets_icons_weather_night_302 = 0x7f0800ea;
    public static int app_futurimobile_assets_icons_weather_night_305 = 0x7f0800eb;
    public static int app_futurimobile_assets_icons_weather_night_308 = 0x7f0800ec;
    public static int app_futurimobile_assets_icons_weather_night_311 = 0x7f0800ed;
    public static int app_futurimobile_assets_icons_weather_night_314 = 0x7f0800ee;
    public static int app_futurimobile_assets_icons_weather_night_317 = 0x7f0800ef;
    public static int app_futurimobile_assets_icons_weather_night_320 = 0x7f0800f0;
    public static int app_futurimobile_assets_icons_weather_night_323 = 0x7f0800f1;
    public static int app_futurimobile_assets_icons_weather_night_326 = 0x7f0800f2;
    public static int app_futurimobile_assets_icons_weather_night_329 = 0x7f0800f3;
    public static int app_futurimobile_assets_icons_weather_night_332 = 0x7f0800f4;
    public static int app_futurimobile_assets_icons_weather_night_335 = 0x7f0800f5;
    public static int app_futurimobile_assets_icons_weather_night_338 = 0x7f0800f6;
    public static int app_futurimobile_assets_icons_weather_night_350 = 0x7f0800f7;
    public static int app_futurimobile_assets_icons_weather_night_353 = 0x7f0800f8;
    public static int app_futurimobile_assets_icons_weather_night_356 = 0x7f0800f9;
    public static int app_futurimobile_assets_icons_weather_night_359 = 0x7f0800fa;
    public static int app_futurimobile_assets_icons_weather_night_362 = 0x7f0800fb;
    public static int app_futurimobile_assets_icons_weather_night_365 = 0x7f0800fc;
    public static int app_futurimobile_assets_icons_weather_night_368 = 0x7f0800fd;
    public static int app_futurimobile_assets_icons_weather_night_371 = 0x7f0800fe;
    public static int app_futurimobile_assets_icons_weather_night_374 = 0x7f0800ff;
    public static int app_futurimobile_assets_icons_weather_night_377 = 0x7f080100;
    public static int app_futurimobile_assets_icons_weather_night_386 = 0x7f080101;
    public static int app_futurimobile_assets_icons_weather_night_389 = 0x7f080102;
    public static int app_futurimobile_assets_icons_weather_night_392 = 0x7f080103;
    public static int app_futurimobile_assets_icons_x = 0x7f080104;
    public static int ic_notification = 0x7f080288;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f08033b;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f08033c;
    public static int placeholder_album_art = 0x7f08034c;
    public static int rn_edit_text_material = 0x7f08037a;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0056;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
  }

  public static final class raw {
    private raw() {}

    public static int app_futurimobile_assets_videos_blank10seconds = 0x7f120000;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f13001d;
    public static int default_web_client_id = 0x7f13008f;
    public static int firebase_database_url = 0x7f1300ee;
    public static int gcm_defaultSenderId = 0x7f1300ef;
    public static int google_api_key = 0x7f1300f0;
    public static int google_app_id = 0x7f1300f1;
    public static int google_crash_reporting_api_key = 0x7f1300f2;
    public static int google_storage_bucket = 0x7f1300f3;
    public static int project_id = 0x7f1301a5;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;
  }

  public static final class xml {
    private xml() {}

    public static int automotive_app_desc = 0x7f160000;
  }
}
