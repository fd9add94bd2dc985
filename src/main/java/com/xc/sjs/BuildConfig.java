package com.xc.sjs;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
