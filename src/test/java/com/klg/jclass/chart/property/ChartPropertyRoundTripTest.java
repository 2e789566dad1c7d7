/*
 * Round-trips JCChart properties through HTML applet parameters. save writes a chart into an
 * APPLET block named "chart", using a fresh JCChart as the baseline to compare against. load reads
 * that block from a temporary page file into a new chart. Most tests set properties, compare the
 * loaded chart with the original, and sometimes compare a second saved page with the first. Others
 * load hand-written pages with unreadable numbers, unpaired labels or gaps in names, and check
 * that loading keeps current values instead of failing. The exception is one parameter whose bad
 * value aborts the load.
 */
package com.klg.jclass.chart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.property.html.HTMLParamTest;
import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.io.OutputDataProperties;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * A chart saved to HTML applet parameters and loaded into a new chart comes back the same.
 */
public class ChartPropertyRoundTripTest {

    /**
     * The asserts read this as two series, Up and Down, each with four points. Down's second y
     * value is the 30 checked on the loaded bar view.
     */
    static final String DATA = "ARRAY 'Two' 2 4\n1 2 3 4\n'Up' 10 20 30 40\n'Down' 40 30 20 10\n";

    static String save(JCChart chart) throws Exception {
        // "chart" is the applet name that load's accessor looks up, so save and load must use the
        // same name.
        JCHTMLStringPersistor p = new JCHTMLStringPersistor("chart");
        // The fresh JCChart is the default the saver compares against, and the empty prefix puts
        // the chart's keys at the top level of the block.
        PropertySaveFactory.makeSaver(chart, new JCChart(), p).saveProperties(p, "", 0);
        return p.getString();
    }

    static JCChart load(String html) throws Exception {
        // The accessor reads a file, not a string, so the HTML is written to a temporary page
        // first.
        JCHTMLStringAccessor acc = new JCHTMLStringAccessor(HTMLParamTest.pageFile(html), "chart");
        JCChart chart = new JCChart();
        PropertyLoadFactory.makeLoader(chart, acc).loadProperties(acc, null);
        return chart;
    }

    /** A new chart showing DATA, which it saves embedded. */
    static JCChart chartOfData() throws Exception {
        JCChart c = new JCChart();
        c.getDataView(0).setDataSource(new JCStringDataSource(DATA));
        c.getDataView(0).setOutputDataProperties(new OutputDataProperties(null, null, null, 1));
        return c;
    }

    /** The texts of the y axis's marks, after painting the chart off screen; a tick reads null. */
    static String yLabels(JCChart c) {
        // Axis annotations come from layout and painting, so the chart is sized, laid out and
        // snapshot before the marks are read. Comparing these strings therefore compares what each
        // axis really shows.
        c.setSize(400, 300);
        c.doLayout();
        c.snapshot();
        Vector marks = c.getChartArea().getYAxis(0).getAnnotations();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < marks.size(); i++) {
            // StringBuffer appends a null text as "null", so ticks still take a place in the
            // string and the positions line up between charts.
            s.append(((JCValueLabel)marks.elementAt(i)).getText()).append(' ');
        }
        return s.toString();
    }

    /**
     * Finds an enum name's position in the string array of JCChartEnumMappings and returns the int
     * at that same position in the parallel values array. For example, if "Zoom" is the third
     * trigger string, the result is the third trigger value. An unknown name throws, with the name
     * as the message.
     */
    static int value(String name, String[] strings, int[] values) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(name)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    public void chartSavedToHtmlLoadsBackWithItsPropertiesAndData() throws Exception {
        JCChart c = new JCChart();
        ((JLabel)c.getHeader()).setText("Sales \"2024\" \u00e9");
        c.getHeader().setVisible(true);
        int zoom = value("Zoom", JCChartEnumMappings.trigger_strings, JCChartEnumMappings.trigger_values);
        int ctrl = value("Ctrl", JCChartEnumMappings.eventMod_strings, JCChartEnumMappings.eventMod_values);
        // This adds a Ctrl-plus-Zoom trigger. After loading, the chart is searched for a trigger
        // with both values, because it may hold other triggers too.
        c.addTrigger(ctrl, zoom);

        ChartDataView plot = c.getDataView(0);
        plot.setDataSource(new JCStringDataSource(DATA));
        // The semicolon and quotes in the series name check that characters used as separators
        // inside values survive the round trip.
        plot.getSeries(0).setName("up;\"1\"");
        plot.getChartStyle(1).getLineStyle().setColor(Color.magenta);
        plot.getChartStyle(2).getFillStyle().setColor(new Color(1, 2, 3));
        ChartDataView bar = c.addDataView(1);
        bar.setChartType(JCChart.BAR);
        bar.setDataSource(new JCStringDataSource(DATA));
        ((JCBarChartFormat)bar.getChartFormat()).setClusterWidth(60);
        for (int i = 0; i < c.getNumData(); i++) {
            // Both the plot and bar views get this output setting, so both data sets are written
            // into the page.
            c.getDataView(i).setOutputDataProperties(new com.klg.jclass.util.io.OutputDataProperties(null, null, null, 1));
        }

        JCAxis x = c.getChartArea().getXAxis(0);
        JCAxis y = c.getChartArea().getYAxis(0);
        x.getTitle().setText("Month");
        x.getTitle().setVisible(true);
        y.getTitle().setText("Units");
        y.getTitle().setVisible(true);
        x.setAnnotationMethod(1);
        // The trailing null entry is not kept: only two labels come back after loading.
        x.setValueLabels(new JCValueLabel[] {new JCValueLabel(1, "Jan"), new JCValueLabel(2, "Feb"), null});
        y.setGridVisible(true);
        y.setMax(60);

        JCChartLabel label = new JCChartLabel("Peak");
        label.setAttachMethod(1);
        label.setCoord(new Point(40, 50));
        // Attach method 1 with a pixel point; the point is compared exactly after loading.
        c.getChartLabelManager().addChartLabel(label);

        String html = save(c);
        JCChart d = load(html);

        assertEquals("Sales \"2024\" \u00e9", ((JLabel)d.getHeader()).getText());
        assertTrue(d.getHeader().isVisible());
        boolean found = false;
        for (int i = 0; i < d.getNumTriggers(); i++) {
            EventTrigger t = d.getTrigger(i);
            found |= t.getAction() == zoom && t.getModifiers() == ctrl;
        }
        // Passing the page as the message shows the saved HTML when the trigger is missing.
        assertTrue(html, found);

        assertEquals(2, d.getNumData());
        ChartDataView p2 = d.getDataView(0);
        ChartDataView b2 = d.getDataView(1);
        assertEquals(JCChart.PLOT, p2.getChartType());
        assertEquals(JCChart.BAR, b2.getChartType());
        assertEquals(60, ((JCBarChartFormat)b2.getChartFormat()).getClusterWidth());
        assertEquals(2, b2.getNumSeries());
        assertEquals(30.0, b2.getSeries(1).getY(1), 0.0);
        assertEquals("up;\"1\"", p2.getSeries(0).getName());
        assertEquals(Color.magenta, p2.getChartStyle(1).getLineStyle().getColor());
        // Three styles come back, including index 2 with the fill colour set on the saved chart,
        // even though DATA has only two series.
        assertEquals(3, p2.getChartStyle().size());
        assertEquals(new Color(1, 2, 3), p2.getChartStyle(2).getFillStyle().getColor());

        JCAxis x2 = d.getChartArea().getXAxis(0);
        JCAxis y2 = d.getChartArea().getYAxis(0);
        assertEquals("Month", x2.getTitle().getText());
        assertEquals("Units", y2.getTitle().getText());
        assertEquals(1, x2.getAnnotationMethod());
        JCValueLabel[] vl = x2.getValueLabels();
        assertEquals(html, 2, vl.length);
        assertEquals("Feb", vl[1].getText());
        assertTrue(y2.isGridVisible());
        assertEquals(60.0, y2.getMax(), 0.0);

        assertEquals(1, d.getChartLabelManager().getChartLabels().size());
        JCChartLabel l2 = (JCChartLabel)d.getChartLabelManager().getChartLabels().get(0);
        assertEquals("Peak", ((JLabel)l2.getComponent()).getText());
        assertEquals(new Point(40, 50), l2.getCoord());
    }

    @Test
    public void namedAnnotationKeepsItsNameAndLabelExtentOverTwoRoundTrips() throws Exception {
        JCChart c = new JCChart();
        JCAnno a = new JCAnno();
        a.setName("myAnno");
        a.setLabelExtent(7);
        c.getChartArea().getXAxis(0).addAnnotation(a);
        String first = save(c);
        // Saving the loaded chart must give the same text, so load followed by save is stable for
        // a named annotation.
        String second = save(load(first));
        assertEquals(first, second);
        // The added annotation sits at index 2 of the loaded axis's list, after two entries that
        // are already there.
        JCAnno b = (JCAnno)load(second).getChartArea().getXAxis(0).getAnnotationList().get(2);
        assertEquals("myAnno", b.getName());
        assertEquals(7, b.getLabelExtent());
    }

    @Test
    public void axisPrecisionLoadsBackAsTheSameLabels() throws Exception {
        JCChart c = chartOfData();
        // Precision changes how many decimals the y labels show. The test compares the rendered
        // labels, not the stored precision.
        c.getChartArea().getYAxis(0).setPrecision(1);
        JCChart d = load(save(c));
        assertEquals(yLabels(c), yLabels(d));
    }

    @Test
    public void gridInTheAxisColourLoadsBackInItAndSavesTheSamePage() throws Exception {
        JCChart c = new JCChart();
        JCAxis y = c.getChartArea().getYAxis(0);
        y.setForeground(new Color(200, 0, 0));
        // The grid is shown in the axis's own foreground colour. After loading, the grid line must
        // have that colour, and saving again must give an identical page, so the colour is neither
        // lost nor written differently.
        y.setGridVisible(true);
        String first = save(c);
        JCChart d = load(first);
        assertEquals(new Color(200, 0, 0), d.getChartArea().getYAxis(0).getGridStyle().getLineStyle().getColor());
        assertEquals(first, save(d));
    }

    @Test
    public void badNumberForAnAxisBoundLeavesTheAxisAsWithoutIt() throws Exception {
        // Both loads share this data of one series with three points, so any difference between
        // them comes from the axis parameters alone.
        String page = "<applet name=chart><param name=data value=\"ARRAY '' 1 3\n1 2 3\n'A' 10 20 30\n\">";
        // "sixty" and "-x" cannot be parsed. The chart that gets them must match the chart without
        // them in its y labels and its x minimum.
        JCChart bad = load(page + "<param name=yaxis.max value=sixty><param name=xaxis.min value=-x></applet>");
        JCChart none = load(page + "</applet>");
        assertEquals(yLabels(none), yLabels(bad));
        assertEquals(none.getChartArea().getXAxis(0).getMin(), bad.getChartArea().getXAxis(0).getMin(), 0.0);
    }

    @Test
    public void seriesAddedAfterLoadingGetsTheStyleItGetsOnTheSavedChart() throws Exception {
        JCChart c = chartOfData();
        JCChart d = load(save(c));
        // Index 2 is past the two series in DATA, so both charts make this style on demand.
        // Loading must not shift the sequence of default styles that new series receive.
        JCChartStyle saved = c.getDataView(0).getChartStyle(2);
        JCChartStyle loaded = d.getDataView(0).getChartStyle(2);
        assertEquals(saved.getLineStyle().getColor(), loaded.getLineStyle().getColor());
        assertEquals(saved.getSymbolStyle().getShape(), loaded.getSymbolStyle().getShape());
    }

    @Test
    public void unparsableNumbersKeepTheCurrentValues() throws Exception {
        // depth, gap and clusterWidth have unreadable values, while elevation and chartType are
        // valid. The asserts show which values remain: depth 0, gap 10 and cluster width 80, next
        // to the parsed 12 and BAR.
        JCChart d = load("<applet name=chart>"
            + "<param name=chartArea.depth value=deep><param name=chartArea.elevation value=12>"
            + "<param name=yaxis.gap value=big><param name=data.chartType value=BAR>"
            + "<param name=data.Bar.clusterWidth value=wide></applet>");
        assertEquals(0, d.getChartArea().getDepth());
        assertEquals(12, d.getChartArea().getElevation());
        assertEquals(10, d.getChartArea().getYAxis(0).getGap());
        assertEquals(JCChart.BAR, d.getDataView(0).getChartType());
        assertEquals(80, ((JCBarChartFormat)d.getDataView(0).getChartFormat()).getClusterWidth());
    }

    @Test
    public void handWrittenPageWithAnUnpairedValueLabelAndAGapInTheViewNamesLoads() throws Exception {
        // "1;Jan;2" pairs 1 with Jan and leaves 2 without a text, so one label loads. The view
        // names start at 2 with no dataName1, and label1 refers to the view named second, which
        // the assert finds at index 1.
        JCChart d = load("<applet name=chart><param name=xaxis.valueLabels value=\"1;Jan;2\">"
            + "<param name=dataName2 value=second><param name=dataName3 value=third>"
            + "<param name=labelName1 value=label1><param name=label1.dataView value=second></applet>");
        assertEquals(1, d.getChartArea().getXAxis(0).getValueLabels().length);
        JCChartLabel l = (JCChartLabel)d.getChartLabelManager().getChartLabels().get(0);
        assertSame(d.getDataView(1), l.getDataView());
    }

    @Test
    public void loadThatFailsLeavesTheChartUnbatched() throws Exception {
        JCHTMLStringAccessor acc = new JCHTMLStringAccessor(HTMLParamTest.pageFile(
            "<applet name=chart><param name=lastLabelIndex value=many></applet>"), "chart");
        JCChart chart = new JCChart();
        try {
            PropertyLoadFactory.makeLoader(chart, acc).loadProperties(acc, null);
            fail();
        } catch (NumberFormatException e) {
            // The NumberFormatException escapes the loader, but the chart must not be left
            // batched.
            assertFalse(chart.isBatched());
        }
    }
}
