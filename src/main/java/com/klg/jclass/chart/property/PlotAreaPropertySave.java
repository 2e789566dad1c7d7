/*
 * Compares a plot area against a default plot area and writes a "plot-area" block with the changed
 * colors, the sides whose default flag is cleared and any nested image map info. setSource and
 * setDefault must both receive PlotArea objects; otherwise checkProperties returns false and
 * saveProperties prints a failure message. saveProperties calls checkProperties and writes nothing
 * when it returns false.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertySave implements PropertySaveModel {
    /** Store the plot area */
    protected PlotArea plotArea = null;
    /** Store the default plot area */
    protected PlotArea defaultPlotArea = null;

    /** Set plot area source */
    public void setSource(Object src) {
	if (src instanceof PlotArea)
	    plotArea = (PlotArea) src;
    }

    /** Set default plot area */
    public void setDefault(Object defSrc) {
	if (defSrc instanceof PlotArea)
	    defaultPlotArea = (PlotArea) defSrc;
    }

    /** Do properties need to be saved for this plot area */
    public boolean checkProperties(PropertyPersistorModel model) {
	// Without both objects there is nothing to compare, so nothing is reported as changed.
	if(plotArea==null || defaultPlotArea==null)
	    return false;

        // image map info
	ImageMapInfo imapInfo = plotArea.getImageMapInfo();
        // Non-empty image map info alone is enough to require a save.
        if ( (imapInfo != null) && (!imapInfo.isEmpty()) )
            return true;

        // color and size changes
	if (plotArea.getForeground() != defaultPlotArea.getForeground() ||
            plotArea.getBackground() != defaultPlotArea.getBackground() ||
            !plotArea.getLeftIsDefault() ||
            !plotArea.getRightIsDefault() ||
            !plotArea.getTopIsDefault() ||
            !plotArea.getBottomIsDefault() ) 
            return true;

        // Colors are compared by reference, so an equal but distinct Color object still counts as
        // a change above.
        return false;
    }

    /** Save out the plot area properties */ 
    public void saveProperties(PropertyPersistorModel model,
			       String pfx, int level) throws JCIOException {
	if(plotArea==null || defaultPlotArea==null) {
	    System.out.println("FAILURE: No plot area set");
	    return;
        }
	if (!checkProperties(model))
	    return;

	// The returned id tags each property written into the plot-area block.
	int pid = model.writeBegin("plot-area", level);

	// color changes
	if (plotArea.getForeground() != defaultPlotArea.getForeground())
	    model.writeProperty(pfx, "foreground", pid,
                JCSwingTypeConverter.fromColor(plotArea.getForeground()));
	if (plotArea.getBackground() != defaultPlotArea.getBackground()) 
	    model.writeProperty(pfx, "background", pid,
                JCSwingTypeConverter.fromColor(plotArea.getBackground()));

	// plot area dimensions
        if (!plotArea.getLeftIsDefault())
	    model.writeProperty(pfx, "left", pid, new Integer(plotArea.getLeft()));
        // Sides are written according to their default flags rather than by comparing values, so
        // an explicit zero set by the loader is still saved.
        if (!plotArea.getRightIsDefault())
	    model.writeProperty(pfx, "right", pid, new Integer(plotArea.getRight()));
        if (!plotArea.getTopIsDefault())
	    model.writeProperty(pfx, "top", pid, new Integer(plotArea.getTop()));
        if (!plotArea.getBottomIsDefault())
	    model.writeProperty(pfx, "bottom", pid, new Integer(plotArea.getBottom()));

        // image map info - a special object. It needs to come after the 
        // simple properties
	ImageMapInfo imapInfo = plotArea.getImageMapInfo();
        // With image map info, the simple-property part is ended first, the nested info is saved
        // one tabIncrement deeper by the factory, and the block is closed by name; without it, a
        // single end call closes the block.
        if ( (imapInfo != null) && (!imapInfo.isEmpty()) ) {
	    model.writeEnd(null, level, true, true);
            PropertySaveFactory.save(model, imapInfo, new ImageMapInfo(), pfx + "imageMapInfo.", level);
            model.writeEnd("plot-area", level, true, false);
        } else {
            model.writeEnd(null, level, true, false);
        }
    }
}
