package com.borland.dx.dataset;

import java.util.EventObject;
import java.util.Vector;

/**
 * Stands in for the access event of an IDE maker's data-set library, which no registry serves. It
 * tells that a data set was opened (ID 1); a listener that fails hands its exception back on it.
 */
public class AccessEvent extends EventObject {

    private int id;
    private Vector exceptions = new Vector();

    /**
     * Creates the event.
     * @param source the data set
     * @param id 1 when the data set was opened
     */
    public AccessEvent(DataSet source, int id) {
        super(source);
        this.id = id;
    }

    /**
     * Returns what happened.
     * @return 1 when the data set was opened
     */
    public int getID() {
        return id;
    }

    /**
     * Hands a listener's failure back to the data set that fired the event.
     * @param exception the failure
     */
    public void appendException(Exception exception) {
        exceptions.addElement(exception);
    }

    /** Returns the failures handed back, in the order they came. */
    Vector getExceptions() {
        return exceptions;
    }
}
