package com.klg.jclass.util.progress;

import java.util.EventObject;

/** Reports the progress of a process to a {@link JCProgressListener}:
 * the name of the process, how many units it has, and the unit now
 * being processed. A listener can ask the process to stop with
 * {@link #setAbort(boolean) setAbort(true)}; the process reads the
 * request back with {@link #isAbort()} after the event was delivered.
 */
public class JCProgressEvent extends EventObject {

  protected String processName;
  protected int unitCount;
  protected int currentUnit;
  protected String unitName;
  /**
   * Starts false, so the process keeps going unless a listener calls setAbort(true).
   */
  protected boolean abort = false;

  /** Creates an event.
   * @param source the object that runs the process
   * @param processName the name of the process
   * @param unitCount the number of units the process has
   * @param currentUnit the unit now being processed
   * @param unitName the name of that unit
   */
  public JCProgressEvent(Object source, String processName, int unitCount,
                         int currentUnit, String unitName) {
    // A null source is refused by EventObject. The counts are stored as given, and nothing checks
    // that currentUnit lies within unitCount.
    super(source);
    this.processName = processName;
    this.unitCount = unitCount;
    this.currentUnit = currentUnit;
    this.unitName = unitName;
  }

  /** Returns the name of the process. */
  public String getProcessName() {
    return processName;
  }

  /** Returns the number of units the process has. */
  public int getUnitCount() {
    return unitCount;
  }

  /** Returns the unit now being processed. */
  public int getCurrentUnit() {
    return currentUnit;
  }

  /** Returns the name of the unit now being processed. */
  public String getUnitName() {
    return unitName;
  }

  /** Asks the process to stop (true) or to go on (false).
   * @param abort whether the process should stop
   */
  public void setAbort(boolean abort) {
    // The last value set before the process reads isAbort counts, so a later call with false
    // undoes an earlier true.
    this.abort = abort;
  }

  /** Returns true if a listener asked the process to stop. */
  public boolean isAbort() {
    return abort;
  }
}
