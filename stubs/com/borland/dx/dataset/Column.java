package com.borland.dx.dataset;

/**
 * Stands in for the column class of an IDE maker's data-set library, which no registry serves: a
 * named, typed column of an in-memory data set. Data-type codes: 2 byte, 3 short, 4 int, 5 long,
 * 6 float, 7 double, 10 BigDecimal, 11 boolean, 12 binary stream, 13 java.sql.Date, 14 Time,
 * 15 Timestamp, 16 String, 17 Object, 18 byte[]. A column made here has only a name and a type:
 * no SQL type, table, scale, precision or display width is set, and it is writable and searchable.
 */
public class Column {

    private String columnName;
    private int dataType;

    /**
     * Creates a column.
     * @param columnName the name cells are read and written by
     * @param dataType the data-type code, see the class comment
     */
    public Column(String columnName, int dataType) {
        this.columnName = columnName;
        this.dataType = dataType;
    }

    /** @return the column name */
    public String getColumnName() {
        return columnName;
    }

    /** @return the data-type code */
    public int getDataType() {
        return dataType;
    }

    /** @return 0: no SQL type is set */
    public int getSqlType() {
        return 0;
    }

    /** @return null: the column belongs to no named table */
    public String getTableName() {
        return null;
    }

    /** @return -1: no scale is set */
    public int getScale() {
        return -1;
    }

    /** @return the caption, which is the column name */
    public String getCaption() {
        return columnName;
    }

    /** @return -1: no precision is set */
    public int getPrecision() {
        return -1;
    }

    /** @return -1: no display width is set */
    public int getWidth() {
        return -1;
    }

    /** @return false: values are not shown as money */
    public boolean isCurrency() {
        return false;
    }

    /** @return false: the column can be written */
    public boolean isReadOnly() {
        return false;
    }

    /** @return true: the column can be searched */
    public boolean isSearchable() {
        return true;
    }
}
