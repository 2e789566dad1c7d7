package com.klg.jclass.datasource;

import java.util.EventObject;

/**
 * An event of a {@link DataModel}: a command code, the table and row it concerns, and for a cell
 * the column. The model hands each command to the listener method of the same name. Commands
 * whose name starts with BEFORE can be vetoed.
 */
public class DataModelEvent extends EventObject {

    /** A row was inserted. */
    public static final int AFTER_INSERT_ROW = 2;
    /** A cell is about to change. */
    public static final int BEFORE_EDIT_CELL = 3;
    /** The cells or the status of a row changed. */
    public static final int AFTER_CHANGE_OF_ROW_DATA = 4;
    /** A row is about to be deleted. */
    public static final int BEFORE_DELETE_ROW = 5;
    /** A row was deleted. */
    public static final int AFTER_DELETE_ROW = 6;
    /** All changes are about to be cancelled. */
    public static final int BEFORE_CANCEL_ALL = 7;
    /** The changes of a row are about to be cancelled. */
    public static final int BEFORE_CANCEL_ROW_CHANGES = 8;
    /** All changes are about to be committed. */
    public static final int BEFORE_COMMIT_ALL = 9;
    /** A row is about to be committed. */
    public static final int BEFORE_COMMIT_ROW = 10;
    /** The current row is about to move. */
    public static final int BEFORE_MOVE_TO_CURRENT_ROW = 11;
    /** The current row moved. */
    public static final int AFTER_MOVE_TO_CURRENT_ROW = 12;
    /** A table is about to be read again. */
    public static final int BEFORE_REQUERY = 13;
    /** A table was read again. */
    public static final int AFTER_REQUERY_TABLE = 14;
    /** A row and its details were read again. */
    public static final int AFTER_REQUERY_ROW_AND_DETAILS = 15;
    /** A commit failed and the row keeps its changes; heard as a change of row data. */
    public static final int COMMIT_ROW_FAILED = 100;

    /**
     * A table passes itself here for its own inserts and commits.
     */
    protected DataModelListener originator;
    protected DataTableModel table;
    /**
     * -1 when the event concerns no single row, as for cancel all and commit all.
     */
    protected long bookmark;
    protected String column;
    protected int command;
    protected int rowIndex;
    /**
     * Set only by cancelProposedAction; IdeDataModel stops handing the event on once it is true.
     */
    boolean cancelled;

    /**
     * Creates an event.
     * @param source the model
     * @param originator the listener that started the action
     * @param table the table concerned, or null
     * @param bookmark the row concerned, or -1
     * @param column the column concerned, or ""
     * @param command the command code
     */
    public DataModelEvent(DataModel source, DataModelListener originator, DataTableModel table,
                          long bookmark, String column, int command) {
        super(source);
        this.originator = originator;
        this.table = table;
        this.bookmark = bookmark;
        this.column = column;
        this.command = command;
        // The index is taken now, so it still tells where a row was after the row is gone.
        this.rowIndex = table == null ? -1 : table.getRowIndex(bookmark);
    }

    /** @return the table concerned, or null */
    public DataTableModel getTable() {
        return table;
    }

    /** @return the index the row had in its table when the event was made, or -1 */
    public int getRowIndex() {
        return rowIndex;
    }

    /** @return the column concerned, or "" when the event is about a whole row */
    public String getColumn() {
        return column;
    }

    /** @return the command code */
    public int getCommand() {
        return command;
    }

    /** @return true when the command is a BEFORE command, which a listener can veto */
    public boolean isCancelable() {
        // AFTER commands and COMMIT_ROW_FAILED fall to the default, so they can never be vetoed.
        switch (command) {
        case BEFORE_EDIT_CELL:
        case BEFORE_DELETE_ROW:
        case BEFORE_CANCEL_ALL:
        case BEFORE_CANCEL_ROW_CHANGES:
        case BEFORE_COMMIT_ALL:
        case BEFORE_COMMIT_ROW:
        case BEFORE_MOVE_TO_CURRENT_ROW:
        case BEFORE_REQUERY:
            return true;
        default:
            return false;
        }
    }

    /** Vetoes the action the event announces, when it is cancelable. */
    public void cancelProposedAction() {
        // A veto of an event that cannot be cancelled is dropped without an error, so an after
        // listener cannot stop the listeners that follow it.
        if (isCancelable()) {
            cancelled = true;
        }
    }
}
