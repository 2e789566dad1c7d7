package com.klg.jclass.util;

/** The version of the components. */
public class JCVersion {

  /** The version number of the components. */
  private static final String VERSION = "6.3";

  /** Returns the version of the components as text. */
  public static String getVersionString() {
    // Fixed text, so every call returns "6.3".
    return VERSION;
  }
}
