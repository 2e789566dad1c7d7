package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/** Lets a JTable use a {@link JCCellEditor}: every call is passed on to it. */
public class JCCellEditorToJTable implements TableCellEditor {

    /** The editor calls are passed on to. */
    protected JCCellEditor editor;

    /** Wraps an editor.
     * @param editor the editor calls are passed on to
     */
    public JCCellEditorToJTable(JCCellEditor editor) {
        // Must not be null: every method calls it without a check.
        this.editor = editor;
    }

    /**
     * Table, row and column reach the wrapped editor unchanged.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject anEvent) {
        return editor.isCellEditable(anEvent);
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    public boolean stopCellEditing() {
        return editor.stopCellEditing();
    }

    public void cancelCellEditing() {
        editor.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l) {
        // Listeners go on the wrapped editor itself, so the wrapper keeps no list and removal must
        // pass the same listener object.
        editor.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }
}
