package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Builds an icon from rows of text: each character is one pixel, coloured with the colour set
 * for that character. Characters without a colour, such as a space, are transparent.
 */
public class JCIconCreator {

    protected int width;
    protected int height;
    /** Maps a Character to its Color. */
    protected Hashtable colors = new Hashtable();
    protected String[] pixels;

    /**
     * Creates an icon creator for an image of the given size.
     * @param width the width in pixels
     * @param height the height in pixels
     */
    public JCIconCreator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Sets the colour of the pixels written with a character.
     * @param c the character
     * @param color its colour
     */
    public void setColor(char c, Color color) {
        // A later colour for the same character replaces the earlier one.
        colors.put(Character.valueOf(c), color);
    }

    /**
     * Sets the pixels, one String per row, one character per pixel. Rows or characters beyond
     * the size of the image are left out.
     * @param rows the rows, top to bottom
     */
    public void setPixels(String[] rows) {
        // The array itself is kept, so changes made to it later show in icons built afterwards.
        pixels = rows;
    }

    /**
     * Returns a new icon drawn from the pixels and colours set.
     */
    public ImageIcon getIcon() {
        // An ARGB image starts fully transparent, which is why pixels that are never set stay
        // clear.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // With no pixels set the icon is blank, and short or missing rows leave the rest
        // transparent.
        for (int y = 0; pixels != null && y < height && y < pixels.length; y++) {
            for (int x = 0; x < width && x < pixels[y].length(); x++) {
                Color color = (Color) colors.get(Character.valueOf(pixels[y].charAt(x)));
                if (color != null)
                    image.setRGB(x, y, color.getRGB());
            }
        }
        return new ImageIcon(image);
    }
}
