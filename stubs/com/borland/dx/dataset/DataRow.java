package com.borland.dx.dataset;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Stands in for the row class of an IDE maker's data-set library, which no registry serves: a
 * detached copy of one row of a data set, filled by DataSet.getDataRow or refetchRow and read by
 * column name. A null number reads as 0 and a null boolean as false.
 */
public class DataRow extends ReadWriteRow {

    DataSet dataSet;
    Object[] values;

    /**
     * Creates an empty row with the columns of a data set.
     * @param dataSet the data set whose columns the row has
     */
    public DataRow(DataSet dataSet) {
        this.dataSet = dataSet;
        this.values = new Object[dataSet.getColumnCount()];
    }

    /**
     * Returns a column by name.
     * @param columnName the name
     * @return the column
     * @exception DataSetException when there is no such column
     */
    public Column getColumn(String columnName) {
        return dataSet.getColumn(columnName);
    }

    private Object value(String columnName) {
        return values[dataSet.indexOf(columnName)];
    }

    private Number number(String columnName) {
        Object v = value(columnName);
        return v == null ? new Integer(0) : (Number) v;
    }

    /** @param columnName the column @return the cell as a date */
    public Date getDate(String columnName) {
        return (Date) value(columnName);
    }

    /** @param columnName the column @return the cell as a time */
    public Time getTime(String columnName) {
        return (Time) value(columnName);
    }

    /** @param columnName the column @return the cell as a timestamp */
    public Timestamp getTimestamp(String columnName) {
        return (Timestamp) value(columnName);
    }

    /** @param columnName the column @return the cell as an int */
    public int getInt(String columnName) {
        return number(columnName).intValue();
    }

    /** @param columnName the column @return the cell as a long */
    public long getLong(String columnName) {
        return number(columnName).longValue();
    }

    /** @param columnName the column @return the cell as a float */
    public float getFloat(String columnName) {
        return number(columnName).floatValue();
    }

    /** @param columnName the column @return the cell as a double */
    public double getDouble(String columnName) {
        return number(columnName).doubleValue();
    }

    /** @param columnName the column @return the cell as a short */
    public short getShort(String columnName) {
        return number(columnName).shortValue();
    }

    /** @param columnName the column @return the cell as a byte */
    public byte getByte(String columnName) {
        return number(columnName).byteValue();
    }

    /** @param columnName the column @return the cell as a BigDecimal */
    public BigDecimal getBigDecimal(String columnName) {
        return (BigDecimal) value(columnName);
    }

    /** @param columnName the column @return the cell as a boolean */
    public boolean getBoolean(String columnName) {
        Object v = value(columnName);
        return v != null && ((Boolean) v).booleanValue();
    }

    /** @param columnName the column @return the cell as text, or null */
    public String getString(String columnName) {
        Object v = value(columnName);
        return v == null ? null : v.toString();
    }

    /** @param columnName the column @return the cell as bytes */
    public byte[] getByteArray(String columnName) {
        return (byte[]) value(columnName);
    }

    /** @param columnName the column @return the cell's bytes as a stream, or null */
    public InputStream getInputStream(String columnName) {
        byte[] bytes = (byte[]) value(columnName);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    /** @param columnName the column @return the cell as it is stored */
    public Object getObject(String columnName) {
        return value(columnName);
    }
}
