package com.smart.leelaba.flashlight.alert;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
