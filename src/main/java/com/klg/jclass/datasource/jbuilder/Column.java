package com.klg.jclass.datasource.jbuilder;

import com.klg.jclass.datasource.BaseColumn;

import java.sql.ResultSetMetaData;
import java.sql.Types;

/**
 *  The column class is meant to encapsulate and simplify the 
 *  meta data for the column of a JBuilder dataset.  It 
 *  includes that data, as well as some information about the table
 *  the data is located in.
 */
public class Column extends BaseColumn{
	static final long serialVersionUID =-4096071228432954457L;

/**
 * Constructor.
 * @param col a Column that contains the information of a column in the
 * dataset
 */
 public Column(com.borland.dx.dataset.Column col) {
	setColumnName(col.getColumnName());	
	
	// map the dataset data type to an SQL type when no SQL type is set
	int sqlType = col.getSqlType();
	// Zero means the dataset gave no SQL type, so one is derived from the data type. Any unlisted
	// data type falls to VARCHAR.
	if (sqlType == 0)
		{
		switch(col.getDataType())
			{
			case 7:   sqlType = Types.DOUBLE; 		break;
			case 6:  	 sqlType = Types.FLOAT;		break;
			case 4: 		 sqlType = Types.INTEGER;		break;
			case 5: 	 sqlType = Types.BIGINT; 		break;
			case 3:    sqlType = Types.SMALLINT;		break;
		 	case 2:     sqlType = Types.TINYINT;		break;
			case 16:   sqlType = Types.VARCHAR;		break;
			case 10:  sqlType = Types.NUMERIC; 		break;
			case 12:sqlType =Types.LONGVARBINARY; 	break;
			case 18:sqlType =Types.LONGVARBINARY; 		break;
			case 11:  sqlType =Types.BIT; 		break;
			case 15:sqlType =Types.TIMESTAMP; 		break;
			case 14:     sqlType =Types.TIME;		break;
			case 13:		   sqlType =Types.DATE; 	break;
			case 17:  sqlType =Types.VARCHAR;		break;
			default:  sqlType =Types.VARCHAR;
			}
		}	
	setColumnType(sqlType);
	setTableName(col.getTableName());
	setScale(col.getScale());
	setColumnLabel(col.getCaption());
	setSchemaName(null);
	setPrecision(col.getPrecision());
	setCatalogName(null);
	setColumnTypeName(null); 
	// This reads the column name set above, so it must stay after setColumnName.
	setIdentifier(getColumnName());
	setColumnDisplaySize(col.getWidth());
	setNullable(ResultSetMetaData.columnNullable);
	setCurrency(col.isCurrency());
	setReadOnly(col.isReadOnly());
	setAutoIncrement(false);
	setCaseSensitive(false);
	setSearchable(col.isSearchable());
	setSigned(false);
	setWritable(true);
	setDefinitelyWritable(true);
	// This derives the meta type from the column type, so it must run after setColumnType.
	setMetaColumnTypeFromSqlType(getColumnType());
}
}
