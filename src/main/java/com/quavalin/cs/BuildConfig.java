package com.quavalin.cs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cbhx.ninefun";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tw_93_official";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "3.0.47";
  public static final boolean DEV = false;
  public static final boolean UPDATE = true;
  public static final String INIT_URL = "https://config.example/cbft9377/api/getjsconf";
  public static final String REPAIR_TIPS = "該操作會清除本地的補丁並重新下載補丁，請在良好的網路環境下進行。";
  public static final String CONFIRM = "確定";
}
