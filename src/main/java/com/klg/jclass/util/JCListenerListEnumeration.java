/*
 * Walks a JCListenerList chain node by node from the given head, returning each listener in turn;
 * the current field is the only state.
 */
package com.klg.jclass.util;

import java.util.Enumeration;

/** Class used to enumerate through a <code>JCListenerList</code>. */
class JCListenerListEnumeration implements Enumeration{
  protected JCListenerList current;

  JCListenerListEnumeration(JCListenerList list) {
    this.current = list;
  }

  public boolean hasMoreElements() {
    return current != null;
  }

  public Object nextElement() {
    // Call only after hasMoreElements returns true, since current must be a node here.
    Object listener = current.listener;
    current = current.next;
    return listener;
  }
}
