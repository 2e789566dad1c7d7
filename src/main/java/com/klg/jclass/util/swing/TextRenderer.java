package com.klg.jclass.util.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;

/**
 * Measures and paints HTML text. A JLabel lays out the HTML and a
 * CellRendererPane paints it where it is wanted, so the text needs no
 * component of its own on screen. The text is measured and painted in the
 * label's font; the colour is taken from the Graphics.
 */
public class TextRenderer {

    /** The label that lays out and paints the text. */
    protected JLabel label = new JLabel();

    /**
     * Makes a renderer.
     */
    public TextRenderer() {
        // Not opaque, so painting draws only the text and the caller's background stays visible.
        label.setOpaque(false);
        // When the rectangle is taller than the text, the text starts at its top rather than its
        // middle.
        label.setVerticalAlignment(JLabel.TOP);
    }

    /**
     * Tells whether a string is HTML, that is, starts with "&lt;html&gt;".
     * @param text the string, may be null
     * @return true for HTML
     */
    public static boolean isHTML(String text) {
        return BasicHTML.isHTMLString(text);
    }

    /**
     * Paints HTML text in a rectangle.
     * @param g the graphics to paint into; its colour is used for the text
     * @param pane the pane that paints the label
     * @param parent the component the text is painted for
     * @param html the text
     * @param left the left of the rectangle
     * @param top the top of the rectangle
     * @param width the width of the rectangle
     * @param height the height of the rectangle
     */
    public void drawHTMLText(Graphics2D g, CellRendererPane pane, Container parent, String html, int left, int top, int width, int height) {
        // The one label serves every call, so the colour is taken from the Graphics each time.
        label.setForeground(g.getColor());
        label.setText(html);
        // The final true makes the pane validate the label, laying it out at this width and height
        // before painting.
        pane.paintComponent(g, label, parent, left, top, width, height, true);
    }

    /**
     * Measures HTML text.
     * @param html the text
     * @return the size the text takes
     */
    public Dimension calcHTMLTextSize(String html) {
        label.setText(html);
        // Only the text changes here; the font is the label's, the same one painting uses.
        return label.getPreferredSize();
    }
}
