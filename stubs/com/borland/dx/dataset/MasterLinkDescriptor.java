package com.borland.dx.dataset;

/**
 * Stands in for the master-detail link of an IDE maker's data-set library, which no registry
 * serves. It names the master data set whose current row selects a detail data set's rows.
 */
public abstract class MasterLinkDescriptor {

    /**
     * Returns the master data set.
     * @return the master data set
     */
    public abstract DataSet getMasterDataSet();
}
