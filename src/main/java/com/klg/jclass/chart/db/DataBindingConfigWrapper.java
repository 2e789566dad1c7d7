package com.klg.jclass.chart.db;

import java.io.Serializable;

/**
 * This class is a wrapper class, which holds 
 * some properties of DataBoundSource.dataBinding as one object.
 */
public class DataBindingConfigWrapper implements Serializable {

    // structural information
    /** 
     * A flag indicated if use or not all rows of the table as data.
     */
    protected boolean allRows = false;
    
    /** 
     * A start position of data set within the table.
     */
    protected int startPoint = 0;
    
    /** 
     * An end position of data set within the table.
     */
    protected int endPoint = 0;
    
    /** 
     * A string that represents labels column.
     */
    protected String labelsColumn = null;
    
    /** 
     * An array that holds series columns.
     */
    protected String[] seriesColumns = null;

    /** 
     * An array that holds numerical columns.
     */
    protected int[] numericalColumns = null;

    /** 
     * An array that holds all columns.
     */
    protected String[] allColumns = null;

	/**
	 * seriesColumns is an empty array, not null, so makeArrayString can run on a default instance.
	 */
	public DataBindingConfigWrapper() {
        this.allRows = false;
        this.startPoint = 0;
        this.endPoint = 0;
        this.labelsColumn = null;
        this.seriesColumns = new String[0];
    }


    /**
    * Constructor
    * 
    */
    public DataBindingConfigWrapper(boolean allRows, int startPoint, int endPoint, String labelsColumn, String[] seriesColumns) {
        this.allRows = allRows;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.labelsColumn = labelsColumn;
        this.seriesColumns = seriesColumns;
    }

    /**
    * Constructor.
    */
    public DataBindingConfigWrapper(boolean allRows, int startPoint, int endPoint, String labelsColumn, String[] seriesColumns, int[] numericalColumns, String[] allColumns) {
        this.allRows = allRows;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.labelsColumn = labelsColumn;
        this.seriesColumns = seriesColumns;
        this.numericalColumns = numericalColumns;
        this.allColumns = allColumns;
    }

    



    /** 
     * Unwrap to string.
     */
    public String toString() {
        return "" + allRows + ", " + startPoint + ", " + endPoint + 
           ", " + labelsColumn + ", " + 
           "(" + makeArrayString(seriesColumns) + ")";
    }

    /**
     * This method should return initialization Java code which can be placed to Java file.
     */
    public String getJavaInitializationString() {
        // Only the first five fields are written out, matching the five-argument constructor; the
        // numerical and all-column arrays are left out.
        return "new " + getClass().getName() +
            "(\n        " + allRows + ", " + startPoint + 
            ", " + endPoint + ", " +
            (labelsColumn == null ? "null" : "\"" + labelsColumn + "\"") +
            ",\n        " +
            "new String[] {" + makeArrayString(seriesColumns) + "})";
    }

    /** 
     * Build string with list of columns.
     */
    protected String makeArrayString(String[] columns) {
        String str = "";
        for (int i = 0; i < columns.length; i++) {
            // Produces "a","b" with no trailing comma; an empty array gives an empty string.
            str += ("\"" + columns[i] + "\"" + (i < columns.length - 1 ? "," : ""));
        }
        return str;
    }

 


}
