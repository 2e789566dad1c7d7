package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class BundleAndLicenceTest {

    private static final Locale TEST = new Locale("xx");

    @Test
    public void bundleLooksUpPlainPatternAndChoiceTexts() {
        assertEquals("OK", JCChartBundle.string(JCChartBundle.key1, Locale.ENGLISH));
        assertEquals("Other", JCChartBundle.string("en", "", JCChartBundle.key3));
        assertEquals("3 of 4", JCChartBundle.string(JCChartBundle.key1, new Object[] {"3", "4"}, TEST));
        assertEquals("one views", JCChartBundle.string(JCChartBundle.key3, new Object[] {Integer.valueOf(1)},
            new double[] {0, 1, 2}, new String[] {"no", "one", "many"}, 0, TEST));
        assertEquals("many views", JCChartBundle.string(JCChartBundle.key3, new Object[] {Integer.valueOf(5)},
            new double[] {0, 1, 2}, new String[] {"no", "one", "many"}, 0, TEST));
        // a key the test locale lacks falls back to the default table
        assertEquals("No license file found in CLASSPATH",
            JCChartBundle.string("Corrupted Chart license file", TEST));
    }

    @Test
    public void licenceWithoutResourceIsRefusedWithItsMessage() {
        assertFalse(Redir.isValid());
        String[] msg = Redir.getLicenseExceptionMessage();
        assertEquals("No license file found in CLASSPATH", msg[0]);
        assertNull(msg[1]);
    }
}
