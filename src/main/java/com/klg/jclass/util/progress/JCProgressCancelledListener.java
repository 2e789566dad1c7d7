package com.klg.jclass.util.progress;

import java.util.EventListener;

/** Receives a cancel of a process by the user. */
public interface JCProgressCancelledListener extends EventListener {

  /** Called when the user cancelled the process. */
  public void userCancelledProgress(JCProgressCancelledEvent e);
}
