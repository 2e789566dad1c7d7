package com.klg.jclass.util.io;

/**
 * The options for loading a chart and the resources it names.
 */
public class LoadProperties {
}
