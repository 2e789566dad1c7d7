package com.klg.jclass.datasource;

/**
 * A column whose values are computed rather than stored; it is never editable.
 */
public interface VirtualColumnModel extends ColumnModel {
}
