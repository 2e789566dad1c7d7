package com.klg.jclass.datasource;

/**
 * A cursor on one table level of a {@link DataModel}, through which rows are read and the model's
 * events for that level are heard.
 */
public interface BindingModel {

    /** @return the model */
    DataModel getDataModel();

    /** @return the level the binding reads */
    MetaDataModel getMetaDataModel();

    /** @param listener hears the events of the level */
    void addDataModelListener(DataModelListener listener);

    /** @param listener no longer hears them */
    void removeDataModelListener(DataModelListener listener);

    /** @return the number of columns */
    int getColumnCount();

    /** @param index a column position @return its identifier */
    String getColumnIdentifier(int index);

    /** @param column an identifier @return its position, or -1 */
    int getColumnIndex(String column);

    /** @return the number of rows of the current table */
    int getRowCount();

    /** @return the index of the current row, or -1 */
    int getCurrentRowIndex();

    /** @return true when the level has a current table */
    boolean isDataAvailable();

    /**
     * @param initiator the listener asking
     * @param row a row index of the current table
     * @param column a column identifier
     * @return the cell
     */
    Object getCell(DataModelListener initiator, int row, String column) throws DataModelException;
}
