package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.IdeDataModel;

import java.util.Hashtable;

/**
 * Binds an IDE data set to an in-memory {@link DataModel}, named after the data set, which a
 * subclass fills from it. One binding is kept per data set.
 */
public class IDEDataBinding {

    /** The binding of each data set. */
    protected static Hashtable hashtable = new Hashtable();

    protected DataModel dataModel;

    /**
     * Creates the model for a data set and keeps this binding as the data set's binding.
     * @param nativeDataSet the IDE data set
     */
    protected IDEDataBinding(Object nativeDataSet) {
        dataModel = new IdeDataModel(String.valueOf(nativeDataSet));
        // A later binding for the same data set replaces this one in the table. A null data set
        // throws here, since Hashtable takes no null key.
        hashtable.put(nativeDataSet, this);
    }

    /** @return the model */
    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * Forgets the binding of a data set; its model stops sending events.
     * @param nativeDataSet the IDE data set, or null
     */
    public static void detach(Object nativeDataSet) {
        if (nativeDataSet == null) {
            return;
        }
        // Removing first means a second detach of the same data set finds nothing and does
        // nothing.
        IDEDataBinding binding = (IDEDataBinding) hashtable.remove(nativeDataSet);
        if (binding != null) {
            binding.dataModel.enableDataModelEvents(false);
        }
    }
}
