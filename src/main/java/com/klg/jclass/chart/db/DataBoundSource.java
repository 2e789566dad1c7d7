/*
 * Feeds a chart from a data binding by creating a ChartDataBinding that points back to this
 * source, so each data change returns here as refreshChart. initColumns derives the column state
 * from the binding: all column labels, the indices of numerical columns, a labels column and, if
 * none is set, series columns. refreshPointLabels and refreshSeries then read values through the
 * binding and push them into the inherited chart data before calling updateChart. The config
 * wrapper methods expose the row window and column choices as one object and apply them back.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

class DataBoundSource extends JCDefaultDataSource {

    DataBoundSource (DataChart dc, DataModel dm) {
        // The cast selects the MetaDataModel overload, since a bare null would also match the
        // String table-name constructor.
        this(dc, dm, (MetaDataModel)null);
    }
        
    DataBoundSource (DataChart dc, DataModel dm, MetaDataModel mdm) {
        // The private constructor runs first so that dataBinding exists before any setDataBinding
        // call.
        this(dc);

        dataBinding.setDataBinding(dm, mdm);
    }
        
    DataBoundSource (DataChart dc, DataModel dm, String tableName) {
        this(dc);

        dataBinding.setDataBinding(dm, tableName);
    }
    
    DataBoundSource (DataChart dc, String query) {
        this(dc);

        dataBinding.setDataBinding(query);
    }
    
    DataBoundSource (DataChart dc, BindingModel bm) {
        this(dc);

        dataBinding.setDataBinding(bm);
    }

    private DataBoundSource (DataChart dc) {
        dataBinding = new ChartDataBinding(dc, this);
    }
    
    public String getDataBinding () {
        return dataBinding.getDataBinding();
    }
    
    public void setDataBinding (String dataSourceName) {
        dataBinding.setDataBinding(dataSourceName);
        // Unlike the BindingModel overload, this one re-reads the column lists at once.
        updateConfig();
    }
    
    public void setDataBinding (BindingModel dataBinder) {
        dataBinding.setDataBinding(dataBinder);
    }
    
    protected void setDataBinding (DataModel dm, MetaDataModel mdm) {
        dataBinding.setDataBinding(dm, mdm);
        updateConfig();
    }

    public void finalize () {
        // The binding is disposed when the garbage collector finalizes this source.
        dispose();
    }

    public void dispose () {
        dataBinding.dispose();
    }   
    
    /**
     * Example: columns Name, Sales and Cost, where the last two are numerical, give allColumns of
     * length 3, numericalColumns {1, 2}, labelsColumn Name and, when seriesColumns was null,
     * seriesColumns {Sales, Cost}.
     */
    public void initColumns () {
        if (dataBinding == null) {
            return;
        }

        allColumns = new String[dataBinding.getNumColumns()];
        int numberOfNumerical = 0;
        for (int i = 0; i < dataBinding.getNumColumns(); i++) {
            String colLabel = dataBinding.getTableColumnLabel(i);
            allColumns[i] = colLabel;
            if (dataBinding.isNumericalColumn(colLabel)) {
                numberOfNumerical++;
            }
        }
        if (allColumns.length > 0) {
            // This resets the labels column on every call, so callers that keep a user choice must
            // save and restore it, as refreshChart and setDataBindingConfigWrapper do.
            labelsColumn = allColumns[0];
        }
        boolean toInitSeries = false;
        // Series columns that are already set are kept, even if the new table lacks them.
        if (seriesColumns == null) {
            toInitSeries = true;
        }
        if (toInitSeries) {
            seriesColumns = new String[numberOfNumerical];
        }
        numericalColumns = new int[numberOfNumerical];
        int k = 0;
        for (int i = 0; i < allColumns.length; i++) {
            String col = allColumns[i];
            if (dataBinding.isNumericalColumn(col)) {
                if (toInitSeries) {
                    seriesColumns[k] = col;
                }
                numericalColumns[k] = i;
                k++;
            }
        }
    }

    public Object getNativeMetaData () {
        return dataBinding.getNativeMetaData();
    }

    public String[] getDataColumns () {
        return seriesColumns;
    }

    public void setDataColumns (String[] columns) {
        seriesColumns = columns;
        // The given names are not checked here; each one is read straight through getData.
        refreshSeries();
    }

    public void setPointLabelsColumn(String column) {
        // An unknown column is rejected before any state changes.
        if (!dataBinding.isValidColumn(column)) {
            throw new IllegalArgumentException("The column " + column + 
                    " doesn't exist in the table.");
        }
        labelsColumn = column;
        setPointLabels(dataBinding.getLabels(labelsColumn));
        updateChart(12, 0, 0);
    }

    public String getPointLabelsColumn() {
        return labelsColumn;
    }

    public void setName(String name) {
        super.setName(name);
        updateChart(12, 0, 0);
    }

    public DataBindingConfigWrapper getDataBindingConfigWrapper() {
        return new DataBindingConfigWrapper(
                dataBinding.allRows, dataBinding.startPoint, dataBinding.endPoint,
                labelsColumn, seriesColumns, numericalColumns, allColumns);
    }

    public void setDataBindingConfigWrapper(DataBindingConfigWrapper dbConfig) {
        // The row window is set before the columns are read, so the labels and series fetched
        // below use the new range.
        dataBinding.allRows = dbConfig.allRows;
        dataBinding.startPoint = dbConfig.startPoint;
        dataBinding.endPoint = dbConfig.endPoint;
        initColumns();
        if (isValidColumn(dbConfig.labelsColumn)) {
            labelsColumn = dbConfig.labelsColumn;
        }
        // The stored series replace the defaults only if every name exists and is numerical;
        // otherwise the current series stay.
        if (isValidColumnSet(dbConfig.seriesColumns)) {
            seriesColumns = dbConfig.seriesColumns;
        }
        refreshPointLabels();
        refreshSeries();
    }

    public void refreshChart() {
        // The choices are saved because updateConfig resets the labels column to the first column;
        // only non-null saved values are restored.
        String labelsCol = labelsColumn;
        String[] seriesCol = seriesColumns;
        updateConfig();
        if (seriesCol != null) {
            seriesColumns = seriesCol;
        }
        if (labelsCol != null) {
            labelsColumn = labelsCol;
        }
        // The labels are set first, so the view reloading on refreshSeries' update gets them.
        refreshPointLabels();
        refreshSeries();
    }

    protected ChartDataBinding dataBinding;

    protected String labelsColumn = null;
    protected String[] seriesColumns = null;
    protected int[] numericalColumns = null;
    protected String[] allColumns = null;
    
    /**
     * Re-reads the column configuration from the data binding.
     */
    protected void updateConfig () {
        initColumns();
    }

    /**
     * Returns true if the column with the given name is valid, 
     * otherwise false.
     */
    protected boolean isValidColumn (String column) {
        for (int i = 0; i < allColumns.length; i++) {
            // Names match without regard to case.
            if (column.equalsIgnoreCase(allColumns[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if all columns with the given names are valid and numerical, 
     * otherwise false.
     */
    protected boolean isValidColumnSet (String[] columns) {
        // An empty array passes as a valid set.
        for (int i = 0; i < columns.length; i++) {
            if (!isValidColumn(columns[i]) || !dataBinding.isNumericalColumn(columns[i])) {
                return false;
            }
        }
        return true;
    }
    
    protected void refreshPointLabels () {
        // With no labels column, the current point labels are left as they are.
        if (labelsColumn == null || labelsColumn.compareTo("") == 0) {
            return;
        }
        setPointLabels(dataBinding.getLabels(labelsColumn));
    }
    
    protected void refreshSeries () {
        // Each series column gives one row of y values, in the same order as seriesColumns, and
        // the x values are cleared.
        double[][] data = new double[seriesColumns.length][];
        for (int i = 0; i < seriesColumns.length; i++) {
            data[i] = dataBinding.getData(seriesColumns[i]);
        }
        // Labels first, so the view reloading on the update below reads the new ones.
        setSeriesLabels(seriesColumns);
        synchronized (this) {
            yvalues = data;
            xvalues = null;
            // check runs only when there is at least one series and the first one has data.
            if (yvalues.length > 0 && yvalues[0] != null) {
                check();
            }
            updateChart(12, 0, 0);
        }
    }

    private MetaDataModel lastMetaDataModel = null;
}
