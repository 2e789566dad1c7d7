package com.borland.dx.dataset;

import java.util.EventObject;

/**
 * Stands in for the navigation event of an IDE maker's data-set library, which no registry serves.
 * It tells that the data set's cursor moved to another row.
 */
public class NavigationEvent extends EventObject {

    /**
     * Creates the event.
     * @param source the data set whose cursor moved
     */
    public NavigationEvent(DataSet source) {
        super(source);
    }
}
