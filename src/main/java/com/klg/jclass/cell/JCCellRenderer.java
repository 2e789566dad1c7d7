package com.klg.jclass.cell;

import javax.swing.table.TableCellRenderer;

/** A renderer for the cells of one data type, as kept by the
 * {@link EditorRendererRegistry}.
 */
public interface JCCellRenderer extends TableCellRenderer {
}
