package com.klg.jclass.datasource;

import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of a {@link DataModel}, the meta data tree or the data table tree, empty until its root
 * is set.
 */
public class DataSourceTreeModel extends DefaultTreeModel {

    /** Creates an empty tree. */
    public DataSourceTreeModel() {
        // A null root leaves the tree empty; changedRows checks for this.
        super(null);
    }
}
