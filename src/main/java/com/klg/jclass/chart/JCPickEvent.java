package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Sent to pick listeners when a pick action picks something in a chart.
 */
public class JCPickEvent extends EventObject {

    /** What was picked. */
    protected transient JCDataIndex pickResult;

    /**
     * Makes an event.
     * @param source the chart
     * @param pickResult what was picked, or null if nothing was
     */
    public JCPickEvent(JCChart source, JCDataIndex pickResult) {
        // EventObject throws IllegalArgumentException when the source is null.
        super(source);
        // The field is transient, so a deserialized event returns null here.
        this.pickResult = pickResult;
    }

    /**
     * Returns what was picked.
     * @return the data index of the pick, or null
     */
    public JCDataIndex getPickResult() {
        return pickResult;
    }
}
