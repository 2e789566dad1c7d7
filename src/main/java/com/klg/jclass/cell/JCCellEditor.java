package com.klg.jclass.cell;

import javax.swing.table.TableCellEditor;

/** An editor for the cells of one data type, as kept by the
 * {@link EditorRendererRegistry}.
 */
public interface JCCellEditor extends TableCellEditor {
}
