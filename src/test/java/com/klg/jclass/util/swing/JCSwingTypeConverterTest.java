/*
 * Checks that JCSwingTypeConverter writes colours, fonts and borders as text and reads that text,
 * and hand-written insets text, back, and that text it cannot read gives the caller's default, or
 * null when no default is passed.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class JCSwingTypeConverterTest {

    @Test
    public void coloursReadInEveryFormAndBadTextKeepsTheDefault() {
        assertEquals("darkGray", JCSwingTypeConverter.fromColor(Color.darkGray));
        // A colour without a name is written as its red, green and blue parts joined by dashes.
        assertEquals("12-34-56", JCSwingTypeConverter.fromColor(new Color(12, 34, 56)));
        assertEquals(Color.darkGray, JCSwingTypeConverter.toColor("DARKGRAY"));
        assertEquals(new Color(12, 34, 56), JCSwingTypeConverter.toColor(" 12-34-56 "));
        assertEquals(new Color(0x12, 0xab, 0xff), JCSwingTypeConverter.toColor("#12abFF"));
        // 256 lies outside a colour part's range of 0 to 255, so the default comes back unchanged.
        assertSame(Color.red, JCSwingTypeConverter.toColor("12-34-256", Color.red));
        assertSame(Color.red, JCSwingTypeConverter.toColor("12-34", Color.red));
        assertNull(JCSwingTypeConverter.toColor("purple"));
    }

    @Test
    public void fontsAndInsetsReadBackAndBadTextKeepsTheDefault() {
        Font font = new Font("Lucida Sans-X", Font.BOLD | Font.ITALIC, 14);
        String text = JCSwingTypeConverter.fromFont(font);
        // The family name itself holds a dash, yet it must still read back whole on the next line.
        assertEquals("Lucida Sans-X-bolditalic-14", text);
        assertEquals(font, JCSwingTypeConverter.toFont(text, null));
        Font def = new Font("Dialog", Font.PLAIN, 12);
        // "heavy" is not a style word the converter accepts, and the next case has no style part
        // at all.
        assertSame(def, JCSwingTypeConverter.toFont("Serif-heavy-12", def));
        assertSame(def, JCSwingTypeConverter.toFont("Serif-12", def));
        // Spaces around the numbers are allowed; three numbers, as below, are too few.
        assertEquals(new Insets(1, 2, 3, 4), JCSwingTypeConverter.toInsets("1, 2,3,4", null));
        assertNull(JCSwingTypeConverter.toInsets("1,2,3", null));
    }

    @Test
    public void bordersReadBackAsTheSameKindAndValues() {
        JLabel c = new JLabel();
        // One border of each kind that has a text form, including a null colour and a null inner
        // border.
        Border[] borders = {
            new LineBorder(Color.blue, 3),
            new EmptyBorder(1, 2, 3, 4),
            new MatteBorder(4, 3, 2, 1, new Color(1, 2, 3)),
            new BevelBorder(BevelBorder.LOWERED),
            new SoftBevelBorder(BevelBorder.RAISED, Color.white, Color.gray),
            new EtchedBorder(EtchedBorder.LOWERED, Color.yellow, null),
            new TitledBorder(null, "Sales, 2001", TitledBorder.RIGHT, TitledBorder.BOTTOM,
                             new Font("Serif", Font.BOLD, 10), Color.green) };
        for (int i = 0; i < borders.length; i++) {
            String text = JCSwingTypeConverter.fromBorder(borders[i], c);
            Border read = JCSwingTypeConverter.toBorder(text, null);
            // The text is the failure message, so a failing case shows which border broke.
            assertEquals(text, borders[i].getClass(), read.getClass());
            // Writing the read border again must give the same text, so every value survived, not
            // only the kind.
            assertEquals(text, JCSwingTypeConverter.fromBorder(read, c));
        }
        // The title's own comma stays in the last field.
        assertEquals("Titled,Bottom,Right,green,Serif-bold-10,Sales, 2001",
                     JCSwingTypeConverter.fromBorder(borders[6], c));
        assertNull(JCSwingTypeConverter.fromBorder(new CompoundBorder(), c));
        Border def = new EmptyBorder(0, 0, 0, 0);
        assertSame(def, JCSwingTypeConverter.toBorder("Line,blue,thick", def));
        assertSame(def, JCSwingTypeConverter.toBorder("Round,1", def));
        // Empty colour fields still read as an etched border instead of the default.
        assertTrue(JCSwingTypeConverter.toBorder("Etched,Raised,,", def) instanceof EtchedBorder);
    }
}
