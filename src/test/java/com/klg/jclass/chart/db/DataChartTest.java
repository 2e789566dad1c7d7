package com.klg.jclass.chart.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBinding;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBindingTest;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

/**
 * A chart bound to a data model: the labels column gives the point labels, the data columns the
 * series, and the model's changes reach the chart's view.
 */
public class DataChartTest {

    /** A chart bound to the four-row sales model, Name as labels, Price and Units as series. */
    static DataChart bound(DataModel dm) {
        DataChart chart = new DataChart();
        chart.setDataSource(dm);
        chart.setPointLabelsColumn("Name");
        chart.setDataColumns(new String[] {"Price", "Units"});
        return chart;
    }

    static String labels(ChartDataView v) {
        // Vector's toString gives the "[a, b]" form and shows empty labels as null.
        return new Vector(v.getPointLabels()).toString();
    }

    @Test
    public void modelRowsBecomeSeries() {
        ChartDataView v = bound(JBuilderDataBinding.getBinding(JBuilderDataBindingTest.salesDataSet())
                                .getDataModel()).getDataView(0);
        assertEquals(2, v.getNumSeries());
        assertArrayEquals(new double[] {1.5, 2.5, 3.5, 4.5}, v.getSeries(0).getY(), 0);
        assertArrayEquals(new double[] {10, 20, 30, 40}, v.getSeries(1).getY(), 0);
        // The x values are the row indices from 0.
        assertArrayEquals(new double[] {0, 1, 2, 3}, v.getSeries(1).getX(), 0);
        assertEquals("[North, South, East, West]", labels(v));
        // the series take their labels from the columns, in the order chosen
        assertEquals("Price", v.getSeries(0).getLabel());
        assertEquals("Units", v.getSeries(1).getLabel());
    }

    @Test
    public void modelChangesReachView() throws Exception {
        DataModel dm = JBuilderDataBinding.getBinding(JBuilderDataBindingTest.salesDataSet()).getDataModel();
        ChartDataView v = bound(dm).getDataView(0);
        Binding b = new Binding(dm);
        // Column 1 is Units, plotted as series 1.
        b.setCell(null, 1, 1, new Integer(25));
        assertEquals(25, v.getSeries(1).getY(1), 0);

        b.addRow(null);
        // the new row, still empty, has no label
        assertEquals("[North, South, East, West, null]", labels(v));
        b.setCell(null, 4, 0, "Central");
        b.setCell(null, 4, 2, new Double(6));
        b.commitRow(null, 4);
        // The committed row's Price reaches series 0.
        assertArrayEquals(new double[] {1.5, 2.5, 3.5, 4.5, 6}, v.getSeries(0).getY(), 0);
        assertEquals("[North, South, East, West, Central]", labels(v));

        b.deleteRow(null, 0);
        // After row 0 is deleted, the new row's Units, never set, is plotted as 0.
        assertArrayEquals(new double[] {25, 30, 40, 0}, v.getSeries(1).getY(), 0);
        assertEquals("[South, East, West, Central]", labels(v));
    }

    /**
     * An unknown data column is reported and plotted as zeros, an unknown labels column is
     * refused; the chart still draws, and a known labels column replaces the labels.
     */
    @Test
    public void unknownColumns() throws Exception {
        DataChart chart = bound(JBuilderDataBinding.getBinding(JBuilderDataBindingTest.salesDataSet())
                                .getDataModel());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // The error is printed to System.out; it is captured and restored in finally so that a
        // failure cannot leave it redirected.
        System.setOut(new PrintStream(out, true));
        try {
            chart.setDataColumns(new String[] {"Units", "Cost"});
        }
        finally {
            System.setOut(old);
        }
        assertTrue(out.toString(), out.toString().startsWith("Data model error 103 at row 0, column Cost"));
        ChartDataView v = chart.getDataView(0);
        assertArrayEquals(new double[] {10, 20, 30, 40}, v.getSeries(0).getY(), 0);
        // The unknown column is plotted as zeros.
        assertArrayEquals(new double[] {0, 0, 0, 0}, v.getSeries(1).getY(), 0);
        try {
            chart.setPointLabelsColumn("Region");
            fail();
        }
        catch (IllegalArgumentException e) {
            assertEquals("The column Region doesn't exist in the table.", e.getMessage());
        }
        // A refused labels column leaves the labels as they were.
        assertEquals("[North, South, East, West]", labels(v));

        chart.setPointLabelsColumn("Units");
        // A numeric column used for labels is shown as text.
        assertEquals("[10, 20, 30, 40]", labels(v));
        chart.setSize(400, 300);
        // The chart needs a size and a layout before a snapshot.
        chart.doLayout();
        BufferedImage img = (BufferedImage) chart.snapshot();
        Color units = v.getSeries(0).getStyle().getLineStyle().getColor();
        // Point 3 of series 0, now Units, must be drawn in that series' line colour.
        Point p = chart.unpick(3, v.getSeries(0));
        assertEquals(units.getRGB(), img.getRGB(p.x, p.y));
    }
}
