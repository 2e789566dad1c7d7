package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class JCustomTreeTest {

    /** An index past the end (as DataViewList passes) appends the node, which is then shown. */
    @Test
    public void addNodeClampsIndexPastTheEnd() {
        JCustomTree tree = new JCustomTree(new JCustomNode());
        JCustomNode root = tree.getRoot();
        // This overload takes the parent, the node text and the index.
        tree.addNode(root, "0: a", 0);
        JCustomNode b = new JCustomNode("b");
        // The index is one past the end; the node is appended.
        tree.addNode(b, root, root.getChildCount() + 1);
        assertEquals(2, root.getChildCount());
        assertSame(b, root.getChildAt(1));
        // The root is not counted, so the two rows are the two children and the new node is shown.
        assertEquals(2, tree.getRowCount());
    }
}
