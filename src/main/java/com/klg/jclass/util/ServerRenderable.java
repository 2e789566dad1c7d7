package com.klg.jclass.util;

/**
 * An object that ServerRenderer can paint without a display.
 */
public interface ServerRenderable {

    /**
     * Returns the component to paint.
     * @return the component, usually the object itself
     */
    public Object getSource();
}
