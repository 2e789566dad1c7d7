package com.klg.jclass.chart.property;

/**
 * A saver that keeps state across the objects of one save, which is set back
 * before the save starts.
 */
public interface PropertyRefreshModel {

    /**
     * Sets back the state kept across one save.
     * @param model the writer of the save
     * @param prefix the key prefix
     */
    public void refreshProperties(PropertyPersistorModel model, String prefix);
}
