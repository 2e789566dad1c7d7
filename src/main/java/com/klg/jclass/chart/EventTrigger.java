package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Ties a combination of event modifiers to a chart action. When the mouse is
 * pressed over a chart, the trigger whose modifiers equal the event's
 * modifiers, the left button's BUTTON1_MASK (16) aside, gives the action to
 * start.
 * <p>
 * Modifiers are the java.awt.event.InputEvent masks: 0 none, 1 Shift,
 * 2 Ctrl, 4 Meta (the right mouse button), 8 Alt (the middle mouse button).
 * Actions: -1 none, 0 rotate, 1 zoom, 2 translate, 3 edit, 4 pick, 5 depth,
 * 6 customize.
 */
public class EventTrigger implements Serializable {

    /** The event modifiers that start the action. */
    public int modifiers = 0;

    /** The action started, -1 for none. */
    public int action = -1;

    /**
     * Makes a trigger with no modifiers and no action.
     */
    public EventTrigger() {
    }

    /** Returns the action code. */
    public int getAction() {
        // -1 when the trigger starts no action.
        return action;
    }

    /** Returns the modifier keys (InputEvent masks). */
    public int getModifiers() {
        return modifiers;
    }

    /**
     * Makes a trigger.
     * @param modifiers the event modifiers that start the action
     * @param action the action to start
     */
    public EventTrigger(int modifiers, int action) {
        // Neither value is checked. A mask or action code outside the listed ones is kept as
        // given.
        this.modifiers = modifiers;
        this.action = action;
    }
}
