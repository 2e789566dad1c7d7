package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * JClass JCAxisPropertyLoad is an implementation class that provides capabilities for
 * loading the properties of JCAxis chart elements.  It makes use of the
 * PropertyLoad factory interface for accessing properties from any location that has
 * an implementation of the PropertyAccessModel for it.
 */
public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad{
    /**
     * The axis whose properties are loaded.
     */
    protected JCAxis axis = null;


    /**
     * Constructor: creates a new blank instance of JCAxisPropertyLoad.
     */
    public JCAxisPropertyLoad(){
    }

    /**
     *  Interface method for setting the source object.  If the object is a
     *  JCAxis, it becomes the axis whose properties are loaded.
     *  @param obj the source object
     */
    public void setSource( Object obj ){
        // The object is always passed to the parent; the axis field changes only for a JCAxis, so
        // any other object leaves the previous axis in place.
        super.setSource(obj);
        if(obj instanceof JCAxis)
	   axis = (JCAxis)obj;
    }

    /**
     *  Load or update the properties associated with the JCAxis.  This method
     *  is overriden to provide some of the functionality required.
     *  @param model the PropertyAccessModel for gaining access to properties of the
     *              JCAxis
     *  @param prefix the prefix used on object.
     *  @exception JCIOException Thrown if an I/O error is encountered
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException{
	super.loadProperties(model, prefix);

	// Nothing can be loaded without an axis, so the remaining properties are skipped; the
	// inherited properties above have already been loaded.
	if (axis == null){
	    System.out.println("FAILURE: No axis set");
	    return;
	}

	String str = null;
	//vertical
	str = model.getProperty(prefix + "vertical");
	// The axis's current value is passed as the fallback, keeping it when the property is absent
	// or unparsable.
	axis.setVertical(JCTypeConverter.toBoolean(str, axis.isVertical()));
	//logarithmic
	str = model.getProperty(prefix + "logarithmic");
	axis.setLogarithmic(JCTypeConverter.toBoolean(str, axis.isLogarithmic()));
	//annotationRotation
	String[] strs = model.getType().equals("XML") ?
	    JCChartEnumMappings.annRotation_xml_strings
	    : JCChartEnumMappings.annRotation_strings;
	int[] ints = JCChartEnumMappings.annRotation_values;
	str = model.getProperty(prefix + "annotationRotation");
	axis.setAnnotationRotation(JCTypeConverter.toEnum(str, "annotationRotation",
		       strs, ints, axis.getAnnotationRotation()));

        str = model.getProperty(prefix + "annotationRotationAngle");
        if (str != null) {
            double ang = axis.getAnnotationRotationAngle(1);
            axis.setAnnotationRotationAngle(1, JCTypeConverter.toDouble(str,ang));
        }
	//annotationMethod
	strs = JCChartEnumMappings.annotationMethod_strings;
	ints = JCChartEnumMappings.annotationMethod_values;
	str = model.getProperty(prefix + "annotationMethod");
	axis.setAnnotationMethod(JCTypeConverter.toEnum(str, "annotationMethod",
		       strs, ints, axis.getAnnotationMethod()));
	// placement
	strs = JCChartEnumMappings.placement_strings;
	ints = JCChartEnumMappings.placement_values;
	str = model.getProperty(prefix + "placement");
	if(str != null){
	   axis.setPlacement(JCTypeConverter.toEnum(str, "Placement",
		       strs, ints, axis.getPlacement()));
	}
	// placementAxis
	str = model.getProperty(prefix + "placementAxis");
	if (str != null) {
	   // The axis is looked up by name in the chart area, and it is set only when it differs from
	   // the current placement axis.
	   JCAxis placementAxis = axis.getChartArea().findAxisByName(str);
	   if (placementAxis !=  axis.getPlacementAxis()) {
		axis.setPlacementAxis(placementAxis);
	   }
	}
	//reversed
	str = model.getProperty(prefix + "reversed");
	axis.setReversed(JCTypeConverter.toBoolean(str, axis.isReversed()));
	//placementLocation
	str = model.getProperty(prefix + "placementLocation");
	if(str != null){
	   axis.setPlacementLocation(JCTypeConverter.toDouble(str, axis.getPlacementLocation()));
	}
	//gap
	str = model.getProperty(prefix + "gap");
	axis.setGap(JCTypeConverter.toInt(str, axis.getGap()));

	//-- date time stuff --

	//timeBase
	str = model.getProperty(prefix + "timeBase");
	if(str != null){
	    axis.setTimeBase(JCTypeConverter.toDate(str, axis.getTimeBase()));
	}
	//timeUnit
	strs = JCChartEnumMappings.timeUnit_strings;
	long[] longs = JCChartEnumMappings.timeUnit_values;
	str = model.getProperty(prefix + "timeUnit");
	if(str != null){
	    axis.setTimeUnit(JCTypeConverter.toEnum(str, "timeUnit", strs, longs, axis.getTimeUnit()));
	}
	//timeFormat
	str = model.getProperty(prefix + "timeFormat");
	if(str != null){
	    axis.setTimeFormat(str);
	}
	//timeZone
	str = model.getProperty(prefix + "timeZone");
	if(str != null){
	    // The time zone is built from the property text as it stands.
	    axis.setTimeZone(TimeZone.getTimeZone(str));
	}

	//min
	// A bound that is not a number is left to the axis, as if it were absent.
	str = model.getProperty(prefix + "min");
	double bound = JCTypeConverter.toDouble(str, Double.NaN);
	if(!Double.isNaN(bound)){
	    axis.setMin(bound);
	}
	//max
	str = model.getProperty(prefix + "max");
	bound = JCTypeConverter.toDouble(str, Double.NaN);
	if(!Double.isNaN(bound)){
	    axis.setMax(bound);
	}

	//precision
	str = model.getProperty(prefix + "precision");
	if(str != null){
	    axis.setPrecision(JCTypeConverter.toInt(str, axis.getPrecision()));
	}
	//tickSpacing
	str = model.getProperty(prefix + "tickSpacing");
	if(str != null){
	    axis.setTickSpacing(JCTypeConverter.toDouble(str, axis.getTickSpacing()));
	}
	//numSpacing
	str = model.getProperty(prefix + "numSpacing");
	if(str != null){
	    axis.setNumSpacing(JCTypeConverter.toDouble(str, axis.getNumSpacing()));
	}
	//origin
	str = model.getProperty(prefix + "origin");
	if(str != null){
	    axis.setOrigin(JCTypeConverter.toDouble(str, axis.getOrigin()));
	}
	//originPlacement
	strs = JCChartEnumMappings.originPlacement_strings;
	ints = JCChartEnumMappings.originPlacement_values;
	str = model.getProperty(prefix + "originPlacement");
	if(str != null){
	    axis.setOriginPlacement(JCTypeConverter.toEnum(
		str, "originPlacement", strs, ints, axis.getOriginPlacement()));
	}
	//grid.visible
	str = model.getProperty(prefix + "grid.visible");
	if(str != null){
	    axis.setGridVisible(JCTypeConverter.toBoolean(str, axis.isGridVisible()));
	}
	//grid.default
	str = model.getProperty(prefix + "grid.default");
	if(str != null){
	    axis.setGridDefault(JCTypeConverter.toBoolean(str, axis.isGridDefault()));
	}
	//grid.spacing
	str = model.getProperty(prefix + "grid.spacing");
	if(str != null){
	    axis.setGridSpacing(JCTypeConverter.toDouble(str, axis.getGridSpacing()));
	}
	//grid.*
	PropertyLoadFactory.load(model, axis.getGridStyle().getLineStyle(), prefix + "grid.");

	// valueLabels
	Object obj = model.getPropertyObject(prefix + "valueLabels");
	if (obj != null){ // there were some value labels set
	    if (obj instanceof String){
	        // for html: alternating value and label text
	        String[] labelStrs = JCTypeConverter.toStringList((String)obj, ';', false);
	        // Entries are read in pairs, value then label, so the index steps by two; the value
	        // text is parsed with 0.0 as the fallback and the next entry becomes the label text.
	        // A last value with no label after it is skipped.
	        for (int i = 0; i + 1 < labelStrs.length; i+=2) {
		    double dval = JCTypeConverter.toDouble(labelStrs[i], 0.0);
		    axis.addValueLabel(new JCValueLabel(dval, labelStrs[i + 1]));
	        }
            } else if (obj instanceof JCValueLabel[]) {
                // for xml
		axis.setValueLabels((JCValueLabel [])obj);
	    }
	}
	//editable
	str = model.getProperty(prefix + "editable");
	axis.setEditable(JCTypeConverter.toBoolean(str, axis.isEditable()));

	//title.
	PropertyLoadFactory.load(model, axis.getTitle(), prefix + "title.");
	//formula.
	PropertyLoadFactory.load(model, axis.getFormula(), prefix + "formula.");
	// The originator is saved by name; only the axis reaches the chart area that finds it.
	str = model.getProperty(prefix + "formula.originator");
	if (str != null && axis.getChartArea() != null) {
	    axis.getFormula().setOriginator(axis.getChartArea().findAxisByName(str));
	}

	// Annos are loaded after the spacing properties so that the anno increments can override the
	// tickSpacing and numSpacing read above.
	loadAnnoProperties(model, prefix);

	// use anno ticks
	str = model.getProperty(prefix + "useAnnoTicks");
	if (str != null) {
	    boolean tmp = JCTypeConverter.toBoolean(str, false);
	    axis.setUseAnnoTicks(tmp);
	    // Only a true value triggers the copy of anno increments into the axis spacings; false
	    // just turns the setting off.
	    if (tmp) {
		// use Anno ticks is on, so we have to adjust the tickSpacing and
		// numSpacing items
		updateAxisSpacingProperties();
	    }
	}

	// Grids are loaded last, after the "grid." line-style properties above have been applied to
	// the axis's own grid style.
	loadGridProperties(model, prefix);

    }

    private void updateAxisSpacingProperties() {
	// copy non-default increments of the default annos into the axis spacings
	JCAnno anno = axis.getDefaultLabels();
	if (anno != null) {
	    // Only an increment that is not marked as default is copied, so an axis left on automatic
	    // increments keeps its own spacing.
	    if (!anno.getIncrementIsDefault()) {
		axis.setNumSpacing(anno.getIncrementValue());
	    }
	}
	anno = axis.getDefaultTicks();
	if (anno != null) {
	    if (!anno.getIncrementIsDefault()) {
		axis.setTickSpacing(anno.getIncrementValue());
	    }
	}
    }

    /**
     * The same 1 to 99 slot range as the load loop, so this returns true exactly when that loop
     * would find at least one anno.
     */
    private boolean annoObjectSpecified(PropertyAccessModel model, String prefix) {
	// used only for html loads
	if (model == null || prefix == null) return false;
	boolean retval = false;
	int cnt = 1;
	while (cnt < 100) {
	   String tmp = model.getProperty(prefix + "anno" + cnt + ".annoName");
	   if (tmp != null) {
		retval = true;
		break;
	   }
	   cnt++;
	}
	return retval;
    }

    /**
     *  Retrieve interested property values from the current property model
     *  whose prefix is prefix.
     *
     *  @param model is the source input model of properties
     *  @param prefix is the unique property prefix for the object to load
     *  @exception JCIOException Thrown if an I/O error is encountered
     */
    protected void loadAnnoProperties(PropertyAccessModel model,String prefix)
				throws JCIOException {
	// This gets complicated because of the manner in which
	// html saves the annotations objects for an axis as opposed to XML.
	// html saves a property string that indicates if whether it uses default
	// ticks or labels and individual properties for user defined annos.
	// XML stores a single property that flags whether or not it
	// uses default annos for ticks or labels.  For user defined
	// annos it has a list object that contains them.
	if (model.getType().equals("HTML")) {
	   // get the yes/no flags
	   String useDefaultLabelsStr = model.getProperty(prefix + "useDefaultLabels");
	   String useDefaultTicksStr = model.getProperty(prefix + "useDefaultTicks");

	   // now deal with the individual annos
	   if (annoObjectSpecified(model, prefix)) {
		// user defined anno objects were created - this is a byproduct
		// of the html save strategy
		// basically a brute-force approach to get all of the annos from
		// the model
		if (useDefaultLabelsStr != null) {
		   // With user-defined annos present, the default labels are kept only when the flag is
		   // given and parses as true; a missing flag removes them.
		   boolean useDefaultLabels = JCTypeConverter.toBoolean(useDefaultLabelsStr, false);
		   if (!useDefaultLabels) axis.removeDefaultLabels();
		} else { // no default labels used, so strip them
		   // we must strip default annos from the axis in this case.
		   axis.removeDefaultLabels();
		}
		if (useDefaultTicksStr != null) {
		   boolean useDefaultTicks = JCTypeConverter.toBoolean(useDefaultTicksStr, false);
		   if (!useDefaultTicks) axis.removeDefaultTicks();
		} else {
		   // no default ticks used, so strip them
		   // we must strip default annos from the axis in this case.
		   axis.removeDefaultTicks();
		}

		// now do the annos
		int cnt = 1;
		// Anno properties are numbered from 1 and the scan tries every slot up to 99 without
		// stopping at a gap, so "anno1" and "anno5" are both found even when "anno2" to "anno4"
		// are absent.
		while (cnt < 100) {
		   String tmp = model.getProperty(prefix + "anno" + cnt + ".annoName");
		   if (tmp != null) {
			// an anno was found and tmp is the name
			JCAnno current = new JCAnno();
			// The name found under the numbered key is used as the prefix for that anno's own
			// properties, so "anno1.annoName" set to "myAnno" loads from prefix + "myAnno.".
			PropertyLoadFactory.load(model, current, prefix + tmp + ".");
			// The check is by name, so an anno whose name the axis already holds is not added a
			// second time when the same model is loaded again.
			if (!axis.containsAnnotation(current.getName()))
			     axis.addAnnotation(current);
		   }
		   cnt++;
		}
	   } else {
		// no user defined anno objects
		// if only one of the flags is given, the other default anno is removed
		if (useDefaultLabelsStr != null) {
		   boolean useDefaultLabels = JCTypeConverter.toBoolean(useDefaultLabelsStr, false);
		   if (!useDefaultLabels) axis.removeDefaultLabels();
		   // With no user-defined annos, a single given flag also removes the other default anno;
		   // when neither flag is given, both defaults stay.
		   if (useDefaultTicksStr == null)
			axis.removeDefaultTicks();
		}
		if (useDefaultTicksStr != null) {
		   boolean useDefaultTicks = JCTypeConverter.toBoolean(useDefaultTicksStr, false);
		   if (!useDefaultTicks) axis.removeDefaultTicks();
		   if (useDefaultLabelsStr == null)
			axis.removeDefaultLabels();
		}
	   }
	} else {
	    // the XML case
	    Boolean useDefaultLabels = null;
	    Boolean useDefaultTicks = null;
	    Object obj = model.getPropertyObject(prefix + "useDefaultLabels");
	    // Only a String value counts as a flag; any other object type leaves the flag null, which
	    // the code then treats the same as a missing flag.
	    if (obj != null && obj instanceof String) {
		boolean tmp = JCTypeConverter.toBoolean((String)obj, false);
		useDefaultLabels = new Boolean(tmp);
	    }
	    obj = model.getPropertyObject(prefix + "useDefaultTicks");
	    if (obj != null && obj instanceof String) {
		boolean tmp = JCTypeConverter.toBoolean((String) obj, false);
		useDefaultTicks = new Boolean(tmp);
	    }
	    obj = model.getPropertyObject(prefix + "annoList");
	    if (obj != null && obj instanceof ArrayList) {
		// get the list of annos
		java.util.ArrayList annoList = (ArrayList)obj;
		if (useDefaultLabels != null) {
		   if (!useDefaultLabels.booleanValue()) axis.removeDefaultLabels();
		} else { // no default labels used, so strip them
		   // we must strip default annos from the axis in this case.
		   axis.removeDefaultLabels();
		}
		if (useDefaultTicks != null) {
		   if (!useDefaultTicks.booleanValue()) axis.removeDefaultTicks();
		} else {
		   // no default ticks used, so strip them
		   // we must strip default annos from the axis in this case.
		   axis.removeDefaultTicks();
		}
		for (int i = 0; i < annoList.size(); i++) {
		    // do this brute force
		    JCAnno current = (JCAnno)annoList.get(i);
		    // Here the check is by the anno object rather than its name, unlike the HTML path.
		    if (!axis.containsAnnotation(current))
			     axis.addAnnotation(current);
		}
	    } else {
		// no lists of annos
		if (useDefaultLabels != null) {
		   if (!useDefaultLabels.booleanValue()) axis.removeDefaultLabels();
		   if (useDefaultTicks == null)
			axis.removeDefaultTicks();
		}
		if (useDefaultTicks != null) {
		   if (!useDefaultTicks.booleanValue()) axis.removeDefaultTicks();
		   if (useDefaultLabels == null)
			axis.removeDefaultLabels();
		}
	    }
	}
	// Runs after the annos are settled so that non-default increments on whichever default annos
	// remain are copied into the axis spacings.
	updateAxisSpacingProperties();
    }

    private boolean gridObjectSpecified(PropertyAccessModel model, String prefix) {
	// used only for html loads
	if (model == null || prefix == null) return false;
	boolean retval = false;
	int cnt = 1;
	while (cnt < 100) {
	   String tmp = model.getProperty(prefix + "grid" + cnt + ".gridName");
	   if (tmp != null) {
		retval = true;
		break;
	   }
	   cnt++;
	}
	return retval;
    }

    /**
     *  Retrieve interested property values from the current property model
     *  whose prefix is prefix.
     *
     *  @param model is the source input model of properties
     *  @param prefix is the unique property prefix for the object to load
     *  @exception JCIOException Thrown if an I/O error is encountered
     */
    protected void loadGridProperties(PropertyAccessModel model,String prefix)
				throws JCIOException {
	// This gets complicated because of the manner in which
	// html saves the Grid objects for an axis as opposed to XML.
	// html saves a property string that indicates whether it uses the default
	// grid and individual properties for user defined Grids.
	// XML stores a list object that contains them.
	if (model.getType().equals("HTML")) {
	    // get the yes/no flag
	    String useDefaultGridStr = model.getProperty(prefix + "useDefaultGrid");

	    // now deal with the individual Grids
	    if (gridObjectSpecified(model, prefix)) {
		// user defined Grid objects were created - this is a byproduct
		// of the html save strategy
		// basically a brute-force approach to get all of the Grids from
		// the model
		int cnt = 1;
		// Grid slots are numbered from 1 to 99 and all are scanned, so gaps in the numbering are
		// allowed.
		while (cnt < 100) {
		    String tmp = model.getProperty(prefix + "grid" + cnt + ".gridName");
		    if (tmp != null) {
			// an Grid was found and tmp is the name
			if (useDefaultGridStr != null) {
			    boolean useDefaultGrid = JCTypeConverter.toBoolean(useDefaultGridStr, false);
			    if (!useDefaultGrid) axis.removeDefaultGrid();
			} else { // no default grid used, so strip it
			    axis.removeDefaultGrid();
			}
			// Each grid is built with the axis as its parent before its properties are loaded from
			// prefix + its name + ".".
			JCGrid current = new JCGrid(axis);
			PropertyLoadFactory.load(model, current, prefix + tmp + ".");
			if (!axis.containsGrid(current.getName()))
			    axis.addGrid(current);
		    }
		    cnt++;
		} // while
	    } else {
		// Without user-defined grids, only an explicit false removes the default grid; a missing
		// flag keeps it.
		if (useDefaultGridStr != null) {
		    boolean useDefaultGrid = JCTypeConverter.toBoolean(useDefaultGridStr, false);
		    if (!useDefaultGrid) axis.removeDefaultGrid();
		}
	    }
	} else {
	    // the XML case
	    Boolean useDefault = null;
	    Object obj = model.getPropertyObject(prefix + "useDefaultGrid");
	    if (obj != null && obj instanceof String) {
		boolean tmp = JCTypeConverter.toBoolean((String)obj, false);
		useDefault = new Boolean(tmp);
	    }
	    obj = model.getPropertyObject(prefix + "gridList");
	    if (obj != null && obj instanceof ArrayList) {
	        // get the list of Grids
	        ArrayList gridList = (ArrayList)obj;
		// When a grid list is present, the default grid is kept only on an explicit true flag.
		if (useDefault != null) {
		    if (!useDefault.booleanValue()) axis.removeDefaultGrid();
		} else { // no default grid used, so strip it
		    axis.removeDefaultGrid();
		}
		for (int i = 0; i < gridList.size(); i++) {
		     JCGrid current = (JCGrid)gridList.get(i);
		     // Grids from the list are reparented to this axis before use, and their line styles
		     // are then loaded from a zero-based "grid<i>." prefix, unlike the one-based HTML
		     // numbering.
		     current.setParent(axis);
		     String gridPrefix = prefix + "grid" + i + ".";
		     PropertyLoadFactory.load(model, current.getGridStyle().getLineStyle(), gridPrefix);
		     if (!axis.containsGrid(current))
			 axis.addGrid(current);
		}
	    } else {
		// nothing set for grids
		// default false removes the default grid
		if (useDefault != null) {
		    if (!useDefault.booleanValue()) {
			axis.removeDefaultGrid();
		    }
		}
	    }
	}
    }

}
