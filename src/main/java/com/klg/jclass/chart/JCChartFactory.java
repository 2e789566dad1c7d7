package com.klg.jclass.chart;

import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Makes charts from property files and saves charts to them. The only format is HTML: the
 * parameters of a named applet block.
 */
public class JCChartFactory {

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private JCChartFactory() {
    }

    /**
     * Makes a chart from the parameters of an applet block in a page. Data files named there are
     * read relative to the page.
     * @param file the page
     * @param chartName the NAME of the applet block; it becomes the chart's name
     * @param type the format, HTML
     * @return the chart
     * @exception JCIOException if the page or a data file cannot be read
     */
    public static JCChart makeChartFromFile(String file, String chartName, int type) throws JCIOException {
        // The type argument is not read; HTML is the only format handled.
        JCHTMLStringAccessor acc = new JCHTMLStringAccessor(new File(file), chartName);
        JCChart chart = new JCChart();
        chart.setName(chartName);
        // A null loader leaves the chart with the defaults of a new chart.
        PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart, acc);
        if (loader != null) {
            loader.loadProperties(acc, null);
        }
        return chart;
    }

    /**
     * Saves the chart's properties, those that differ from a new chart's, as the parameters of
     * an applet block named as the chart ("chart" for a chart with no name).
     * @param chart the chart
     * @param file the page written
     * @param type the format, HTML
     * @exception IOException if the page or a data file cannot be written
     */
    public static void saveChartToFile(JCChart chart, String file, int type) throws IOException {
        // The same default is needed when the page is loaded again, so the block name must match.
        String name = chart.getName() == null ? "chart" : chart.getName();
        JCHTMLStringPersistor p = new JCHTMLStringPersistor(name);
        // Comparing against a new chart keeps only the properties that differ from the defaults.
        PropertySaveModel saver = PropertySaveFactory.makeSaver(chart, new JCChart(), p);
        if (saver != null) {
            saver.saveProperties(p, "", 0);
        }
        // UTF-8 is named so the page does not depend on the platform's default encoding.
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        // The writer is closed even when the write fails, so the file handle is not left open.
        try {
            w.write(p.getString());
        } finally {
            w.close();
        }
    }

    /**
     * Sets how the data of every view of the chart is saved. For a text or XML file each view
     * gets its own file: the output name, then the view number for views after the first, then
     * ".dat" or ".xml". The properties name the file without its folder, so the page has to be
     * saved in the same folder.
     * @param chart the chart
     * @param saveType 0 none, 1 embedded, 2 text file, 3 XML file
     * @param outFile the path of the data files without suffix (types 2 and 3); null for "data"
     */
    public static void setOutputDataPropertiesOnChart(JCChart chart, int saveType, String outFile) {
        List views = chart.getDataView();
        for (int i = 0; i < views.size(); i++) {
            OutputDataProperties odp;
            if (saveType == 2 || saveType == 3) {
                // For example, outFile "out/data", type 2 and three views give out/data.dat,
                // out/data1.dat and out/data2.dat.
                String path = (outFile == null ? "data" : outFile) + (i == 0 ? "" : "" + i)
                    + (saveType == 2 ? ".dat" : ".xml");
                // Only the bare file name, such as "data1.dat", goes into the properties, which is
                // why the page must sit in the same folder.
                odp = new OutputDataProperties(path, new File(path).getName(), null, saveType);
            } else {
                // Types 0 and 1, and any other value, get no file paths.
                odp = new OutputDataProperties(null, null, null, saveType);
            }
            ((ChartDataView)views.get(i)).setOutputDataProperties(odp);
        }
    }
}
