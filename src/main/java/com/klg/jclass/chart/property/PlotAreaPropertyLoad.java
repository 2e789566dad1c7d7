/*
 * Applies foreground and background colors, the four side sizes and image map info, read from a
 * property access model under a prefix, to a plot area. setSource must receive a PlotArea before
 * loadProperties runs, or loading prints a failure message and returns. Side sizes must parse as
 * integers: zero is stored together with a cleared default flag, other numbers go through
 * JCTypeConverter with the current value as fallback, and text that does not parse is ignored.
 * Image map info is loaded into a new object and attached only if something was read.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Does the actual loading of plot area properties.
 */
public class PlotAreaPropertyLoad implements PropertyLoadModel {
    /** Source obj */
    protected PlotArea plotArea = null;

    /**
     * Set source object of the loader.
     */
    public void setSource(Object src) {
	// A source of any other type is ignored and leaves the field as it was, including null.
	if (src instanceof PlotArea)
	    plotArea = (PlotArea) src;
    }

    /** Load properties into plot area object */
    public void loadProperties(PropertyAccessModel model, String pfx)
	throws JCIOException {
	// Guards against loading before setSource has received a PlotArea.
	if(plotArea==null) {
	    System.out.println("FAILURE: No plot area set");
	    return;
        }
	String attr;

	// foreground color
	attr = model.getProperty(new StringBuffer().append(pfx).append("foreground").toString());
	if (attr !=null) plotArea.setForeground(JCSwingTypeConverter.toColor(attr));

	// background color
	attr = model.getProperty(new StringBuffer().append(pfx).append("background").toString());
	if (attr !=null) plotArea.setBackground(JCSwingTypeConverter.toColor(attr));
	// size properties must be ints; a zero value is set explicitly
	// and non-numeric values are ignored
        attr = model.getProperty(new StringBuffer().append(pfx).append("left").toString());
	if (attr !=null) {
            try {
                // Parsing here only validates the value: "abc" throws NumberFormatException, which
                // is caught so the left side stays unchanged; "0" sets zero and clears the default
                // flag, so the saver will write it back; "25" is applied through toInt.
                int i = ((Integer.valueOf(attr)).intValue());
                if (i == 0) {
                    plotArea.setLeft(0);
                    plotArea.setLeftIsDefault(false);
                }
                else
                    plotArea.setLeft(JCTypeConverter.toInt(attr, plotArea.getLeft()));
            }
            catch (NumberFormatException nfe) {
            }
        }
	// Same parse-and-flag rule as for the left side.
	attr = model.getProperty(new StringBuffer().append(pfx).append("right").toString());
	if (attr !=null) {
            try {
                int i = ((Integer.valueOf(attr)).intValue());
                if (i == 0) {
                    plotArea.setRight(0);
                    plotArea.setRightIsDefault(false);
                }
                else
                    plotArea.setRight(JCTypeConverter.toInt(attr, plotArea.getRight()));
            }
            catch (NumberFormatException nfe) {
            }
        }
	// Same parse-and-flag rule as for the left side.
	attr = model.getProperty(new StringBuffer().append(pfx).append("top").toString());
	if (attr !=null) {
            try {
                int i = (Integer.valueOf(attr).intValue());
                if (i == 0) {
                    plotArea.setTop(0);
                    plotArea.setTopIsDefault(false);
                }
                else
                    plotArea.setTop(JCTypeConverter.toInt(attr, plotArea.getTop()));
            }
            catch (NumberFormatException nfe) {
            }
        }
	// Same parse-and-flag rule as for the left side.
	attr = model.getProperty(new StringBuffer().append(pfx).append("bottom").toString());
	if (attr !=null) {
            try {
                int i = ((Integer.valueOf(attr)).intValue());
                if (i == 0) {
                    plotArea.setBottom(0);
                    plotArea.setBottomIsDefault(false);
                }
                else
                    plotArea.setBottom(JCTypeConverter.toInt(attr, plotArea.getBottom()));
            }
            catch (NumberFormatException nfe) {
            }
        }
        // image map info
        ImageMapInfo imapInfo = new ImageMapInfo();
        // Loads the image map info through the factory under the "imageMapInfo." sub-prefix, using
        // whichever loader the factory finds for ImageMapInfo.
        PropertyLoadFactory.load(model, imapInfo, new StringBuffer().append(pfx).append("imageMapInfo.").toString());
        // An empty result is not set, so the plot area keeps its existing image map info when no
        // such keys are present.
        if (!imapInfo.isEmpty())
            plotArea.setImageMapInfo(imapInfo);
    }
}
