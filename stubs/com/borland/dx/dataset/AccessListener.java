package com.borland.dx.dataset;

import java.util.EventListener;

/**
 * Stands in for the access listener of an IDE maker's data-set library, which no registry serves.
 */
public interface AccessListener extends EventListener {

    /**
     * Called when the data set is opened.
     * @param event the event; its ID is 1 for an open
     */
    void accessChange(AccessEvent event);
}
