/*
 * Builds charts from HTML pages with JCChartFactory, saves them back to pages and reloads them.
 * Each round trip checks that the header, the axis titles, the chart type, the series and the
 * colours survive. The second test saves under each of the three data output types, then checks
 * how many files land in the folder and that the values read back.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.util.legend.JCLegend;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Charts made from and saved to HTML pages, with their data embedded, in a text file or in an
 * XML file.
 */
public class JCChartFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Used on the example chart both before and after a save round trip, so every property checked
     * here must be written by saveChartToFile and read back by makeChartFromFile.
     */
    public static void assertExampleChart(JCChart c) {
        assertEquals("Sales by quarter", ((JLabel)c.getHeader()).getText());
        assertTrue(c.getHeader().isVisible());
        assertEquals("Quarter", c.getChartArea().getXAxis(0).getTitle().getText());
        assertEquals("Units", c.getChartArea().getYAxis(0).getTitle().getText());
        ChartDataView v = c.getDataView(0);
        assertEquals(JCChart.BAR, v.getChartType());
        assertEquals(2, v.getNumSeries());
        assertEquals("South", v.getSeries(1).getLabel());
        assertEquals(22.0, v.getSeries(1).getY(2), 0.0);
        assertTrue(!v.getChartStyle(0).getFillStyle().getColor().equals(v.getChartStyle(1).getFillStyle().getColor()));
    }

    @Test
    public void examplePageMakesItsChartAndSavesToAPageThatLoadsBack() throws Exception {
        JCChart c = JCChartFactory.makeChartFromFile("examples/test.html", "chart", 0);
        assertEquals("chart", c.getName());
        assertExampleChart(c);
        assertEquals(JCLegend.SOUTH, c.getLegend().getAnchor());

        // The saved page uses output type 1 with no file name.
        JCChartFactory.setOutputDataPropertiesOnChart(c, 1, null);
        String out = new File(folder.getRoot(), "test.new.html").getPath();
        JCChartFactory.saveChartToFile(c, out, 0);
        JCChart d = JCChartFactory.makeChartFromFile(out, "chart", 0);
        assertExampleChart(d);
        assertEquals(JCLegend.SOUTH, d.getLegend().getAnchor());
    }

    @Test
    public void dataSavedEmbeddedAsTextAndAsXmlReadsBack() throws Exception {
        for (int type = 1; type <= 3; type++) {
            JCChart c = new JCChart();
            c.setName("c" + type);
            c.getDataView(0).setDataSource(new JCStringDataSource("ARRAY 2 3\n1 2 3\n'A' 5 6 7\n'B' 8 9 10\n"));
            File dir = folder.newFolder();
            JCChartFactory.setOutputDataPropertiesOnChart(c, type, new File(dir, "sales").getPath());
            File page = new File(dir, "page.html");
            JCChartFactory.saveChartToFile(c, page.getPath(), 0);
            // Type 1 leaves only the page in the folder, while types 2 and 3 add a second file
            // beside it.
            assertEquals(type == 1 ? 1 : 2, dir.list().length);

            ChartDataView v = JCChartFactory.makeChartFromFile(page.getPath(), "c" + type, 0).getDataView(0);
            assertEquals(2, v.getNumSeries());
            // The source has the x row 1 2 3 and the series A 5 6 7 and B 8 9 10, so B's second y
            // is 9 and the third x is 3.
            assertEquals(9.0, v.getSeries(1).getY(1), 0.0);
            assertEquals(3.0, v.getSeries(0).getX(2), 0.0);
        }
    }
}
