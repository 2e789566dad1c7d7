package com.klg.jclass.chart.customizer;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The outline tree of an outlined page: a tree of JCustomNodes over a DefaultTreeModel, with the
 * root hidden, so the root's children are the outline's top items.
 */
public class JCustomTree extends JTree
{
    /**
     * Creates a tree with the given root.
     * @param root the root node
     */
    public JCustomTree(JCustomNode root) {
        super(new DefaultTreeModel(root));
        // With the root hidden, root handles are shown so the top items can still be expanded.
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    /**
     * Returns the root node.
     * @return the root
     */
    public JCustomNode getRoot() {
        // The constructor installs a JCustomNode root, so this cast holds.
        return (JCustomNode)getModel().getRoot();
    }

    /**
     * Creates a node showing a name and inserts it under a parent.
     * @param parent the parent node
     * @param name the new node's text
     * @param index the position among the parent's children; see addNode(JCustomNode,JCustomNode,int)
     * @return the new node
     */
    public JCustomNode addNode(JCustomNode parent, String name, int index) {
        JCustomNode node = new JCustomNode(name);
        addNode(node, parent, index);
        return node;
    }

    /**
     * Inserts a node under a parent. An index past the last child appends the node; a negative
     * index puts it first.
     * @param child the node to insert
     * @param parent the parent node
     * @param index the position among the parent's children
     */
    public void addNode(JCustomNode child, JCustomNode parent, int index) {
        // Clamp to the valid insert range: with 3 children, 7 becomes 3 (append) and -2 becomes 0.
        index = Math.max(0, Math.min(index, parent.getChildCount()));
        ((DefaultTreeModel)getModel()).insertNodeInto(child, parent, index);
        // Expanded so the new node is visible.
        expandPath(new TreePath(parent.getPath()));
    }

    /**
     * Removes a node from its parent.
     * @param node the node to remove
     */
    public void removeNode(JCustomNode node) {
        ((DefaultTreeModel)getModel()).removeNodeFromParent(node);
    }

    /**
     * Returns the selected node.
     * @return the node at the end of the selection path, or null when nothing is selected
     */
    public JCustomNode getSelectedNode() {
        TreePath path = getSelectionPath();
        return (path == null) ? null : (JCustomNode)path.getLastPathComponent();
    }

    /**
     * Selects the root's first child: always when one is true, otherwise only when nothing is
     * selected. Nothing is selected when the root has no children.
     * @param one true to select the first node whatever was selected before
     */
    public void initSelection(boolean one) {
        JCustomNode root = getRoot();
        // An empty root leaves the selection as it was.
        if ((one || getSelectionPath() == null) && root.getChildCount() > 0) {
            setSelectionPath(new TreePath(((JCustomNode)root.getChildAt(0)).getPath()));
        }
    }

    /**
     * Tells the tree selection listeners of a selection event (public here so that pages can
     * send one themselves).
     * @param e the event
     */
    public void fireValueChanged(TreeSelectionEvent e) {
        super.fireValueChanged(e);
    }
}
