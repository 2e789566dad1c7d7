/*
 * Each entry helper call types text into the panel's text field and presses Enter, then checks
 * that exactly one property change fired and that its new value matches the panel's value. The
 * listener added at the start fills the shared vector that the helper drains. The listener must
 * therefore be registered before the first entry, or every check on the event count fails.
 */
package com.klg.jclass.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Test;

public class ColorEditorPanelTest {

    private final Vector fired = new Vector();

    /**
     * The text field is taken to be the panel's first child, and posting its action event stands
     * in for pressing Enter. Removing the event empties the vector for the next call, so a missing
     * or doubled event fails here, with the entered text as the message.
     */
    private Object enter(ColorEditorPanel p, String text) {
        JTextField field = (JTextField) p.getComponent(0);
        field.setText(text);
        field.postActionEvent();
        assertEquals(text, 1, fired.size());
        Object value = ((PropertyChangeEvent) fired.remove(0)).getNewValue();
        assertEquals(value, p.getValue());
        return value;
    }

    /** Hex, r-g-b and a colour name give the colour and fire; inherit, empty and bad text
     * give null (inherit) without an exception. */
    @Test
    public void textGivesColourOrInherit() {
        ColorEditorPanel p = new ColorEditorPanel(Color.red);
        p.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                fired.addElement(e);
            }
        });
        assertEquals(Color.red, p.getValue());
        assertEquals(new Color(0x12, 0x34, 0xAB), enter(p, "#1234ab"));
        assertEquals(new Color(10, 20, 30), enter(p, "10-20-30"));
        assertEquals(Color.lightGray, enter(p, "Light Gray"));
        assertNull(enter(p, "inherit"));
        assertEquals(Color.blue, enter(p, "blue"));
        assertNull(enter(p, ""));
        assertNull(enter(p, "no colour"));
        assertNull(enter(p, "1-2"));
        // Setting green and then null checks that a value set directly, not typed, writes the word
        // inherit back into the field.
        p.setValue(Color.green);
        p.setValue(null);
        assertNull(p.getValue());
        assertEquals("inherit", ((JTextField) p.getComponent(0)).getText());
    }
}
