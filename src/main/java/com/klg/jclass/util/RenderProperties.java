package com.klg.jclass.util;

/**
 * Rendering options of a component that paints itself. The anti-aliasing
 * setting takes one of the values below.
 */
public interface RenderProperties {

    /** Anti-aliasing as the Graphics has it. */
    public static final int ANTI_ALIASING_DEFAULT = 0;

    /** Anti-aliasing on. */
    public static final int ANTI_ALIASING_ON = 1;

    /** Anti-aliasing off. */
    public static final int ANTI_ALIASING_OFF = 2;
}
