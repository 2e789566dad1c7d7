package com.klg.jclass.util;

/** Thrown by JCDebug.assertThat when debug output is enabled and the
 * asserted condition is false.
 */
public class AssertionException extends RuntimeException {

  /** Creates an exception with no message. */
  public AssertionException() {
    super();
  }

  /** Creates an exception with the given message.
   * @param message the text describing the failed assertion
   */
  public AssertionException(String message) {
    // Being a RuntimeException, it needs no throws clause where assertThat is called.
    super(message);
  }
}
