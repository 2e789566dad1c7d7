package com.klg.jclass.chart.customizer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a JCustomTree: it shows a text and carries a user data object, kept apart from the
 * text.
 */
public class JCustomNode extends DefaultMutableTreeNode
{
    /**
     * Separate from the node's user object, which holds the shown text; setUserObject would change
     * the text, this does not.
     */
    private Object userData = null;

    /**
     * Creates a node with no text.
     */
    public JCustomNode() {
        super();
    }

    /**
     * Creates a node showing a text.
     * @param text the text shown for the node
     */
    public JCustomNode(String text) {
        super(text);
    }

    /**
     * Returns the object this node stands for.
     * @return the user data, or null
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets the object this node stands for.
     * @param data the user data
     */
    public void setUserData(Object data) {
        userData = data;
    }
}
