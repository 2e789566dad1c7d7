package com.klg.jclass.util;

import java.util.List;
import java.util.Vector;

/**
 * Used to collect a series of sequential ranges, i.e. 54,55,56,57,58,59 would
 * return a range from 54 to 59.
 * For example, adding the items 70, 71, 80, 90, 91, 92 would produce
 * 3 ranges.
 *
 */
public class SeqRangeCollector {
    /**
     * Inner class: each Range belongs to a collector, whose emptyValue it reads as its initial
     * start and end.
     */
    public class Range{
        public int start;
        public int end;
        public int size;
        public Range(){
            start = emptyValue;
            end = emptyValue;
            size = 0;
        }
        public Range(int start, int end, int size){
            this.start = start;
            this.end = end;
            this.size = size;
        }
        public String toString(){
            // Start and end are shown in hex, while size is decimal.
            return "Range: from " + Integer.toHexString(start) + " to " + Integer.toHexString(end) + " (" + size + " items)";
        }
        /** Return identity if parameter is a Range whose constituents are equal to this (Range).
         */
        public boolean equals(Object o){
            if (!(o instanceof Range))
                return false;
            Range r = (Range)o;
            return start == r.start && end == r.end && size == r.size;
        }

        @Override
        public int hashCode(){
            int hashcode = 17;
            hashcode = 37 * hashcode + start;
            hashcode = 37 * hashcode + end;
            hashcode = 37 * hashcode + size;
            return hashcode;
        }
    }

    /**
     * A constant indicating that a range like 54,55,56,57,58,59 would return a range from 54 to 59.
     */
    public static final int RANGE_INCREASING_BY_1 = 0;
    /**
     * A constant for ranges made of a repeated value.
     */
    public static final int RANGE_SAME_VALUE = 1;

    public static final int RANGE_BREAK_NORMAL = 0;
    public static final int RANGE_BREAK_HEX_BOUNDARY = 1;
    protected int rangeType = 0;

    protected int rangeBreak = 0;
    /**
     * The value used to indicate startOfCurrentRange, and endOfCurrentRange when empty (default -1).
     */
    protected int emptyValue = -1;

    protected int startOfCurrentRange;
    protected int lastItemInCurrentRange;
    protected int sizeOfCurrentRange;
    protected Vector ranges = null;

    public SeqRangeCollector() {
        super();
        reset();
    }

    public void reset(){
        startOfCurrentRange = emptyValue;
        lastItemInCurrentRange = emptyValue;
        sizeOfCurrentRange = 0;
        ranges = new Vector();
    }

    /**
     * Add a item to the vector.
     * If the items are not sequential, then the current range will be stored in the Vector, and a new
     * range will start with the item being added.
     */
    public void addItem(int itemToAddToVector){
        // The first item, or the first after done(), opens a range of size 1.
        if (startOfCurrentRange == emptyValue){
            startOfCurrentRange = itemToAddToVector;
            lastItemInCurrentRange = itemToAddToVector;
            sizeOfCurrentRange++;
        }else if (rangeBreak == RANGE_BREAK_HEX_BOUNDARY
            && (lastItemInCurrentRange % 0x100) == 0xff
            && (itemToAddToVector % 0x100 == 0)){

            flushRange(itemToAddToVector);
        }else if ((rangeType == RANGE_INCREASING_BY_1 && (itemToAddToVector == (lastItemInCurrentRange + 1)))
                  || (rangeType == RANGE_SAME_VALUE && itemToAddToVector == lastItemInCurrentRange)){
            lastItemInCurrentRange = itemToAddToVector;
            sizeOfCurrentRange++;
        }else{
            // Anything that does not continue the range in the current range type closes it.
            flushRange(itemToAddToVector);
        }
    }

    /**
     * Must be called after the last addItem, or the final open range is never added to the list.
     */
    public void done(){
        flushRange(emptyValue);
    }

    /**
     * Flush a range from the last range starter to the previous value.
     */
    protected void flushRange(int startNextRange){
        // Nothing is open, so flushing does nothing; calling done() twice adds no empty range.
        if (startOfCurrentRange == emptyValue)
            return;
        Range range = new Range(startOfCurrentRange, lastItemInCurrentRange, sizeOfCurrentRange);
        ranges.add(range);
        startOfCurrentRange = startNextRange;
        lastItemInCurrentRange = startNextRange;
        // Size resets to 0 after done() and to 1 when the flushed item opens a new range.
        if (startNextRange == emptyValue)
            sizeOfCurrentRange = 0;
        else
            sizeOfCurrentRange = 1;
    }

    public List getRanges(){
        // The live list is returned; reset() swaps in a new Vector rather than clearing this one.
        return ranges;
    }


  /**
    * Sets the range comparison type.
    *
    * @param rangeType RANGE_INCREASING_BY_1 or RANGE_SAME_VALUE
    * @see #getRangeType
    * @see #RANGE_INCREASING_BY_1
    * @see #RANGE_SAME_VALUE
    */
    public void setRangeType(int rangeType){
        this.rangeType = rangeType;
    }

  /**
    * Gets SeqRangeCollector.rangeType.
    *
    * @return the currently set range type value
    * @see #setRangeType
    */
    public int getRangeType(){
        return rangeType;
    }

    public void setRangeBreak(int breakType){
        rangeBreak = breakType;
    }

    public int getRangeBreak(){
        return rangeBreak;
    }

  /**
    * Sets the value used to indicate startOfCurrentRange, and endOfCurrentRange when they are empty.
    * By default this is -1 (i.e. ranges of 0,1,2,3,4 would be returned correctly).
    * If the computed ranges should include -1, then this value
    * should be set to something very unlikely, like Integer.MAX_VALUE.
    *
    * @param i the desired empty value (default is -1).
    * @see #getEmptyValue
    */
    public void setEmptyValue(int i){
        // Changing this while a range is open can make a stored start look empty; an item equal to
        // it cannot be collected.
        emptyValue = i;
    }

  /**
    * Gets the value used to indicate startOfCurrentRange, and  endOfCurrentRange when they are empty.
    *
    * @return the current empty value (default is -1).
    * @see #setEmptyValue
    */
    public int getEmptyValue(){
        return emptyValue;
    }
}
