package com.klg.jclass.chart;

/**
 * Static helpers for the bounds of a linear axis.
 */
class LinearAxisUtil {

    private LinearAxisUtil() {
    }

    /**
     * The minimum actually used: a default minimum takes in the origin.
     */
    static double calcMinUsed(JCAxis axis, double min, double origin) {
        return axis.min.isDefault ? JCChartUtil.min(min, origin) : min;
    }

    /**
     * The maximum actually used: a default maximum takes in the origin.
     */
    static double calcMaxUsed(JCAxis axis, double max, double origin) {
        return axis.max.isDefault ? JCChartUtil.max(max, origin) : max;
    }

    /**
     * Snaps a minimum down to origin + k * spacing.
     */
    static double updateMinValue(double min, double origin, double spacing) {
        // Example: min 7, origin 0, spacing 5 gives k 1.4, so the minimum snaps down to 5.
        double k = steps(min, origin, spacing);
        return JCChartUtil.clean(origin + Math.floor(k) * spacing);
    }

    /**
     * Snaps a maximum up to origin + k * spacing.
     */
    static double updateMaxValue(double max, double origin, double spacing) {
        // Example: max 7, origin 0, spacing 5 gives k 1.4, so the maximum snaps up to 10.
        double k = steps(max, origin, spacing);
        return JCChartUtil.clean(origin + Math.ceil(k) * spacing);
    }

    // Number of spacings from origin to v; a hair from a whole number counts as that number.
    private static double steps(double v, double origin, double spacing) {
        double k = (v - origin) / spacing;
        double r = Math.rint(k);
        // Without this, min 0.3 with origin 0 and spacing 0.1 gives k 2.9999999999999996, and
        // floor would drop a whole extra step to 0.2.
        if (Math.abs(k - r) < 1e-9) {
            k = r;
        }
        return k;
    }

    /**
     * Stores min and max on the axis for the bounds that are still default, keeping saveMin and
     * saveMax covered.
     */
    static void setAxisMinMax(JCAxis axis, double min, double max, double saveMin, double saveMax) {
        if (axis.min.isDefault) {
            // A bound the user set is left as it is.
            axis.min.value = JCChartUtil.min(min, saveMin);
        }
        if (axis.max.isDefault) {
            axis.max.value = JCChartUtil.max(max, saveMax);
        }
    }
}
