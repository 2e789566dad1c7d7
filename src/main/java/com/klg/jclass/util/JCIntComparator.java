package com.klg.jclass.util;

/** Compares two items by their index, for JCMappingSort. */
public interface JCIntComparator {

  /** Compares the item at index a with the item at index b.
   * @return a negative number, zero or a positive number as item a is
   * less than, equal to or greater than item b
   */
  public int compare(int a, int b);
}
