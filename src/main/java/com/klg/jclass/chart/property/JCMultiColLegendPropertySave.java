/*
 * Adds a multi-column section to the legend saving inherited from JCGridLegendPropertySave.
 * setSource and setDefault also keep typed multi-column references. The saveSubclassProperties
 * hook writes a nested "multi-col" group holding the row and column counts.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;

/**
 * JCMultiColLegendPropertySave saves the multi-column legend properties.
 */
public class JCMultiColLegendPropertySave extends JCGridLegendPropertySave {

    protected JCMultiColLegend mcLegend = null;
    protected JCMultiColLegend defaultMCLegend = null;

    public JCMultiColLegendPropertySave() {

    }

    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCMultiColLegend) {
            this.mcLegend = (JCMultiColLegend) source;
        }
    }

    public void setDefault(Object defaultValues) {
        super.setDefault(defaultValues);
        if (defaultValues instanceof JCMultiColLegend) {
            this.defaultMCLegend = (JCMultiColLegend) defaultValues;
        }
    }

    /**
     * Reports a change whenever a multi-column legend is set, without comparing it to any default,
     * so saving always goes ahead for such a legend.
     */
    public boolean checkProperties(PropertyPersistorModel store) {
        if (mcLegend == null)
            return false;

        return true;
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        if (mcLegend == null) {
            System.out.println("FAILURE: No multi column legend set");
            return;
        }

        super.saveProperties(store, prefix, indentLevel);
    }

    /**
     * Relies on mcLegend being set, which saveProperties checks before delegating to the
     * superclass.
     */
    public void saveSubclassProperties(PropertyPersistorModel store, String prefix, int indentLevel) {
        int numRows = mcLegend.getNumRows();
        int numCols = mcLegend.getNumColumns();

        // A negative count is left out; for example, 3 rows and -1 columns writes only numRows,
        // and two negative counts write no group at all.
        if ((numRows >= 0) || (numCols >= 0)) {
            // This change is local: the nested group sits one tab increment deeper than the indent
            // the caller passed.
            indentLevel += PropertySaveFactory.tabIncrement;
            int group = store.writeBegin("multi-col", indentLevel);

            if (numRows >= 0) {
                store.writeProperty(prefix, "numRows", group, new Integer(numRows));
            }
            if (numCols >= 0) {
                store.writeProperty(prefix, "numColumns", group, new Integer(numCols));
            }

            store.writeEnd(null, indentLevel, true, false);
        }
    }
}
