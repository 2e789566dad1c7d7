/*
 * Pins the string conversions of JCTypeConverter: ints, doubles and booleans with defaults, enum
 * name and value tables for int and long values, delimited string lists and point lists, and
 * dates. Text that cannot be read gives back the caller's default and throws nothing.
 */
package com.klg.jclass.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Date;

import org.junit.Test;

public class JCTypeConverterTest {

    @Test
    public void numbersAndBooleansThatCannotBeReadKeepTheDefault() {
        // Surrounding spaces are accepted, but trailing letters or a decimal point make the int
        // read fail, so the default 3 is returned.
        assertEquals(12, JCTypeConverter.toInt(" 12 ", 3));
        assertEquals(3, JCTypeConverter.toInt("12x", 3));
        assertEquals(3, JCTypeConverter.toInt("4.0", 3));
        assertEquals(3, JCTypeConverter.toInt(null, 3));
        assertEquals(-2.5, JCTypeConverter.toDouble("-2.5", 1), 0);
        // Both "MAX" and "min" are read, so these words match in either case; Double.MIN_VALUE is
        // the smallest positive double, not the most negative.
        assertEquals(Double.MAX_VALUE, JCTypeConverter.toDouble("MAX", 1), 0);
        assertEquals(Double.MIN_VALUE, JCTypeConverter.toDouble("min", 1), 0);
        // A comma as the decimal mark is not accepted, so the default 1 comes back.
        assertEquals(1, JCTypeConverter.toDouble("1,5", 1), 0);
        assertTrue(JCTypeConverter.toBoolean("TRUE", false));
        assertFalse(JCTypeConverter.toBoolean("false", true));
        assertTrue(JCTypeConverter.toBoolean("yes", true));
    }

    @Test
    public void enumNamesMapToTheirValuesAndUnknownOnesDoNot() {
        String[] names = { "None", "Ctrl", "Shift" };
        // The values are not in name order ("Shift" is 1, "Ctrl" is 2), so a lookup pairs a name
        // with the value at the same index.
        int[] values = { 0, 2, 1 };
        assertEquals("Shift", JCTypeConverter.fromEnum(1, names, values));
        assertNull(JCTypeConverter.fromEnum(7, names, values));
        // The lowercase "ctrl" still finds 2, so names match without regard to case; the unknown
        // "Alt" gives the default 9.
        assertEquals(2, JCTypeConverter.toEnum("ctrl", "modifier", names, values, 9));
        assertEquals(9, JCTypeConverter.toEnum("Alt", names, values, 9));
        long[] units = { 1000L, 60000L };
        assertEquals("Minutes", JCTypeConverter.fromEnum(60000L, new String[] { "Seconds", "Minutes" }, units));
        // A null name with the long table gives the default 5L.
        assertEquals(5L, JCTypeConverter.toEnum(null, "timeUnit", new String[] { "Seconds", "Minutes" }, units, 5L));
    }

    @Test
    public void listsKeepEmptyEntriesAndPointListsReadBack() {
        // Empty entries are kept, including the trailing one, and the one-argument form does not
        // trim " Mar".
        assertArrayEquals(new String[] { "Jan", "", " Mar", "" }, JCTypeConverter.toStringList("Jan,, Mar,"));
        // With ';' and true the entries are trimmed (" a b " becomes "a b"), and the trailing
        // empty entry is still kept.
        assertArrayEquals(new String[] { "1.0", "a b", "" }, JCTypeConverter.toStringList("1.0; a b ;", ';', true));

        Point[] points = { new Point(-20, 3), new Point(1, -10) };
        String text = JCTypeConverter.fromPointList(points, '|');
        // Each point is written as x,y and the points are joined by the separator; minus signs are
        // kept.
        assertEquals("-20,3|1,-10", text);
        assertArrayEquals(points, JCTypeConverter.toPointList(text, '|'));
        // A coordinate that cannot be read becomes Integer.MAX_VALUE, and the point is still
        // returned.
        assertEquals(new Point(5, Integer.MAX_VALUE), JCTypeConverter.toPointList("5,x", '|')[0]);
        // Empty text gives an empty array, not an array holding one point.
        assertEquals(0, JCTypeConverter.toPointList("", '|').length);
    }

    @Test
    public void datesReadBackAndOtherTextKeepsTheDefault() {
        Date date = new Date(981173106007L);
        // A date written by fromDate reads back equal, down to the millisecond; the second
        // argument is the text used for a null date.
        assertEquals(date, JCTypeConverter.toDate(JCTypeConverter.fromDate(date, "null"), null));
        assertEquals("null", JCTypeConverter.fromDate(null, "null"));
        Date def = new Date(0);
        assertSame(def, JCTypeConverter.toDate("null", def));
        // toDate does not read Date.toString() form, so the same default instance is returned.
        assertSame(def, JCTypeConverter.toDate(date.toString(), def));
    }
}
