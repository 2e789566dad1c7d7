package com.klg.jclass.datasource;

/**
 * A failure of a data model action. Codes: 1 insert not allowed, 5 delete not allowed, 10 commit
 * failed, 101 adding a row failed, 102 deleting a row failed, 103 no such row or column, 107 an
 * error of the native (IDE) data layer.
 */
public class DataModelException extends Exception {

    protected int code;
    /**
     * Stays -1 unless the row and column constructor sets it.
     */
    protected long bookmark = -1;
    protected String column;
    protected DataTableModel table;

    /**
     * Creates the exception.
     * @param code the code, see the class comment
     * @param cause the failure underneath, or null
     */
    public DataModelException(int code, Exception cause) {
        // For example, code 10 with no cause gives the message "Data model error 10".
        super("Data model error " + code + (cause == null ? "" : ": " + cause), cause);
        this.code = code;
    }

    /**
     * Creates the exception for a row and column of a table.
     * @param bookmark the row
     * @param column the column, or ""
     * @param table the table
     * @param code the code, see the class comment
     * @param cause the failure underneath, or null
     */
    public DataModelException(long bookmark, String column, DataTableModel table, int code,
                              Exception cause) {
        // For example, bookmark 7, column "" and code 103 give "Data model error 103 at row 7"; a
        // null or empty column is left out.
        super("Data model error " + code + " at row " + bookmark
              + (column == null || column.length() == 0 ? "" : ", column " + column)
              + (cause == null ? "" : ": " + cause), cause);
        this.code = code;
        this.bookmark = bookmark;
        this.column = column;
        this.table = table;
    }
}
