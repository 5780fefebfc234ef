package com.braletor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.game.app.syct.syct.gp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleOilUnity3d";
  public static final String VENDOR = "google";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: google
  public static final String FLAVOR_channel = "google";
  // Fields from product flavor: oil
  public static final String FLAVOR_game = "oil";
  // Fields from product flavor: unity3d
  public static final String FLAVOR_gametype = "unity3d";
  // Fields from the variant
  public static final boolean RC = false;
}
