/*
 * Runs several small utilities on short inputs. These are the CSV parser, the index mapping sort,
 * the range collector, the copy-on-change listener list and the debug printer. The CSV tests check
 * how fields become Double, String or null, and how the rows come out. The debug tests change
 * JCDebug's static settings and restore them in finally blocks, so other tests are not affected.
 */
package com.klg.jclass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class UtilJobsTest {

    @Test
    public void csvRowsOfNumbersAndQuotedStringsSkipComments() throws Exception {
        Vector rows = new Vector();
        // Every line, including the comment line, becomes one Vector in rows; the return value is
        // 3 here, the field count of the full lines.
        int width = new JCCSVParser().readAndParse(
            new StringReader("# comment\n1, 2.5, 'a b'\nword 1.5e3 1.5e-3\n"), rows);
        assertEquals(3, width);
        assertEquals(3, rows.size());
        // The comment line still produces a row, but an empty one.
        assertEquals(0, ((Vector) rows.get(0)).size());
        Vector first = (Vector) rows.get(1);
        // Plain and decimal numbers both become Double; the quoted 'a b' becomes a String without
        // quotes, and its space is kept.
        assertEquals(Double.valueOf(1), first.get(0));
        assertEquals(Double.valueOf(2.5), first.get(1));
        assertEquals("a b", first.get(2));
        Vector second = (Vector) rows.get(2);
        // Spaces separate fields as well as commas, and exponent forms are read as numbers.
        assertEquals("word", second.get(0));
        assertEquals(1500.0, ((Double) second.get(1)).doubleValue(), 1e-9);
        assertEquals(0.0015, ((Double) second.get(2)).doubleValue(), 1e-12);
    }

    @Test
    public void csvKeepsEachFieldInItsRowAndColumn() throws Exception {
        Vector rows = new Vector();
        // Two commas in a row leave null in the middle column, "2e+3" reads as 2000, and the
        // quoted '10' stays the String "10".
        new JCCSVParser().readAndParse(new StringReader("1,,3\n2e+3 4\n5 each\n'10' 6\n"), rows);
        assertEquals(Arrays.asList(new Object[] {1.0, null, 3.0}), rows.get(0));
        assertEquals(Arrays.asList(new Object[] {2000.0, 4.0}), rows.get(1));
        assertEquals(Arrays.asList(new Object[] {5.0, "each"}), rows.get(2));
        assertEquals(Arrays.asList(new Object[] {"10", 6.0}), rows.get(3));
    }

    @Test(expected = IOException.class)
    public void csvReaderErrorReachesTheCaller() throws Exception {
        // The last line has no newline, so the parser reads on past "3", and this reader then
        // throws; the test expects that IOException to reach the caller.
        new JCCSVParser().readAndParse(new FilterReader(new StringReader("1, 2\n3")) {
            public int read() throws IOException {
                int c = super.read();
                if (c < 0) throw new IOException("broken");
                return c;
            }
        }, new Vector());
    }

    @Test
    public void mappingSortOrdersIndicesByTheirValues() {
        final double[] values = {5, 1, 4, 1, 3, 9, 2};
        int[] indices = {0, 1, 2, 3, 4, 5, 6};
        // Only the index array is reordered, using a comparator over indices; values is left
        // unchanged.
        JCMappingSort.sort(new JCIntComparator() {
            public int compare(int a, int b) {
                return Double.compare(values[a], values[b]);
            }
        }, indices);
        // The two 1s may come in either order, so the check is only non-decreasing; the largest
        // value 9 sits at index 5, so 5 must end up last.
        for (int i = 1; i < indices.length; i++) {
            assertTrue(values[indices[i - 1]] <= values[indices[i]]);
        }
        assertEquals(5, indices[6]);
    }

    @Test
    public void rangeCollectorJoinsRunsInBothModes() {
        SeqRangeCollector c = new SeqRangeCollector();
        int[] items = {70, 71, 80, 90, 91, 92};
        // In the default mode consecutive integers join: 70 and 71 give (70,71,2), 80 stays alone,
        // and 90 to 92 give a count of 3; done() closes the last open range.
        for (int i = 0; i < items.length; i++) c.addItem(items[i]);
        c.done();
        List r = c.getRanges();
        assertEquals(3, r.size());
        assertEquals(c.new Range(70, 71, 2), r.get(0));
        assertEquals(c.new Range(80, 80, 1), r.get(1));
        assertEquals(c.new Range(90, 92, 3), r.get(2));

        // reset discards the earlier ranges, since only two are expected afterwards.
        c.reset();
        // In this mode equal values join instead, so three 5s give (5,5,3).
        c.setRangeType(SeqRangeCollector.RANGE_SAME_VALUE);
        int[] same = {5, 5, 5, 7};
        for (int i = 0; i < same.length; i++) c.addItem(same[i]);
        c.done();
        r = c.getRanges();
        assertEquals(2, r.size());
        assertEquals(c.new Range(5, 5, 3), r.get(0));
        assertEquals(c.new Range(7, 7, 1), r.get(1));
    }

    @Test
    public void listenerListChangesDoNotDisturbARunningEnumeration() {
        Object a = "a", b = "b", c = "c";
        JCListenerList list = JCListenerList.add(null, a);
        list = JCListenerList.add(list, b);
        // The enumeration is taken while the list holds a and b.
        Enumeration running = JCListenerList.elements(list);
        list = JCListenerList.add(list, c);
        // add and remove return a new list; the running enumeration still gives the two elements
        // it started with.
        list = JCListenerList.remove(list, a);
        int seen = 0;
        while (running.hasMoreElements()) {
            running.nextElement();
            seen++;
        }
        assertEquals(2, seen);
        Vector now = new Vector();
        for (Enumeration e = JCListenerList.elements(list); e.hasMoreElements();) now.add(e.nextElement());
        assertEquals(2, now.size());
        assertFalse(now.contains(a));
        // Removing the last listener gives null, the same empty list that add accepted at the
        // start.
        list = JCListenerList.remove(JCListenerList.remove(list, b), c);
        assertNull(list);
    }

    @Test
    public void debugOutputIsFilteredByLevelAndTag() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JCDebug settings are static, so the old stream is saved and everything is reset in
        // finally.
        PrintStream old = JCDebug.getPrintStream();
        try {
            JCDebug.setPrintStream(new PrintStream(out, true));
            JCDebug.setEnabled(true);
            JCDebug.setLevel(2);
            JCDebug.setTags(new String[] {"draw"});
            // Only this line passes both filters: level 1 is within the limit 2, and "draw" is an
            // enabled tag. Level 3 is too deep, and "axis" is not enabled.
            JCDebug.println(1, "draw", "shown");
            JCDebug.println(3, "draw", "too deep");
            JCDebug.println(1, "axis", "other tag");
            // A message without a tag is printed, and level 2 equal to the limit passes.
            JCDebug.println(2, "untagged");
            JCDebug.setEnabled(false);
            JCDebug.println("disabled");
            // While debugging is disabled, a failing assertion neither prints nor throws.
            JCDebug.assertThat(false);
        } finally {
            JCDebug.setEnabled(false);
            JCDebug.setTags(null);
            JCDebug.setLevel(Integer.MAX_VALUE);
            JCDebug.setPrintStream(old);
        }
        // Removing \r makes the comparison independent of the platform line separator.
        String text = out.toString().replace("\r", "");
        assertEquals("shown\nuntagged\n", text);
    }

    @Test(expected = AssertionException.class)
    public void enabledAssertionThrows() {
        // With debugging enabled, a failing assertThat throws AssertionException; finally disables
        // debugging again.
        JCDebug.setEnabled(true);
        try {
            JCDebug.assertThat(1 > 2, "no");
        } finally {
            JCDebug.setEnabled(false);
        }
    }
}
