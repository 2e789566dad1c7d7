/*
 * Tests the HTML applet-parameter format. JCHTMLStringPersistor writes PARAM tags inside an APPLET
 * block, and JCHTMLStringAccessor reads back the block with a given name from a page file. The
 * tests check escaping in both directions, which blocks and tags are read, and how file and URL
 * parameters resolve against the page's own directory. pageFile is shared with the other property
 * tests.
 */
package com.klg.jclass.chart.property.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.property.ImageMapInfoPropertySave;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLParamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedParamsOfAnAppletBlockLoadBackWithTheirText() throws Exception {
        // The URL has & and quotes, and the extra text has quotes, an accented letter, angle
        // brackets and a newline, all of which must survive.
        ImageMapInfo info = new ImageMapInfo("a.html?x=1&y=\"2\"", "title=\"Caf\u00e9 <1>\"\nalt='b'");
        ImageMapInfoPropertySave saver = new ImageMapInfoPropertySave();
        saver.setSource(info);
        saver.setDefault(new ImageMapInfo());
        JCHTMLStringPersistor persistor = new JCHTMLStringPersistor("chart");
        saver.saveProperties(persistor, "imageMapInfo.", 2);
        persistor.writeProperty("", "data", 4, "ARRAY '' 1 2\n'say \\\"hi\\\"' 1.0 2.0\n");
        // A null value writes no tag; the page is then checked not to contain "nothing".
        persistor.writeProperty("", "nothing", 4, null);

        String html = persistor.getString();
        String[] lines = html.split("\n");
        assertEquals("<APPLET NAME=\"chart\">", lines[0]);
        // & is written as &#38; and " as &#34;, and each PARAM line is indented by two spaces.
        assertEquals("  <PARAM NAME=\"imageMapInfo.url\" VALUE=\"a.html?x=1&#38;y=&#34;2&#34;\">", lines[1]);
        assertFalse(html.contains("nothing"));
        assertTrue(html.endsWith("</APPLET>\n"));

        ImageMapInfo loaded = new ImageMapInfo();
        // The block is wrapped in other markup to check that the accessor finds it inside a whole
        // page.
        JCHTMLStringAccessor accessor = new JCHTMLStringAccessor(pageFile("<html>" + html + "</html>"), "chart");
        PropertyLoadFactory.load(accessor, loaded, "imageMapInfo.");
        assertEquals(info.getUrl(), loaded.getUrl());
        assertEquals(info.getExtra(), loaded.getExtra());
        // The backslashes in the data value come back unchanged.
        assertEquals("ARRAY '' 1 2\n'say \\\"hi\\\"' 1.0 2.0\n", accessor.getProperty("data"));
    }

    @Test
    public void onlyTheParamsOfTheNamedAppletBlockAreRead() throws Exception {
        // This page mixes the cases a reader must tell apart: a PARAM outside any block, a block
        // with another name, a commented-out block, mixed-case tags with single quotes and
        // reversed attributes, named and hex entities, an unquoted value with a trailing space, a
        // PARAM with no value, and a second "chart" block.
        File page = pageFile("<param name=loose value=1>\n"
            + "<applet code=A name=other><PARAM NAME=\"header.text\" VALUE=\"Other\"></applet>\n"
            + "<!-- <APPLET NAME=chart><PARAM NAME=\"header.text\" VALUE=\"Comment\"> -->\n"
            + "<Applet Code='B' Name='chart' width=300>\n"
            + "  <param value='A &amp; B &#x263A;' name='header.text'>\n"
            + "  <PARAM NAME=data.Bar.clusterWidth VALUE=60 >\n"
            + "  <PARAM NAME=\"noValue\">\n"
            + "</APPLET> <APPLET NAME=chart><PARAM NAME=\"late\" VALUE=\"x\"></APPLET>");

        JCHTMLStringAccessor chart = new JCHTMLStringAccessor(page, "chart");
        // Values come from the first uncommented block named "chart", with &amp; and &#x263A;
        // decoded.
        assertEquals("A & B \u263a", chart.getProperty("header.text"));
        assertEquals("60", chart.getPropertyObject("data.Bar.clusterWidth"));
        assertNull(chart.getProperty("noValue"));
        assertNull(chart.getProperty("loose"));
        // A later block with the same name is not read, so only the first one counts.
        assertNull(chart.getProperty("late"));
        assertTrue(chart.searchKeysForPrefix("data.Bar"));
        assertFalse(chart.searchKeysForPrefix("data.Pie"));

        assertEquals("Other", new JCHTMLStringAccessor(page, "other").getProperty("header.text"));
        assertNull(new JCHTMLStringAccessor(page, "none").getProperty("header.text"));
        // With a null name, the accessor reads the PARAM that lies outside every applet block.
        assertEquals("1", new JCHTMLStringAccessor(page, null).getProperty("loose"));
    }

    @Test
    public void filesNamedInAPageAreFoundNextToIt() throws Exception {
        File dir = folder.newFolder("pages");
        // The data file sits beside the page and is named relatively, so it resolves only if the
        // page's directory is used.
        write(new File(dir, "chart.dat"), "ARRAY 1 1\n");
        File page = new File(dir, "test.html");
        write(page, "<APPLET NAME=chart><PARAM NAME=dataFile VALUE=chart.dat>"
              + "<PARAM NAME=dataFileAccess VALUE=File>"
              + "<PARAM NAME=data.series1.fill.image.fileName VALUE=\"img/a.gif\"></APPLET>");
        JCHTMLStringAccessor accessor = new JCHTMLStringAccessor(page, "chart");

        OutputDataProperties out = new OutputDataProperties();
        // Asking for "data" reads the dataFile parameter. The stream opens the file beside the
        // page, and out records the name as written plus the access "File", which reads back as 1.
        InputStream in = accessor.getFilePropertyStream("data", out);
        assertEquals('A', in.read());
        in.close();
        assertEquals("chart.dat", out.getPropertyName());
        assertEquals(1, out.getFileAccess());
        // There is no dataFile1 parameter, so the result is null.
        assertNull(accessor.getFilePropertyStream("data1", new OutputDataProperties()));

        OutputProperties image = new OutputProperties();
        // The prefix plus "image.fileName" names the image. Its URL resolves against the page's
        // directory, while the stored name keeps the relative form, with access reported as URL.
        URL url = accessor.getPropertyURL("data.series1.fill.", image);
        assertEquals(new File(dir, "img/a.gif").toURI().toURL(), url);
        assertEquals("img/a.gif", image.getPropertyName());
        assertEquals("URL", image.getFileAccessStringFromEnum(image.getFileAccess(), false));
        assertNull(accessor.getPropertyURL("data.series2.fill.", image));
    }

    /** A page file (deleted when the VM exits) holding the given HTML. */
    public static File pageFile(String html) throws Exception {
        // createTempFile gives each page a unique name, so tests that write pages do not overwrite
        // each other.
        File file = File.createTempFile("page", ".html");
        file.deleteOnExit();
        write(file, html);
        return file;
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
