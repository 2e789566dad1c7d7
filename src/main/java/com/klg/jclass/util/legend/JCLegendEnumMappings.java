package com.klg.jclass.util.legend;

/**
 * Parallel arrays mapping the legend's enumerated property values to their
 * names.
 */
public class JCLegendEnumMappings {

    /**
     *  anchor_values
     */
    public static final int[] anchor_values = {
        JCLegend.NORTHEAST,
        JCLegend.NORTH,
        JCLegend.NORTHWEST,
        JCLegend.EAST,
        JCLegend.WEST,
        JCLegend.SOUTHEAST,
        JCLegend.SOUTH,
        JCLegend.SOUTHWEST
    };

    /**
     *  anchor_strings
     */
    public static final String[] anchor_strings = {
        "NorthEast",
        "North",
        "NorthWest",
        "East",
        "West",
        "SouthEast",
        "South",
        "SouthWest"
    };

    /**
     *  orientation_values
     */
    public static final int[] orientation_values = {
        JCLegend.HORIZONTAL,
        JCLegend.VERTICAL
    };

    /**
     *  orientation_strings
     */
    public static final String[] orientation_strings = {
        "Horizontal",
        "Vertical"
    };
}
