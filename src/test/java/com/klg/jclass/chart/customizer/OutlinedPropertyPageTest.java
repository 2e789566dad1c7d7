package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import org.junit.Test;

public class OutlinedPropertyPageTest {

    /** The outline names an editor page that does not exist: the default page shows its name. */
    @Test
    public void missingEditorPageShowsDefaultPageWithItsName() {
        OutlinedPropertyPage page = new OutlinedPropertyPage();
        page.init();
        assertTrue(page.editor instanceof DefaultPropertyPage);
        // The default page's label is the missing page's name.
        assertEquals("PropertyPage", ((JLabel)page.editor.getComponent(0)).getText());
        // Both buttons start disabled for the default outline.
        assertFalse(page.addButton.isEnabled());
        assertFalse(page.removeButton.isEnabled());
    }

    /** A dialog class that does not exist: pressing Add reports it and disables the button. */
    @Test
    public void missingDialogDisablesTheButton() {
        OutlinedPropertyPage page = new OutlinedPropertyPage() {
            public String[] getOutlineDesc() {
                // The second entry names the dialog class.
                return new String[] {"PropertyPage", "NoSuchDialog"};
            }
        };
        page.init();
        page.actionPerformed(new ActionEvent(page.addButton, ActionEvent.ACTION_PERFORMED, ""));
        // The failed load leaves no dialog and disables Add, so it is not tried again.
        assertNull(page.dialog);
        assertFalse(page.addButton.isEnabled());
    }
}
