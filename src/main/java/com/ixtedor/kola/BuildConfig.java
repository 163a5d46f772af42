package com.ixtedor.kola;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtedor.kola";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1200060;
  public static final String VERSION_NAME = "12.0.60";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String API_URL = "https://api.stationfeed.example/v3";
  public static final String API_KEY = "YOUR_API_KEY";
}
