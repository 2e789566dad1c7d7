package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Point;

/**
 * Writes pie chart format properties in HTML form, including the "other" slice and the exploded
 * slices.
 */
public class JCPieChartFormatHTMLPropertySave extends JCPieChartFormatPropertySave {
  /**
   * Method for saving the style and label properties of the "other"
   * slice of this PieChartFormat
   * @param backEnd the backEnd to use
   * @param prefix the prefix for the property
   * @param tabCount normal tab increment
   * @param breakInc the tab increment between breaks
   * @exception JCIOException
   */
    public void saveOtherProperties(PropertyPersistorModel backEnd, String prefix,
            int tabCount, int breakInc) throws JCIOException {
        // The label is written when its text differs from the default's.
        if (!defaultFormat.getOtherLabel().equals(format.getOtherLabel())) {
            backEnd.writeProperty(prefix, "other.label", tabCount,
                        backEnd.expandText(format.getOtherLabel()));
        }
        PropertySaveFactory.save(backEnd, format.getOtherStyle(), defaultFormat.getOtherStyle(),
                    prefix + "other.", tabCount);
        
        ImageMapInfo mapInfo = null;
        ImageMapInfo defaultMapInfo = new ImageMapInfo();
        ImageMapInfo[] mapInfoArray = format.getOtherImageMapInfo();
        if (!ImageMapInfo.isEmpty(mapInfoArray)) {
            for (int i = 0; i < mapInfoArray.length; i++) {
                mapInfo = mapInfoArray[i];
                // The first entry has no suffix ("otherSliceImageMapInfo."); later ones add their
                // index, for example "otherSliceImageMapInfo2.".
                String index = i == 0 ? "" : ("" + i);
                PropertySaveFactory.save(backEnd, mapInfo, defaultMapInfo, prefix +
                                            "otherSliceImageMapInfo" + index + ".", tabCount);
            }
            // store the number of entries
            backEnd.writeProperty(prefix, "otherSliceImageMapInfoCount", tabCount,
                                        "" + mapInfoArray.length);
        }
        mapInfo = format.getOtherLegendImageMapInfo();
        if (mapInfo != null && !mapInfo.isEmpty()) {
            PropertySaveFactory.save(backEnd, mapInfo, defaultMapInfo, prefix +
                                        "otherSliceImageMapInfoLegend.", tabCount);
        
        }
    }

    /**
     * An empty or missing explode list writes nothing.
     */
    public void saveExplodedSliceProperties(PropertyPersistorModel backEnd, 
            String prefix, 
            int tabCount) {
        Point[] points = format.getExplodeList();
        if (points == null || points.length <= 0) {
            return;
        }
        JCChartHTMLPropertySave.savePointList(
                backEnd, points, prefix, "explodeList", tabCount);
    }
}
