/*
 * Loads applet parameters with the "header." prefix onto a plain JLabel through
 * PropertyLoadFactory and checks each property. Parameters with another prefix must be ignored,
 * and a value that cannot be read must leave the label's existing value in place.
 */
package com.klg.jclass.chart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.property.html.HTMLParamTest;
import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class JLabelPropertyLoadTest {

    @Test
    public void headerLabelTakesItsParamsAndKeepsValuesThatCannotBeRead() throws Exception {
        // &#34; must decode to a quote. footer.text carries a different prefix and must not touch
        // this label.
        File page = HTMLParamTest.pageFile("<APPLET NAME=chart>"
            + "<PARAM NAME=header.text VALUE=\"Sales &#34;2001&#34;\">"
            + "<PARAM NAME=header.horizontalAlignment VALUE=Right>"
            + "<PARAM NAME=header.verticalAlignment VALUE=Middle>"
            + "<PARAM NAME=header.font VALUE=Serif-bold-20>"
            + "<PARAM NAME=header.foreground VALUE=0-0-128>"
            + "<PARAM NAME=header.background VALUE=pinkish>"
            + "<PARAM NAME=header.opaque VALUE=true>"
            + "<PARAM NAME=header.visible VALUE=false>"
            + "<PARAM NAME=header.border VALUE=\"Line,red,2\">"
            + "<PARAM NAME=footer.text VALUE=Other></APPLET>");
        // The label starts centred with a cyan background, so a value kept because it could not be
        // parsed is easy to see.
        JLabel header = new JLabel("Old", SwingConstants.CENTER);
        header.setBackground(Color.cyan);

        PropertyLoadFactory.load(new JCHTMLStringAccessor(page, "chart"), header, "header.");

        assertEquals("Sales \"2001\"", header.getText());
        assertEquals(SwingConstants.RIGHT, header.getHorizontalAlignment());
        // "Middle" loads as SwingConstants.CENTER.
        assertEquals(SwingConstants.CENTER, header.getVerticalAlignment());
        assertEquals(new Font("Serif", Font.BOLD, 20), header.getFont());
        assertEquals(new Color(0, 0, 128), header.getForeground());
        // "pinkish" is not a colour, so the background stays the same cyan instance.
        assertSame(Color.cyan, header.getBackground());
        assertTrue(header.isOpaque());
        assertFalse(header.isVisible());
        // "Line,red,2" becomes a LineBorder with colour red and thickness 2.
        assertEquals(Color.red, ((LineBorder)header.getBorder()).getLineColor());
        assertEquals(2, ((LineBorder)header.getBorder()).getThickness());
    }
}
