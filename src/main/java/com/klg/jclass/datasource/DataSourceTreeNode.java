package com.klg.jclass.datasource;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a {@link DataSourceTreeModel}.
 */
public class DataSourceTreeNode extends DefaultMutableTreeNode {
}
