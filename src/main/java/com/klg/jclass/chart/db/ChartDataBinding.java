/*
 * Adapts a DataBinding for chart use by forwarding every table, row, row insert, row delete and
 * cell change notice to the owning DataBoundSource's refreshChart, which then pulls values back
 * through getLabels and getData. Both read only the rows from getFirstRow to getLastRow, a window
 * set by startPoint and endPoint unless allRows is true. Current-row moves are always accepted and
 * otherwise ignored.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.util.DataBinding;

class ChartDataBinding extends DataBinding {
    protected DataBoundSource dataSource;
    protected DataChart dataChart;
    
    /**
     * Constructs a data binding between the DataBoundSource and dataChart.
     */
    ChartDataBinding (DataChart dataChart, DataBoundSource dataSource) {
        super(dataChart);

        this.dataSource = dataSource;
        this.dataChart = dataChart;
    }

    /**
     * Returns the row at which the cursor is current positioned.
     */
    public int getCurrentRowIndex () {
        return super.getCurrentRowIndex();
    }

    protected void currentRowChanged (int oldRow) {}

    protected boolean beforeCurrentRowChange() {
        return true;
    }
    
    protected void tableChanged () {
        dataSource.refreshChart();
    }

    protected void rowDataChanged (int row) {
        dataSource.refreshChart();
    }

    protected void rowInserted () {
        dataSource.refreshChart();
    }

    protected void rowDeleted () {
        dataSource.refreshChart();
    }

    protected void setDataAvailable (boolean dataAvail) {}

    protected void cellDataChanged (int row, String col) {
        dataSource.refreshChart();
    }

    protected int getFirstRow () { 
        // With allRows false, the window starts at startPoint even if the table has fewer rows.
        return allRows ? 0 : startPoint;
    }
    
    protected int getLastRow () { 
        // The end is clamped to the last real row: with 30 rows and endPoint 100 this gives 29, so
        // rows 0 through 29 give 30 entries.
        int lastPoint = binding.getRowCount()-1;
        return allRows ? lastPoint : Math.min(lastPoint, endPoint);
    }
    
    public String[] getLabels (String column) {
        // A null or empty column name gives null rather than an array of nulls.
        if (!binding.isDataAvailable() || column == null || column.length() == 0) 
        	return null;
        
        int firstRow = getFirstRow();
        int lastRow = getLastRow();
        String[] labels = new String[lastRow - firstRow + 1];

        for (int i = firstRow; i <= lastRow; i++) {
            try {
                // A row whose cell lookup fails, or whose cell is empty, leaves a null entry, so
                // the array length always matches the row range.
                Object cell = binding.getCell(this, i, column);
                labels[i-firstRow] = (cell == null) ? null : cell.toString();
            }
            catch (DataModelException de) {
            	de.printStackTrace();
            }
        }

        return labels;
    }
    
    
    public double[] getData (String column) {
        if (!binding.isDataAvailable()) 
            return null;

        int firstRow = getFirstRow();
        int lastRow = getLastRow();
        // Cells that are neither a Number nor a String, or whose lookup or parse fails, keep the
        // array's default of 0.0.
        double[] values = new double[lastRow-firstRow + 1];
        Object obj = null;

        for (int i = firstRow; i <= lastRow; i++) {
            try {
                obj = binding.getCell(this, i, column);
		        if (obj instanceof Number) {
                    values[i-firstRow] = ((Number)obj).doubleValue();
		        }
		        else if (obj instanceof String) {
                    // A text cell such as "3.5" is parsed as a double, giving 3.5.
                    values[i-firstRow] = (java.lang.Double.valueOf((String)obj)).doubleValue();
                }
            }
            catch (DataModelException de) { 
                processException(de);
            }
            catch (ClassCastException cce) { 
                 // The bad value is printed, and the row keeps 0.0.
                 System.out.println("Invalid double value for column '"+ column + "', row "+i+": " + obj);
            }
            catch (NumberFormatException nfe) { 
                 System.out.println("Invalid double value for column '"+ column + "', row "+i+": " + obj);
            }
        }
        return values;
    }

    /**
     * Returns true if the given column type represents a number, 
     * otherwise false.
     */
    public static boolean isNumerical (int javaColType) {
        // True only for these seven type codes; any other code, including unknown ones, counts as
        // non-numerical.
        if (javaColType == 1002 || 
            javaColType == 1003 || 
            javaColType == 1004 || 
            javaColType == 1006 || 
            javaColType == 1007 || 
            javaColType == 1011 || 
            javaColType == 1012)
            return true;
        else
            return false;
    }

    public boolean isNumericalColumn (String column) {
        return ChartDataBinding.isNumerical(getJavaColumnType(column));
    }


    public boolean isEnabled() {
        // Reports false when no binding is attached, instead of failing.
        return binding != null ? binding.isDataAvailable() : false;
    }


    public boolean isValidColumn (String column) {
        // getColumnIndex returns -1 for a column the binding does not know.
        return binding.getColumnIndex(column) != -1;
    }

    /**
     * By default rows 0 through 100 are charted, at most 101 rows, or fewer when the table is
     * shorter.
     */
    public static final int START_POINT = 0;
    public static final int END_POINT = 100;
    
    protected int startPoint = START_POINT;
    protected int endPoint = END_POINT; 
    protected boolean allRows = false;
}
