package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
 * Converts Swing property values (colours, fonts, borders, insets,
 * alignments) to and from the text they are saved as. Every
 * <code>to...</code> method gives back its default when the text is null or
 * cannot be read.
 * <ul>
 * <li>Colour: a name of a <code>Color</code> constant ("black", "darkGray",
 * ..., case ignored), <code>r-g-b</code> in decimal, or <code>#rrggbb</code>.</li>
 * <li>Font: <code>name-style-size</code>, the style being plain, bold,
 * italic or bolditalic, for example <code>Dialog-bold-12</code>.</li>
 * <li>Insets: <code>top,left,bottom,right</code>.</li>
 * <li>Border: its kind and fields, separated by commas:
 * <code>Line,color,thickness</code>; <code>Empty,top,left,bottom,right</code>;
 * <code>Matte,color,top,left,bottom,right</code>;
 * <code>Bevel,Raised|Lowered[,highlight,shadow]</code> (and
 * <code>SoftBevel</code>); <code>Etched,Raised|Lowered,highlight,shadow</code>
 * (colours may be empty); <code>Titled,position,justification,color,font,title</code>
 * (colour and font may be empty; the title is the rest of the text).</li>
 * </ul>
 */
public class JCSwingTypeConverter {

    /** Names of the horizontal alignments of a label. */
    public static final String[] horizontalAlignmentStrings = {
        "Left", "Center", "Right", "Leading", "Trailing" };

    /** The <code>SwingConstants</code> values of the horizontal alignments. */
    public static final int[] horizontalAlignmentValues = {
        SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT,
        SwingConstants.LEADING, SwingConstants.TRAILING };

    /** Names of the vertical alignments of a label. */
    public static final String[] verticalAlignmentStrings = { "Top", "Center", "Bottom" };

    /** The <code>SwingConstants</code> values of the vertical alignments. */
    public static final int[] verticalAlignmentValues = {
        SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM };

    /** Names of the title positions of a titled border. */
    public static final String[] positionStrings = {
        "Default", "Above_Top", "Top", "Below_Top", "Above_Bottom", "Bottom", "Below_Bottom" };

    /** The <code>TitledBorder</code> values of the title positions. */
    public static final int[] positionValues = {
        TitledBorder.DEFAULT_POSITION, TitledBorder.ABOVE_TOP, TitledBorder.TOP,
        TitledBorder.BELOW_TOP, TitledBorder.ABOVE_BOTTOM, TitledBorder.BOTTOM,
        TitledBorder.BELOW_BOTTOM };

    /** Names of the title justifications of a titled border. */
    public static final String[] justificationStrings = {
        "Default", "Left", "Center", "Right", "Leading", "Trailing" };

    /** The <code>TitledBorder</code> values of the title justifications. */
    public static final int[] justificationValues = {
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.LEFT, TitledBorder.CENTER,
        TitledBorder.RIGHT, TitledBorder.LEADING, TitledBorder.TRAILING };

    /**
     * Parallel to colors: the name at each index belongs to the colour at the same index.
     */
    private static final String[] colorNames = {
        "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray",
        "magenta", "orange", "pink", "red", "white", "yellow" };

    private static final Color[] colors = {
        Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
        Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
        Color.white, Color.yellow };

    /**
     * Parallel to styleValues, and ordered the same way.
     */
    private static final String[] styleStrings = { "plain", "bold", "italic", "bolditalic" };

    private static final int[] styleValues = {
        Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };

    private static final String[] bevelStrings = { "Raised", "Lowered" };

    private static final int[] bevelValues = { BevelBorder.RAISED, BevelBorder.LOWERED };

    /**
     * Etched types are named through bevelStrings, so this array must keep the same order: raised,
     * then lowered.
     */
    private static final int[] etchValues = { EtchedBorder.RAISED, EtchedBorder.LOWERED };

    /**
     * Writes a colour as text: its name if it is a <code>Color</code>
     * constant, otherwise <code>r-g-b</code>.
     * @param c the colour
     * @return the text, or null for a null colour
     */
    public static String fromColor(Color c) {
        if (c == null) {
            return null;
        }
        for (int i = 0; i < colors.length; i++) {
            // The full ARGB value is compared, so a translucent colour never matches a constant
            // and is written as r-g-b, which carries no alpha.
            if (colors[i].getRGB() == c.getRGB()) {
                return colorNames[i];
            }
        }
        // For example, (10, 20, 30) is written as 10-20-30, which toColor reads back.
        return c.getRed() + "-" + c.getGreen() + "-" + c.getBlue();
    }

    /**
     * Reads a colour.
     * @param s the text
     * @return the colour, or null for null text or text that is no colour
     */
    public static Color toColor(String s) {
        return toColor(s, null);
    }

    /**
     * Reads a colour.
     * @param s the text
     * @param def the colour for null text or text that is no colour
     * @return the colour
     */
    public static Color toColor(String s, Color def) {
        if (s == null) {
            return def;
        }
        // Names match after trimming and ignoring case, so " DarkGray " gives Color.darkGray.
        s = s.trim();
        for (int i = 0; i < colorNames.length; i++) {
            if (s.equalsIgnoreCase(colorNames[i])) {
                return colors[i];
            }
        }
        // NumberFormatException is an IllegalArgumentException, so the one catch covers bad digits
        // and the range check in Color.
        try {
            // Only exactly six hex digits are taken; #ff8000 gives red 255, green 128, blue 0.
            // Other lengths fall through to the r-g-b form.
            if (s.startsWith("#") && s.length() == 7) {
                return new Color(Integer.parseInt(s.substring(1), 16));
            }
            String[] rgb = JCTypeConverter.toStringList(s, '-', true);
            if (rgb.length == 3) {
                return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),
                                 Integer.parseInt(rgb[2]));
            }
        } catch (IllegalArgumentException e) {
            // not a number, or a component outside 0..255
        }
        return def;
    }

    /**
     * Writes a font as <code>name-style-size</code>.
     * @param f the font
     * @return the text, or null for a null font
     */
    public static String fromFont(Font f) {
        if (f == null) {
            return null;
        }
        return f.getName() + "-" + JCTypeConverter.fromEnum(f.getStyle(), styleStrings, styleValues)
            + "-" + f.getSize();
    }

    /**
     * Reads a font written by {@link #fromFont}.
     * @param s the text
     * @param def the font for null text or text that is no font
     * @return the font
     */
    public static Font toFont(String s, Font def) {
        if (s == null) {
            return def;
        }
        s = s.trim();
        // The text is split at the last two dashes so the font name may hold dashes itself. For
        // example, "Sans-Serif-bold-12" gives name Sans-Serif, style bold, size 12.
        int sizeDash = s.lastIndexOf('-');
        // A dash at index 0 would leave an empty name, so it counts as no dash.
        int styleDash = sizeDash < 1 ? -1 : s.lastIndexOf('-', sizeDash - 1);
        if (styleDash < 1) {
            return def;
        }
        int style = JCTypeConverter.toEnum(s.substring(styleDash + 1, sizeDash), styleStrings, styleValues, -1);
        int size = JCTypeConverter.toInt(s.substring(sizeDash + 1), -1);
        // -1 marks text that could not be read; size 0 is accepted.
        if (style < 0 || size < 0) {
            return def;
        }
        return new Font(s.substring(0, styleDash), style, size);
    }

    /**
     * Reads insets written as <code>top,left,bottom,right</code>.
     * @param s the text
     * @param def the insets for null text or text that is no insets
     * @return the insets
     */
    public static Insets toInsets(String s, Insets def) {
        if (s == null) {
            return def;
        }
        // Exactly four numbers are needed, and more or fewer give def.
        int[] v = toInts(JCTypeConverter.toStringList(s, ',', true), 0, 4);
        return v == null ? def : new Insets(v[0], v[1], v[2], v[3]);
    }

    /**
     * Returns the colour of a matte border.
     * @param border the border
     * @param c the component the border is on
     * @return the colour, or null if the border is drawn with a tile icon
     */
    public static Color getMatteBorderColor(MatteBorder border, Component c) {
        return border.getMatteColor();
    }

    /**
     * Writes a border as text. Colours and fonts supplied by the look and
     * feel are left empty, so that the read border takes them from it again.
     * @param b the border
     * @param c the component the border is on
     * @return the text, or null for a border of another kind (or a titled
     *         border with no title)
     */
    public static String fromBorder(Border b, Component c) {
        if (b instanceof MatteBorder) {
            Color color = getMatteBorderColor((MatteBorder)b, c);
            // A matte border drawn with a tile icon has no colour, so it is written black and
            // reads back as a black matte border.
            return "Matte," + fromColor(color == null ? Color.black : color) + ","
                + fromInsets(((MatteBorder)b).getBorderInsets(c));
        }
        if (b instanceof EmptyBorder) {
            return "Empty," + fromInsets(((EmptyBorder)b).getBorderInsets(c));
        }
        if (b instanceof BevelBorder) {
            BevelBorder bevel = (BevelBorder)b;
            String s = ((b instanceof SoftBevelBorder) ? "SoftBevel," : "Bevel,")
                + JCTypeConverter.fromEnum(bevel.getBevelType(), bevelStrings, bevelValues);
            // The colours are written only when they are set on the border, so a bevel that takes
            // its colours from the component is written as its type alone.
            if (bevel.getHighlightInnerColor() != null || bevel.getShadowOuterColor() != null) {
                s += "," + fromColor(bevel.getHighlightInnerColor(c)) + ","
                    + fromColor(bevel.getShadowOuterColor(c));
            }
            return s;
        }
        if (b instanceof EtchedBorder) {
            EtchedBorder etched = (EtchedBorder)b;
            return "Etched," + JCTypeConverter.fromEnum(etched.getEtchType(), bevelStrings, etchValues)
                + "," + text(etched.getHighlightColor()) + "," + text(etched.getShadowColor());
        }
        if (b instanceof LineBorder) {
            LineBorder line = (LineBorder)b;
            Color color = line.getLineColor();
            return "Line," + fromColor(color == null ? Color.black : color) + "," + line.getThickness();
        }
        if (b instanceof TitledBorder) {
            TitledBorder titled = (TitledBorder)b;
            String title = titled.getTitle();
            if (title == null || title.length() == 0) {
                return null;
            }
            return "Titled,"
                + JCTypeConverter.fromEnum(titled.getTitlePosition(), positionStrings, positionValues) + ","
                + JCTypeConverter.fromEnum(titled.getTitleJustification(), justificationStrings, justificationValues) + ","
                + text(titled.getTitleColor()) + ","
                + (titled.getTitleFont() instanceof UIResource ? "" : fromFont(titled.getTitleFont())) + ","
                + title;
        }
        return null;
    }

    /**
     * Reads a border written by {@link #fromBorder}.
     * @param s the text
     * @param def the border for null text or text that is no border
     * @return the border
     */
    public static Border toBorder(String s, Border def) {
        if (s == null) {
            return def;
        }
        String[] f = JCTypeConverter.toStringList(s, ',', true);
        String kind = f[0];
        if (kind.equalsIgnoreCase("Titled")) {
            // Fewer than six fields means the title field is missing altogether.
            if (f.length < 6) {
                return def;
            }
            // the title is the rest of the text, commas and spaces included
            int start = 0;
            // Counts the first five commas of the raw text. For example, "Titled,Top,Left,,,A, B"
            // gives the title "A, B" with its comma and space kept.
            for (int i = 0; i < 5; i++) {
                start = s.indexOf(',', start) + 1;
            }
            int pos = JCTypeConverter.toEnum(f[1], positionStrings, positionValues, -1);
            int just = JCTypeConverter.toEnum(f[2], justificationStrings, justificationValues, -1);
            if (pos < 0 || just < 0) {
                return def;
            }
            // TitledBorder takes the justification before the position, the reverse of the text
            // order. An empty colour or font reads as null.
            return new TitledBorder(null, s.substring(start), just, pos,
                                    toFont(f[4], null), toColor(f[3], null));
        }
        if (kind.equalsIgnoreCase("Line") && f.length == 3) {
            Color color = toColor(f[1], null);
            int thickness = JCTypeConverter.toInt(f[2], -1);
            // Thickness 0 is accepted, and a colour or thickness that cannot be read gives def.
            if (color != null && thickness >= 0) {
                return new LineBorder(color, thickness);
            }
        }
        else if (kind.equalsIgnoreCase("Empty") && f.length == 5) {
            int[] v = toInts(f, 1, 4);
            if (v != null) {
                return new EmptyBorder(v[0], v[1], v[2], v[3]);
            }
        }
        else if (kind.equalsIgnoreCase("Matte") && f.length == 6) {
            Color color = toColor(f[1], null);
            int[] v = toInts(f, 2, 4);
            if (color != null && v != null) {
                return new MatteBorder(v[0], v[1], v[2], v[3], color);
            }
        }
        else if ((kind.equalsIgnoreCase("Bevel") || kind.equalsIgnoreCase("SoftBevel"))
                 && (f.length == 2 || f.length == 4)) {
            boolean soft = kind.equalsIgnoreCase("SoftBevel");
            int type = JCTypeConverter.toEnum(f[1], bevelStrings, bevelValues, -1);
            // Two fields means no colours, and the border then derives them from the component.
            if (type >= 0 && f.length == 2) {
                return soft ? new SoftBevelBorder(type) : new BevelBorder(type);
            }
            Color hi = f.length == 4 ? toColor(f[2], null) : null;
            Color sh = f.length == 4 ? toColor(f[3], null) : null;
            // With four fields both colours must read, so one bad colour gives def and never a
            // half-coloured border.
            if (type >= 0 && hi != null && sh != null) {
                return soft ? new SoftBevelBorder(type, hi, sh) : new BevelBorder(type, hi, sh);
            }
        }
        else if (kind.equalsIgnoreCase("Etched") && f.length == 4) {
            int type = JCTypeConverter.toEnum(f[1], bevelStrings, etchValues, -1);
            if (type >= 0) {
                // Empty colours become null here, and the etched border then derives them from the
                // component.
                return new EtchedBorder(type, toColor(f[2], null), toColor(f[3], null));
            }
        }
        return def;
    }

    /** Writes insets as top,left,bottom,right. */
    private static String fromInsets(Insets i) {
        return i.top + "," + i.left + "," + i.bottom + "," + i.right;
    }

    /** Writes a colour, or nothing for null or a look-and-feel colour. */
    private static String text(Color c) {
        // Look-and-feel colours are written empty, so a later read leaves them null and they
        // follow the look and feel again.
        return (c == null || c instanceof UIResource) ? "" : fromColor(c);
    }

    /** Reads count whole numbers from f, starting at start; null if any is missing or bad. */
    private static int[] toInts(String[] f, int start, int count) {
        // The field count must match exactly, so extra fields count as bad input.
        if (f.length != start + count) {
            return null;
        }
        int[] v = new int[count];
        for (int i = 0; i < count; i++) {
            // MIN_VALUE marks a field toInt could not read, so that number is itself refused as a
            // value.
            v[i] = JCTypeConverter.toInt(f[start + i], Integer.MIN_VALUE);
            if (v[i] == Integer.MIN_VALUE) {
                return null;
            }
        }
        return v;
    }
}
