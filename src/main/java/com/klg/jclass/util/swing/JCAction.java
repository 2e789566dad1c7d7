package com.klg.jclass.util.swing;

import javax.swing.AbstractAction;

/**
 * An action with a name, which becomes the text of the buttons made from it. Subclasses
 * implement {@code actionPerformed}.
 */
public abstract class JCAction extends AbstractAction {

    /**
     * Creates an enabled action.
     * @param name the name of the action, shown on its buttons
     */
    public JCAction(String name) {
        // AbstractAction stores the name under Action.NAME, and the action starts enabled.
        super(name);
    }
}
