package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Point;

/**
 * Writes chart label properties in HTML form, including how the label is attached.
 */
public class JCChartLabelHTMLPropertySave extends JCChartLabelPropertySave {

    /**
     * Returns the value to use for the dataView property.
     * @return the string representing the name of the dataView
     * property.
     */
    protected String getDataViewName() {
        return JCChartPropertySave.getDataViewName(label.getParentChart(), label.getDataView());
    }

    /**
     * Method for saving the dataView referenced by a chartLabel
     * @param backEnd the backEnd to use
     * @param prefix the prefix for the property
     * @param tabCount number of tabs to indent
     */
    public void saveDataViewProperty(PropertyPersistorModel backEnd, String prefix, int tabCount) {
        // dataView is written only when one was set explicitly, not when it is inherited.
        if (label.getSetDataView() != null) {
            backEnd.writeProperty(prefix, "dataView", tabCount, getDataViewName());
        }
    }
    /**
     * Method for saving the attach-related properties of a JCChartLabel
     * @param backEnd the backEnd to use
     * @param prefix the prefix for the property
     * @param tabCount number of tabs to indent
     * @exception JCIOException Raised by a PropertySave
     */
    public void saveAttachProperties(PropertyPersistorModel backEnd, String prefix,
                                     int tabCount) throws JCIOException {
        // Attach methods other than 1, 2 and 3 write nothing.
        switch (label.getAttachMethod()) {
        case 1: // attached to a pixel coordinate
            Point coord = label.getCoord();
            Point defaultCoord = defaultLabel.getCoord();
            if (coord.x != defaultCoord.x || coord.y != defaultCoord.y) {
                backEnd.writeProperty(prefix, "coord", tabCount,
                            coord.x + "," + coord.y);
            }
            break;
        case 2: // attached to a data coordinate
            JCDataCoord dataCoord = label.getDataCoord();
            JCDataCoord defaultDataCoord = defaultLabel.getDataCoord();
            // When either value differs, both X and Y are written, so a reader always gets them as
            // a pair.
            if (dataCoord.getX() != defaultDataCoord.getX() || dataCoord.getY() != defaultDataCoord.getY()) {
                backEnd.writeProperty(prefix, "dataAttachX", tabCount,
                            new Double(dataCoord.getX()));
                backEnd.writeProperty(prefix, "dataAttachY", tabCount,
                            new Double(dataCoord.getY()));
            }
            break;
        case 3: // attached to a data index
            // Each data-index attachment gets a unique top-level name from the counter, for
            // example "attachIndex0" and then "attachIndex1", with its settings under that name.
            String name = "attachIndex" + dataIndex;
            backEnd.writeProperty("", "indexName" + dataIndex, tabCount, name);
            backEnd.writeProperty(prefix, "dataIndex", tabCount, name);
            backEnd.writeProperty("", name + ".dataView", tabCount, getDataViewName());
            JCDataIndex index = label.getDataIndex();
            JCDataIndex defaultIndex = new JCDataIndex();
            PropertySaveFactory.save(backEnd, index, defaultIndex, name + ".", tabCount);
            // The counter must advance after each use, or the next label would overwrite this
            // entry.
            dataIndex++;
            break;
        }
    }

}
