package com.klg.jclass.util;

import java.io.Serializable;
import java.util.Enumeration;

/** This class is used to manage a linked list of listeners for an
  * event source. It should be used in conjunction with the
  * <code>JCListenerListEnumeration</code> class.
  * <p>
  * <b>Usage:</b><p>
  * <pre>
  * private JCListenerList list = null;
  *
  * void addXXXListener(XXXListener listener) {
  *   list = JCListenerList.add(list, listener);
  * }
  *
  * void removeXXXListener(XXXListener listener) {
  *   list = JCListenerList.remove(list, listener);
  * }
  *
  * //Fire an event.
  *
  * if (list != null) {
  *   Enumeration listeners = JCListenerList.elements(list);
  *   XXXEvent event = new XXXEvent(...);
  *   XXXListener listener;
  *
  *   while (listeners.hasMoreElements()) {
  *     listener = (XXXListener) listeners.nextElement();
  *     listener.firedEvent(event);
  *   }
  * }
  * </pre>
  * <code>add()</code> and <code>remove()</code> methods both create new
  * lists using an either an added or removed element. This avoids problems
  * when an event is being fired. For example, lets say there were three
  * listeners added to a source.  During the firing of an event the first
  * listener decides to remove the third and then last listener.
  * If <code>remove</code> was implemented using <code>Vector.removeElement</code>,
  * then the enumerator would be messed up as the list would be the same
  * and the <em>current</em> and index would be off. Basically, this avoids
  * the following scenario:<p>
  * <pre>
  * Vector v = new Vector();
  * v.addElement("1");
  * v.addElement("2");
  * v.addElement("3");
  * Enumeration enum = v.elements();
  * while (enum.hasMoreElements()) {
  *   Object obj = enum.nextElement();
  *   v.removeElementAt(2);
  * }
  * </pre>
  * By creating a new list when an element is added or removed, an
  * enumeration that is already in progress keeps working on the list
  * it started with.
  *
  */
public class JCListenerList implements Serializable{
  /**
   * Lists are immutable chains; add and remove build new nodes, so an enumeration in progress is
   * never disturbed.
   */
  protected JCListenerList next = null;
  protected Object listener = null;

  private JCListenerList(JCListenerList next, Object listener) {
    this.next = next;
    this.listener = listener;
  }

  /** Creates a new list based on the original list with an
    * added listener.  When the event is fired, this added
    * listener will not be notified of the event.
    *
    * @param list the original list
    * @param listener the listener to be added
    *
    * @return a new list containing the added listener
    */
  public static JCListenerList add(JCListenerList list, Object listener) {
    // The new listener goes at the front, so listeners are enumerated newest first.
    return new JCListenerList(list, listener);
  }

  /** Creates a new list based on the original list with the
    * given listener removed.  The existing list is not changed
    * when a listner is removed.
    *
    * @param list the original list
    * @param listener the listener to be removed
    *
    * @return a new list containing all the previous listeners
    *        except for the given one.
    */
  public static JCListenerList remove(JCListenerList list, Object listener) {
    // Matching is by identity (!=), not equals, and removes every occurrence.
    JCListenerList nList = null;

    if (list == null) return null;
    
    while (list != null) {
      if (list.listener != listener) {
        // Rebuilding with add reverses the order of the kept listeners, e.g. C,B,A minus B gives
        // A,C.
        nList = add(nList, list.listener);
      }
      list = list.next;
    }
    // Null when the list is empty or every entry was removed.
    return (nList);
  }

  /** Returns an <code>Enumeration</code> of the <code>Listener</code>
    * objects contained in the given listener list.
    *
    * @param list the listener list
    *
    * @return an enumeration of all the listeners in the given list.
    */
  public static Enumeration elements(JCListenerList list) {
    return new JCListenerListEnumeration(list);
  }
}
