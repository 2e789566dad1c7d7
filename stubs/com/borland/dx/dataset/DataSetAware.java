package com.borland.dx.dataset;

/**
 * Stands in for the data-set-aware interface of an IDE maker's data-set library, which no
 * registry serves: a component that shows the data of a data set it is given.
 */
public interface DataSetAware {

    /**
     * Returns the data set shown, or null.
     */
    DataSet getDataSet();

    /**
     * Shows a data set.
     * @param dataSet the data set, or null for none
     */
    void setDataSet(DataSet dataSet);
}
