package com.borland.dx.dataset;

import java.util.EventObject;

/**
 * Stands in for the data-change event of an IDE maker's data-set library, which no registry
 * serves. IDs: 1 a row was added by an insert, or changes were saved; 2 an edit or insert was
 * cancelled; 3 a cell of the current row was changed; 4 the current row was posted.
 */
public class DataChangeEvent extends EventObject {

    private int id;
    private int rowAffected;

    /**
     * Creates the event.
     * @param source the data set
     * @param id what happened, 1 to 4
     * @param rowAffected the index of the row concerned
     */
    public DataChangeEvent(DataSet source, int id, int rowAffected) {
        super(source);
        this.id = id;
        this.rowAffected = rowAffected;
    }

    /**
     * Returns what happened.
     * @return 1 to 4, see the class comment
     */
    public int getID() {
        return id;
    }

    /**
     * Returns the index of the row concerned.
     * @return the row index in the data set
     */
    public int getRowAffected() {
        return rowAffected;
    }
}
