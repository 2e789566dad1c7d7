/*
 * Base class for pointer-interaction handlers on a chart area. makeHandler builds a subclass by
 * reflection from a trigger code and binds it to the area. Subclasses implement start, animate,
 * reanimate and end, each taking pixel coordinates, and getChart reaches the chart through the
 * area's parent.
 */
package com.klg.jclass.chart;

public abstract class ActionHandler {
    protected JCChartArea parent = null;

    protected ActionHandler() {

    }

    protected void setParent(JCChartArea p) {
	parent = p;
    }

    protected static ActionHandler makeHandler( int trigger, JCChartArea cha) {
	// triggers 4 and 6 have no handler class
	if ( (trigger == 6) || (trigger == 4)) {
	    return null;
	}
	ActionHandler handler = null;
	try {
	    // The class name comes from trigger_strings at index trigger+1, so trigger 0 uses element
	    // 1. If the class cannot be loaded or created, the trace is printed and null is returned.
	    handler = (ActionHandler)Class.forName("com.klg.jclass.chart." + JCChartEnumMappings.trigger_strings[trigger+1] + "Handler").newInstance();
	}
	catch (Exception e) {
	    e.printStackTrace( System.out);
	    return null;
	}
	handler.setParent( cha);
	return handler;
    }


    protected abstract void start( int x, int y);
    protected abstract void animate( int x, int y);
    protected abstract void reanimate( int x, int y);
    protected abstract void end( int x, int y);

    protected JCChart getChart() {
	if ( parent == null) {
	    return null;
	}
	return (JCChart)parent.getParent();
    }

}
