package com.klg.jclass.chart;

/**
 * Marks an axis handler that maps values linearly.
 */
interface LinearAxisHandler {
}
