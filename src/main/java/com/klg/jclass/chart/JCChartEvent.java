package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Sent to chart listeners when the range of an axis is changed by a zoom,
 * scale or translate.
 */
public class JCChartEvent extends EventObject {

    /** The axis whose range changed. */
    protected transient JCAxis axis;

    /**
     * Makes an event.
     * @param source the chart
     * @param axis the axis whose range changed
     */
    public JCChartEvent(JCChart source, JCAxis axis) {
        // The source must be the chart; EventObject rejects a null source.
        super(source);
        // The axis is transient, so a deserialized event returns null from getAxis.
        this.axis = axis;
    }

    /**
     * Returns the axis whose range changed.
     * @return the axis
     */
    public JCAxis getAxis() {
        return axis;
    }
}
