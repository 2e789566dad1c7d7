package com.borland.dx.dataset;

import java.util.EventListener;

/**
 * Stands in for the data-change listener of an IDE maker's data-set library, which no registry
 * serves.
 */
public interface DataChangeListener extends EventListener {

    /**
     * Called after a row of the data set was added, changed, posted, cancelled or saved.
     * @param event the event
     */
    void dataChanged(DataChangeEvent event);
}
