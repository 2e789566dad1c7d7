package com.klg.jclass.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Paints a component with no display, as a server does: the component is
 * laid out by hand (a component that is not on screen is never validated)
 * and painted into an off-screen image or a given Graphics.
 */
public class ServerRenderer {

    /**
     * Paints a component into a new image of the component's size. A
     * component with no size is given its preferred size.
     * @param renderable the object whose source component is painted
     * @return the image
     */
    public static Image snapshot(ServerRenderable renderable) {
        Component c = (Component) renderable.getSource();
        Dimension size = c.getSize();
        // A component that was never shown has size 0 by 0, so it takes its preferred size before
        // layout and painting.
        if (size.width <= 0 || size.height <= 0) {
            size = c.getPreferredSize();
            c.setSize(size);
        }
        // Math.max covers a preferred size that is still zero, since BufferedImage rejects a width
        // or height of 0.
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        paintComponent(g, renderable);
        // The Graphics made here is disposed here; the image stays usable.
        g.dispose();
        return image;
    }

    /**
     * Lays out a component and paints it into a Graphics.
     * @param g the graphics to paint into
     * @param renderable the object whose source component is painted
     */
    public static void paintComponent(Graphics g, ServerRenderable renderable) {
        Component c = (Component) renderable.getSource();
        layout(c);
        // Clips to the component's size so painting does not spill into the rest of g.
        g.clipRect(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
    }

    /**
     * Lays out a component and, after it, each of its children.
     * @param c the component
     */
    protected static void layout(Component c) {
        if (!(c instanceof Container)) {
            return;
        }
        Container container = (Container) c;
        // The parent is laid out before its children, so each child's size is set before its own
        // layout runs.
        container.doLayout();
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            layout(children[i]);
        }
    }
}
