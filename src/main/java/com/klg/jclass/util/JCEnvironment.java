package com.klg.jclass.util;

import java.beans.Beans;

/** Facts about the environment the components run in. */
public class JCEnvironment {

  /** Returns true when the components run inside a GUI builder
   * (design time), false when they run in an application.
   */
  public static boolean isDesignTime() {
    // Follows java.beans.Beans, so a call to Beans.setDesignTime(true) turns this on.
    return Beans.isDesignTime();
  }
}
