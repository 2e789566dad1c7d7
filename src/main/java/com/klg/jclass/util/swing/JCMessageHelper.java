package com.klg.jclass.util.swing;

import javax.swing.JOptionPane;

/**
 * Shows short messages to the user in modal dialogs.
 */
public class JCMessageHelper {

    /**
     * Shows an error message in a modal dialog and waits until the user closes it.
     * @param title the title of the dialog
     * @param message the message
     */
    public static void showError(String title, String message) {
        // A null parent places the dialog on the screen, owned by the shared root frame of
        // JOptionPane.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
