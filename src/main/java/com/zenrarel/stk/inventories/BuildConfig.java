package com.zenrarel.stk.inventories;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zenrarel.stk.inventories";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 78;

  public static final String VERSION_NAME = "2.7.13";
}
