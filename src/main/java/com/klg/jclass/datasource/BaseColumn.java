package com.klg.jclass.datasource;

import java.io.Serializable;
import java.sql.Types;

/**
 * The meta data of a column, set the way java.sql.ResultSetMetaData describes a column. Its Java
 * type code (the meta column type) follows from the SQL type: 1000 String, 1001 Boolean, 1002 Byte,
 * 1003 Short, 1004 Integer, 1005 byte[], 1006 Long, 1007 Float, 1008 java.sql.Date, 1009 Time,
 * 1010 Timestamp, 1011 Double, 1012 BigDecimal, 1013 Object; 1002 to 1004, 1006, 1007, 1011 and
 * 1012 are the numbers.
 */
public class BaseColumn implements ColumnModel, Serializable {

    protected String columnName;
    /**
     * Holds a java.sql.Types code; the Java type code is kept apart in metaColumnType.
     */
    protected int columnType;
    protected String tableName;
    protected int scale;
    protected String columnLabel;
    protected String schemaName;
    protected int precision;
    protected String catalogName;
    protected String columnTypeName;
    /**
     * Cells are read and written by this identifier, not by columnName, and the two fields are set
     * separately.
     */
    protected String identifier;
    protected int columnDisplaySize;
    /**
     * Holds a ResultSetMetaData code (columnNoNulls 0, columnNullable 1, columnNullableUnknown 2),
     * not a boolean.
     */
    protected int nullable;
    protected boolean currency;
    protected boolean readOnly;
    protected boolean autoIncrement;
    protected boolean caseSensitive;
    protected boolean searchable;
    protected boolean signed;
    protected boolean writable;
    protected boolean definitelyWritable;
    /**
     * Stays 1013 (Object) until setMetaColumnTypeFromSqlType runs, so a column whose Java type was
     * never set is never taken for a number.
     */
    protected int metaColumnType = 1013;

    /** @param columnName the column's name */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /** @return the column's name */
    public String getColumnName() {
        return columnName;
    }

    /** @param sqlType the java.sql.Types code */
    public void setColumnType(int sqlType) {
        this.columnType = sqlType;
    }

    /** @return the java.sql.Types code */
    public int getColumnType() {
        return columnType;
    }

    /** @param tableName the table the column belongs to */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** @return the table the column belongs to */
    public String getTableName() {
        return tableName;
    }

    /** @param scale the digits after the decimal point */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /** @param columnLabel the suggested title */
    public void setColumnLabel(String columnLabel) {
        this.columnLabel = columnLabel;
    }

    /** @param schemaName the schema of the table */
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /** @param precision the number of digits */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /** @param catalogName the catalog of the table */
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    /** @param columnTypeName the native type name */
    public void setColumnTypeName(String columnTypeName) {
        this.columnTypeName = columnTypeName;
    }

    /** @param identifier the identifier cells are read and written by */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /** @return the identifier cells are read and written by */
    public String getIdentifier() {
        return identifier;
    }

    /** @param columnDisplaySize the usual width in characters */
    public void setColumnDisplaySize(int columnDisplaySize) {
        this.columnDisplaySize = columnDisplaySize;
    }

    /** @param nullable the java.sql.ResultSetMetaData nullability code */
    public void setNullable(int nullable) {
        this.nullable = nullable;
    }

    /** @param currency true when values are money */
    public void setCurrency(boolean currency) {
        this.currency = currency;
    }

    /** @param readOnly true when the column cannot be written */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** @return true when the column cannot be written */
    public boolean isReadOnly() {
        return readOnly;
    }

    /** @param autoIncrement true when values are numbered automatically */
    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    /** @param caseSensitive true when case matters */
    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /** @param searchable true when the column can be used in a where clause */
    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    /** @param signed true when numbers are signed */
    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    /** @param writable true when a write may succeed */
    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    /** @param definitelyWritable true when a write will succeed */
    public void setDefinitelyWritable(boolean definitelyWritable) {
        this.definitelyWritable = definitelyWritable;
    }

    /** @return the Java type code, see the class comment */
    public int getMetaColumnType() {
        return metaColumnType;
    }

    /**
     * Sets the Java type code from a java.sql.Types code.
     * @param sqlType the java.sql.Types code
     */
    public void setMetaColumnTypeFromSqlType(int sqlType) {
        // setColumnType does not update this code, so both setters must be called to keep
        // columnType and metaColumnType in step.
        switch (sqlType) {
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
            metaColumnType = 1000;
            break;
        // BIT and BOOLEAN both give 1001 (Boolean), so a one-bit column is not counted among the
        // numbers.
        case Types.BIT:
        case Types.BOOLEAN:
            metaColumnType = 1001;
            break;
        // Each integer width keeps its own code: TINYINT 1002, SMALLINT 1003, INTEGER 1004 and
        // BIGINT 1006.
        case Types.TINYINT:
            metaColumnType = 1002;
            break;
        case Types.SMALLINT:
            metaColumnType = 1003;
            break;
        case Types.INTEGER:
            metaColumnType = 1004;
            break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            metaColumnType = 1005;
            break;
        case Types.BIGINT:
            metaColumnType = 1006;
            break;
        // FLOAT and REAL both give 1007 (Float); only DOUBLE gives 1011.
        case Types.FLOAT:
        case Types.REAL:
            metaColumnType = 1007;
            break;
        case Types.DATE:
            metaColumnType = 1008;
            break;
        case Types.TIME:
            metaColumnType = 1009;
            break;
        case Types.TIMESTAMP:
            metaColumnType = 1010;
            break;
        case Types.DOUBLE:
            metaColumnType = 1011;
            break;
        // NUMERIC and DECIMAL keep exact values as BigDecimal (1012); scale and precision stay in
        // their own fields.
        case Types.NUMERIC:
        case Types.DECIMAL:
            metaColumnType = 1012;
            break;
        // Every code not listed, NCHAR and NVARCHAR among them, becomes 1013 (Object), so an
        // unknown SQL type never throws here.
        default:
            metaColumnType = 1013;
            break;
        }
    }
}
