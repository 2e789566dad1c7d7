package com.klg.jclass.util;

/**
 * Rendering options of a component that paints itself: anti-aliasing and
 * the use of double-precision pixel positions.
 */
public interface RenderProperties {

    /** Anti-aliasing as the Graphics has it. */
    public static final int ANTI_ALIASING_DEFAULT = 0;

    /** Anti-aliasing on. */
    public static final int ANTI_ALIASING_ON = 1;

    /** Anti-aliasing off. */
    public static final int ANTI_ALIASING_OFF = 2;

    /**
     * Returns the anti-aliasing setting.
     * @return ANTI_ALIASING_DEFAULT, ANTI_ALIASING_ON or ANTI_ALIASING_OFF
     */
    public int getAntiAliasing();

    /**
     * Sets the anti-aliasing setting.
     * @param antiAliasing ANTI_ALIASING_DEFAULT, ANTI_ALIASING_ON or ANTI_ALIASING_OFF
     */
    public void setAntiAliasing(int antiAliasing);

    /**
     * Returns whether pixel positions are kept as doubles.
     * @return true if double-precision pixels are used
     */
    public boolean isUsingDoublePixels();

    /**
     * Sets whether pixel positions are kept as doubles.
     * @param flag true to use double-precision pixels
     */
    public void setUsingDoublePixels(boolean flag);
}
