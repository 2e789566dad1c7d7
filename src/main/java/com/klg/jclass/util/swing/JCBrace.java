package com.klg.jclass.util.swing;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * An invisible component of fixed size that keeps other components apart, like a strut.
 */
public class JCBrace extends JComponent {

    /**
     * Creates an invisible component that is always <i>width</i> pixels wide.
     * @param width the width in pixels
     */
    public static JCBrace createHorizontalBrace(int width) {
        JCBrace brace = new JCBrace();
        // Minimum, preferred and maximum width are equal, so a layout that honours them cannot
        // change the width. The height may grow up to Short.MAX_VALUE.
        brace.setMinimumSize(new Dimension(width, 0));
        brace.setPreferredSize(new Dimension(width, 0));
        brace.setMaximumSize(new Dimension(width, Short.MAX_VALUE));
        return brace;
    }
}
