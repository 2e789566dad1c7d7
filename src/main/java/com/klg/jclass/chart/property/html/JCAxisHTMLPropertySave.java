package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.util.List;

/**
 * Writes axis grid, annotation, type and name properties in HTML form, skipping values that match
 * the defaults.
 */
public class JCAxisHTMLPropertySave extends JCAxisPropertySave {
    
    /**
     * Can be overriden to save the grid properties of the axis
     * @param backEnd the backEnd to use
     * @param prefix the prefix associated with the axis
     * @param indent the indent of the properties
     */
    protected void saveAxisGridProperties(PropertyPersistorModel backEnd, String prefix, int indent) {
        if (axis.isGridVisible() != defaultAxis.isGridVisible()) {
            backEnd.writeProperty(prefix, "grid.visible", indent, new Boolean(axis.isGridVisible()));
        }
        // Only a false grid.default is written, since true is what is assumed when the key is
        // absent.
        if (!axis.isGridDefault()) {
            backEnd.writeProperty(prefix, "grid.default", indent, new Boolean(axis.isGridDefault()));
        }
    }
    /**
     * Saves grid information
     * @param backEnd the backEnd to use
     * @param prefix this prefix associated with the axis
     * @param count the current tab count
     * @param tabInc the tab increment to add to the prefix for saving the grid properties
     * @exception JCIOException In case save fails
     */
    protected void saveGridProperties(PropertyPersistorModel backEnd, String prefix, 
            int count, int tabInc) throws JCIOException {
        String gridKey;
        String gridPrefix;
        List gridList = axis.getGridList();
        if (gridList != null) {
            int size = gridList.size();
            for (int i = 0; i < size; i++) {
                JCGrid grid = (JCGrid) gridList.get(i);
                // Grids with nothing to save are skipped, but the index still advances, so the
                // numbering can have gaps (grid1, grid3).
                if (!checkGridProperties(grid)) {
                    continue;
                }
                // Keys are 1-based: the first grid in the list is "grid1".
                gridKey = "grid" + (i + 1);
                String gridName = grid.getName();
                if (gridName == null) {
                    // An unnamed grid falls back to its key, so its properties go under prefix +
                    // "grid1.".
                    gridName = gridKey;
                }
                // The gridN entry only maps the index to a name; the grid's own values are written
                // under the name, not under gridN.
                backEnd.writeProperty(prefix + gridKey + ".", "gridName", tabInc, gridName);
                gridPrefix = prefix + gridName + ".";
                if (!grid.getStartValueIsDefault()) {
                    backEnd.writeProperty(gridPrefix, "startValue", tabInc, Double.toString(grid.getStartValue()));
                }
                if (!grid.getStopValueIsDefault()) {
                    backEnd.writeProperty(gridPrefix, "stopValue", tabInc, Double.toString(grid.getStopValue()));
                }
                if (!grid.getIncrementIsDefault()) {
                    backEnd.writeProperty(gridPrefix, "incrementValue", tabInc,
                                Double.toString(grid.getIncrementValue()));
                }
                if (!isDefaultGridLineStyle(grid)) {
                    // The line style is indented one tab step deeper than the grid's own
                    // properties.
                    PropertySaveFactory.save(backEnd, grid.getGridStyle().getLineStyle(), JCGrid.makeDefaultLineStyle(axis),
                                            gridPrefix, count + PropertySaveFactory.tabIncrement);
                }
            }
        }
    }

    /**
     * Can be overriden to save the axis type (X or Y)
     * @param backEnd the backEnd to use
     * @param prefix This prefix associated with the axis
     * @param isXAxis true if this is the X axis. False if it is Y axis.
     * @param tabInc the tab increment to add to the prefix for saving the properties
     */
    protected void saveTypeAndName(PropertyPersistorModel backEnd, String prefix, 
            boolean isXAxis, int tabInc) {
        String axisName = axis.getName();
        // Only names longer than five characters are written; the first five characters are
        // dropped and the rest becomes the key suffix. For example "xaxis2" gives "xaxisName2" (or
        // "yaxisName2" for a Y axis).
        if (axisName != null && axisName.length() > 5) {
            String id = axisName.substring(5);
            String key = isXAxis ? "xaxisName" : "yaxisName";
            // The key always goes under "chartArea.", whatever prefix was passed in.
            backEnd.writeProperty("chartArea.", key + id, tabInc, backEnd.expandText(axisName));
        }
    }

    /**
     * Save annotation information. Each annotation is prefaced with "annoN"
     * where N is the index of the annotation that can be used to
     * reference the annotation. Each sub-property is added to the
     * annotation prefix to identify the particular property being
     * set.
     *
     * @param backEnd the backEnd to save to
     * @param prefix full property prefix without anything included for the annotation
     * in the prefix.
     * @param index Annotation index position
     * @param tabInc Str tab increment to use
     */
    protected void saveAnnoProperties(PropertyPersistorModel backEnd, String prefix, 
            int index, int tabInc) {
        String annoKey;
        String annoPrefix;
        List annoList = axis.getAnnotationList();
        if (annoList != null) {
            int size = annoList.size();
            // As with grids, skipped entries still use up an index, so "annoN" follows the list
            // position, not the count written.
            for (int i = 0; i < size; i++) {
                JCAnno anno = (JCAnno) annoList.get(i);
                // user-defined annotations are saved even with default properties
                if (anno == null ||
                    (anno.getType() != JCAnno.USER_DEFINED
                     && !checkAnnoProperties(anno))) {
                    continue;
                }
                annoKey = "anno" + (i + 1);
                String annoName = anno.getName();
                if (annoName == null) {
                    annoName = annoKey;
                }
                backEnd.writeProperty(prefix + annoKey + ".", "annoName", tabInc, annoName);
                annoPrefix = prefix + annoName + ".";
                // The type is always written for every annotation saved, so a reader can rebuild
                // it even when all other values are defaults.
                backEnd.writeProperty(annoPrefix, "type", tabInc,
                                       JCTypeConverter.fromEnum(anno.getType(),
                                                          JCChartEnumMappings.anno_type_strings,
                                                          JCChartEnumMappings.anno_type_values));
                if (!anno.getStartValueIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "startValue", tabInc, Double.toString(anno.getStartValue()));
                }
                if (!anno.getStopValueIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "stopValue", tabInc, Double.toString(anno.getStopValue()));
                }
                if (!isDefaultIncrement(anno)) {
                    backEnd.writeProperty(annoPrefix, "incrementValue", tabInc,
                                Double.toString(anno.getIncrementValue()));
                }
                if (!isDefaultPrecision(anno)) {
                    backEnd.writeProperty(annoPrefix, "precision", tabInc,
                                Integer.toString(anno.getPrecision()));
                }
                // A new annotation draws labels, so an annotation that draws none (the axis's
                // default ticks) says so.
                if (!anno.getDrawLabelsIsDefault() || !anno.getDrawLabels()) {
                    backEnd.writeProperty(annoPrefix, "drawLabels", tabInc,
                                Boolean.toString(anno.getDrawLabels()));
                }
                if (!anno.getDrawTicksIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "drawTicks", tabInc,
                                Boolean.toString(anno.getDrawTicks()));
                }
                if (!anno.getLabelExtentIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "labelExtent", tabInc,
                                Integer.toString(anno.getLabelExtent()));
                }
                if (!anno.getInnerExtentIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "innerExtent", tabInc,
                                Integer.toString(anno.getInnerExtent()));
                }
                if (!anno.getOuterExtentIsDefault()) {
                    backEnd.writeProperty(annoPrefix, "outerExtent", tabInc,
                                Integer.toString(anno.getOuterExtent()));
                }
                // Colours equal to the axis foreground are left out, since the axis colour is what
                // applies when they are absent.
                if (anno.getTickColor() != null && !anno.getTickColor().equals(axis.getForeground())) {
                    backEnd.writeProperty(annoPrefix, "tickColor", tabInc, JCSwingTypeConverter.fromColor(anno.getTickColor()));
                }
                if (anno.getLabelColor() != null && !anno.getLabelColor().equals(axis.getForeground())) {
                    backEnd.writeProperty(annoPrefix, "labelColor", tabInc, JCSwingTypeConverter.fromColor(anno.getLabelColor()));
                }
            }
        }
    }
}
