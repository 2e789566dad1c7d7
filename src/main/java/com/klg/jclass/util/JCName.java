package com.klg.jclass.util;

/** The <code>JCName</code> interface enables
   a class to be named.
 */
public interface JCName {
  /** Sets the name of this component. This can
      used to keep track of components in an IDE.
      @param name This is the name that you want to use
      for this component.
   */
  public void setName(String name);

  /** Retrieves the name of this component.
      @see #setName
   */
  public String getName();

}
