package com.klg.jclass.datasource;

/**
 * The meta data of one column.
 */
public interface ColumnModel {

    /** @return the identifier cells are read and written by */
    String getIdentifier();

    /** @return the table the column belongs to, or null */
    String getTableName();

    /** @return true when the column cannot be written */
    boolean isReadOnly();

    /** @return the Java type code of the values, see {@link BaseColumn} */
    int getMetaColumnType();
}
