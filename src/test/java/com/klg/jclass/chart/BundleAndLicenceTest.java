/*
 * Checks text lookup in JCChartBundle and the licence check in Redir. Texts are looked up plain,
 * with pattern arguments, and as choices picked by a number, under English and under an invented
 * locale that falls back to the default table for keys it lacks. The licence tests read Redir's
 * validity and its two-part message twice: once with no licence file, and once with a malformed
 * file that a separate class loader finds first on its path.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BundleAndLicenceTest {

    /**
     * An invented locale, so lookups under it exercise the pattern texts and the fallback to the
     * default table.
     */
    private static final Locale TEST = new Locale("xx");

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void bundleLooksUpPlainPatternAndChoiceTexts() {
        assertEquals("OK", JCChartBundle.string(JCChartBundle.key1, Locale.ENGLISH));
        assertEquals("Other", JCChartBundle.string("en", "", JCChartBundle.key3));
        assertEquals("3 of 4", JCChartBundle.string(JCChartBundle.key1, new Object[] {"3", "4"}, TEST));
        // With limits 0, 1 and 2, the value 1 picks "one", and 5, past the last limit, picks
        // "many".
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

    @Test
    public void malformedLicenceIsRefusedWithItsMessage() throws Exception {
        FileWriter w = new FileWriter(new File(dir.getRoot(), "jclass-desktopviews.licenses"));
        w.write("product=jclass.chart\nserial_number=\\uZZ12\n");
        w.close();
        // a class loader of its own, which finds the licence file, loads Redir afresh
        URL classes = Redir.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent keeps the application class loader out, so Redir and its static state load
        // anew from these two URLs, with the temporary folder searched first.
        Class redir = new URLClassLoader(new URL[] {dir.getRoot().toURI().toURL(), classes}, null)
            .loadClass(Redir.class.getName());
        // Reflection is needed because this Redir comes from another loader and cannot be cast to
        // the class compiled here.
        assertEquals(Boolean.FALSE, redir.getMethod("isValid").invoke(null));
        String[] msg = (String[]) redir.getMethod("getLicenseExceptionMessage").invoke(null);
        assertEquals("License file does not contain Chart license", msg[0]);
        assertNull(msg[1]);
    }
}
