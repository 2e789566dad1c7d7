package com.klg.jclass.chart;

/**
 * Marks an axis handler that maps values on a base-10 log scale.
 */
interface LogAxisHandler {
}
