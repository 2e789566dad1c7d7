package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Listens to a chart's pick actions.
 */
public interface JCPickListener extends EventListener {

    /**
     * Called when the pick action picks something.
     * @param event the event holding the pick result
     */
    public void pick(JCPickEvent event);
}
