package com.klg.jclass.chart.customizer;

import javax.swing.JButton;

/**
 * A button that carries a user data object.
 */
public class JButtonUserData extends JButton
{
    /**
     * Kept apart from the label, so the text can change without losing the object the button
     * stands for.
     */
    private Object userData = null;

    /**
     * Creates a button.
     * @param label the button's text
     */
    public JButtonUserData(String label) {
        super(label);
    }

    /**
     * Returns the object the button carries.
     * @return the user data, or null
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets the object the button carries.
     * @param data the user data
     */
    public void setUserData(Object data) {
        userData = data;
    }
}
