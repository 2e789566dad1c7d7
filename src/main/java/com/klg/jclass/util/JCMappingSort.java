package com.klg.jclass.util;

import java.util.Stack;

/**This class sorts an array of ints while avoiding the problems with
 * recursion through the use of mappings and slots. The mappers are
 * kept in the array. The comparator compares the values in the main
 * array pointed to by the mappers. The sort is quick sort with the
 * swap portion one swap at a time. Duplicate numbers do not cause the
 * swap to fail. A swap can swap the same numbers in place and the
 * same pattern would result.
 */
public class JCMappingSort {

  private JCIntComparator comparator = null;
  private int[] indices = null;
    
  private JCMappingSort(JCIntComparator comparator, int[] indices){
    this.comparator = comparator;
    this.indices = indices;
  }

  /** A nice clean way to access the class without the object
      reference. */
  public static void sort(JCIntComparator comparator, int[] indices){
    // An empty array gives right -1, which sortArray returns from at once.
    sort(comparator, indices, 0, indices.length-1);
  }

  /** A nice clean way to access the class without the object
      reference. */
  public static void sort(JCIntComparator comparator, 
			  int[] indices, int left, int right){
    new JCMappingSort(comparator, indices).sortArray(left, right);
  }

  private synchronized void swap(int current, int store) {
    int temp = indices[current];
    indices[current] = indices[store];
    indices[store] = temp;
  }

  private synchronized void sortArray(int left, int right) {
    if(left >= right)
      return;
    
    Stack lrIndices = new Stack();
    lrIndices.push(new int[] { left, right } );
		
    while(!lrIndices.empty()){
      int[] lr = (int[])lrIndices.pop();
      left = lr[0];
      right = lr[1];
      if(left >= right)
	continue;
				
      // The element at left is the pivot; elements smaller than it move into left+1 to store.
      int current = left;//pivotize
      int store = left;
      for(current = left+1 ; current <= right; current++) {
	if(comparator.compare(indices[left], indices[current]) > 0) {
	  store++;
	  // Each smaller element is swapped into the next slot of the lower partition.
	  swap(store, current);
	}
      }

      //swap with store if needed
      if(comparator.compare(indices[left], indices[store]) != 0) {
	// The pivot goes to store, its final slot; the swap is skipped when the two compare equal.
	swap(left, store);
      }
      // push left partition
      lrIndices.push(new int[] { left, store-1 } );
      // push right partition
      lrIndices.push(new int[] { store+1, right } );
    }
  }
}
