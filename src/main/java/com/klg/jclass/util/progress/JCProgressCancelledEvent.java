package com.klg.jclass.util.progress;

import java.util.EventObject;

/** Tells that the user cancelled a process shown in a progress dialog. */
public class JCProgressCancelledEvent extends EventObject {

  /** Creates an event.
   * @param source the component on which the user cancelled
   */
  public JCProgressCancelledEvent(Object source) {
    // EventObject refuses a null source with IllegalArgumentException.
    super(source);
  }
}
