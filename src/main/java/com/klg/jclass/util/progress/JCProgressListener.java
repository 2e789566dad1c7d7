package com.klg.jclass.util.progress;

import java.util.EventListener;

/** Receives the progress of a process. */
public interface JCProgressListener extends EventListener {

  /** Called once before the first unit is processed. */
  public void processingBegin(JCProgressEvent e);

  /** Called for each unit that is processed. */
  public void processingUnit(JCProgressEvent e);

  /** Called once after the process has ended. */
  public void processingEnd(JCProgressEvent e);

  /** Called when the process meets an error. */
  public void processingError(JCProgressEvent e);
}
