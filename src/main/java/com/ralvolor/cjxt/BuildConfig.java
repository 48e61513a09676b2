package com.ralvolor.cjxt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.baming.car";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wxzd";
  public static final int VERSION_CODE = 153;
  public static final String VERSION_NAME = "1.0.4";
  public static final String baseUrl = "http://api.example:7777/";
  public static final String corpNo = "CO1524100773815";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String Bugly_app_id = "YOUR_BUGLY_APP_ID";
}
