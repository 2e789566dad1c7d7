package com.borland.dx.dataset;

/**
 * Stands in for the view class of an IDE maker's data-set library, which no registry serves: a
 * data set with its own cursor over another's storage. The datasource layer names it only as a
 * field type.
 */
public abstract class DataSetView extends DataSet {
}
