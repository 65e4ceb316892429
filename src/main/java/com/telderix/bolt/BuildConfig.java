package com.telderix.bolt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telderix.bolt.pad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Shouyin";
  public static final int VERSION_CODE = 370;
  public static final String VERSION_NAME = "";
  public static final String APPMARK = "云小店HD";
  public static final String CHANNEL = "pad";
  public static final Integer PID = 2;
}
