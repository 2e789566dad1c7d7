package com.klg.jclass.util;

import java.io.PrintStream;

/** Utility class used to print debug messages. All print methods can
 * be controlled using "setEnabled()" method. Each print method is
 * also assigned a priority level so that only critical messages are
 * printed out. See "setLevel()" method for more info. Finally, each
 * message has a tag. Messages can be enabled and disabled using the
 * "setTags()" method. Note that "setEnabled()" must be set to true
 * before any output will be seen.
 */
public class JCDebug {

  protected static boolean enabled = false;
  protected static String[] tags = null;
  /**
   * Integer.MAX_VALUE as the level lets every level through once output is enabled.
   */
  protected static int level = Integer.MAX_VALUE;   
  /**
   * Every print method writes to this stream, which can be swapped with setPrintStream.
   */
  protected static PrintStream stream = System.out;

  /** Completely enables or disables all debug output. Output is
    * disabled by default.
    *
    * @param b turns all output on/off
    */
  public static void setEnabled(boolean b) {
    enabled = b; 
  } 

  /** Reports state.
    *
    * @return <code>true</code> if debug is enabled; <code>false</code>
    *         otherwise
    */
  public static boolean isEnabled() {
    return enabled;
  } 

  /** Sets the debug <code>PrintStream</code>
    *
    * @param debugPrintStream the debug <code>PrintStream</code>
    */
  public static void setPrintStream(PrintStream debugPrintStream) {
    stream = debugPrintStream;
  }

  /** Fetches the PrintStream used by debug.
    *
    * @return the debug <code>PrintStream</code>
    */
  public static PrintStream getPrintStream() {
    return stream;
  }

  /** Turns output on for messages with the given priority. For
   * example, if level is set to 3, then calls to print methods using
   * a level of 0, 1, 2, and 3 will be printed. Calls to methods with
   * levels above 3 will not.
   * <p>
   * The level is useful for areas where debugging is still in development.
   * Calls can be made to print methods wherever there is an error.
   * 
   * @param level turns output on for all messages with this priority
   */
  public static void setLevel(int level) { 
    JCDebug.level = level; 
  }

  /** Gets the current level. All output messages above this level
   * will be ignored.
   *
   * @return level above which output messages will be ignored
   */
  public static int getLevel() {
    return level;
  } 

  /** Turns output on for all messages with the entered tags.  All
   * calls to print methods with null tags are always shown. If the
   * tag array is null then only print calls with null tags are shown.
   * <p>
   * The tags are used to categorize the output. Generally, there is 
   * a tag per class. Output can be enabled/disabled for each class.
   *
   * @param tags String[] - turns output on for all messages with
   * these tags
   */
  public static void setTags(String[] tags) {
    JCDebug.tags = tags;
  }

  /** Turns output on for just this tag. This is equivalent to
   * <pre>
   * String[] tags= new String[1];
   * tags[0]= tag;
   * JCDebug.setTags(tags);
   * </pre>
   */
  public static void setTag(String tag) {
    // A null tag clears the list, leaving only untagged messages printable.
    if (tag == null) setTags(null);
    else {
      String[] tags= new String[1];
      tags[0]= tag;
      setTags(tags);
    }
  }

  /** Allows access to the tags to verify which ones are
    * currently on.
    *
    * @return an array of the tags that are currently on.
    */
  public static String[] getTags() {
    return tags;
  }

  /** If enabled is true, throws an AssertionException if the given
    * condition is false, otherwise does nothing. Note that the
    * condition is always tested regardless of the level.
    *
    * @param condition the boolean condition to evaluate.
    */
  public static final void assertThat(boolean condition) {
    // The condition is evaluated by the caller in any case; it only throws while debug is enabled.
    if (JCDebug.enabled && !condition){
      throw new AssertionException();
    }
  }

  /** If enabled is true, if throws an AssertionException if the given
    * condition is false, otherwise does nothing. Note that the
    * condition is always tested regardless of the level.
    *
    * @param condition the boolean condition to evaluate.
    * @param message optional, additional message to include with the
    * thrown exception.
    */
  public static final void assertThat(boolean condition, String message) {
    if (JCDebug.enabled && !condition){
      throw new AssertionException(message);
    }
  }

  /** Prints the current stack trace.
    *
    * Printed regardless of level, tags and enabled state.
    */
  public static void printStackTrace() {
    try {
      // Throwing and catching captures the current call stack, which is then printed to the debug
      // stream.
      throw new NullPointerException("Forced Stack Trace");
    }
    catch (NullPointerException npe) {
      npe.printStackTrace(stream);
    }
  }    

  /** Prints the current stack trace.
    *
    * Printed regardless of level, tags and enabled state.
    */
  public static void printStackTrace(String message) {
    try {
      // The message becomes the text of the printed trace; enabled, level and tags are not
      // checked.
      throw new NullPointerException(message);
    }
    catch (NullPointerException npe) {
      npe.printStackTrace(stream);
    }
  }

  /** Prints the stack trace associated with a Throwable.  The
    * trace is printed only if the tag is null or contained within
    * the list of tags.
    */
  public static void printStackTrace(String tag, Throwable t) {
    // Unlike the other stack trace methods this one obeys the enabled flag and the tags.
    if (!isPrintableTag(tag)) return;
    t.printStackTrace(stream);
  }

 /** Prints the message. Message is only printed if the level is less
   * than or equal to the current level and the tag is null or
   * contained within the list of tags.
   */
  public static void print(int testLevel, String tag, String s) {
    if (!isPrintableLevel(testLevel)) return;
    if (!isPrintableTag(tag)) return;
    // print adds no line break; use println for one message per line.
    stream.print(s);
  }

 /** Prints the message. Message is printed only if the level is less
   * than or equal to the current level.
   */
  public static void print(int testLevel, String s) {
    print(testLevel, null, s);
  }

 /** Prints the message at level zero. Message is printed only if
   * the tag is null or contained within the list of tags.
   */
  public static void print(String tag, String s) {
    print(0, tag, s);
  }

 /** Prints the message at level zero. Cannot be turned off by tags.
   */
  public static void print(String s) {
    // A null tag passes every tag filter, but output still needs enabled and level 0 within the
    // current level.
    print(0, null, s);
  }

 /** Prints the message at level zero. Message is printed starting on
   * a new line. Only printed if the tag is null or contained within
   * the list of tags.
   */
  public static void println(String tag, String s) {
    println(0, tag, s);
  }

 /** Prints the message at level zero. Message is printed starting on
   * a new line. Cannot be turned off by tags.
   */
  public static void println(String s) {
    println(0, null, s);
  }

 /** Prints the message. Message is printed starting on a new line.
   * Only printed if the level is less than or equal to the current
   * level and the tag is null or contained within the list of tags.
   */
  public static void println(int testLevel, String tag, String s) {
    if (!isPrintableLevel(testLevel)) return;
    if (!isPrintableTag(tag)) return;
    stream.println(s);
  }

 /** Prints the message. Message is printed starting on a new line.
   * Only printed if the level is less than or equal to the current
   * level.
   */
  public static void println(int testLevel, String s) {
    println(testLevel, null, s);
  }

  /**
   * A disabled debugger refuses every level, including negative ones.
   */
  protected static boolean isPrintableLevel(int testLevel){
    if (!enabled) return false;
    else return testLevel <= level;
  }

  protected static boolean isPrintableTag(String tag){
    // Null tags always pass, a null tag list blocks all tagged messages, and the match is exact
    // and case sensitive.
    if (!enabled) return false;
    else if (tag == null) return true;
    else if (tags == null) return false;
    else{
      for (int ii=0; ii<tags.length; ii++){
        // The null check repeats one already done above; a null tag never reaches here.
        if ((tag != null)&&(tag.equals(tags[ii]))) return true;
      }
      return false;
    }
  }

}
