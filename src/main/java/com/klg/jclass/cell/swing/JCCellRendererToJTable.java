package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Lets a JTable use a {@link JCCellRenderer}, and aligns the text of
 * the components it returns.
 */
public class JCCellRendererToJTable implements TableCellRenderer {

    /** The renderer calls are passed on to. */
    protected JCCellRenderer renderer;

    /** The SwingConstants alignment given to JLabel components. */
    protected int horizontalAlignment = SwingConstants.LEFT;

    /** Wraps a renderer.
     * @param renderer the renderer calls are passed on to
     */
    public JCCellRendererToJTable(JCCellRenderer renderer) {
        this.renderer = renderer;
    }

    /** Sets the horizontal alignment (a SwingConstants value such as LEFT
     * or RIGHT) of the label components the renderer returns.
     */
    public void setHorizontalAlignment(int alignment) {
        // Not checked here; JLabel.setHorizontalAlignment throws IllegalArgumentException for an
        // invalid value, so a bad one fails when a cell is drawn.
        horizontalAlignment = alignment;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The alignment set here replaces whatever the renderer gave the label, on every call.
        Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Components other than JLabel are returned untouched.
        if (c instanceof JLabel)
            ((JLabel) c).setHorizontalAlignment(horizontalAlignment);
        return c;
    }
}
