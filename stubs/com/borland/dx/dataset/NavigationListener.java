package com.borland.dx.dataset;

import java.util.EventListener;

/**
 * Stands in for the navigation listener of an IDE maker's data-set library, which no registry
 * serves.
 */
public interface NavigationListener extends EventListener {

    /**
     * Called after the cursor moved to another row.
     * @param event the event
     */
    void navigated(NavigationEvent event);
}
