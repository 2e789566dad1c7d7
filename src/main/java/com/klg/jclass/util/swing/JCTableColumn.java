package com.klg.jclass.util.swing;

import javax.swing.table.TableColumn;

/**
 * A table column that can name the registry type its cell editor and renderer are looked up
 * under, and the alignment of its header label.
 */
public class JCTableColumn extends TableColumn {

    /**
     * The type passed to the {@link com.klg.jclass.cell.EditorRendererRegistry} with the column's
     * data class; null for the default type.
     */
    protected String registryType = null;

    /**
     * The SwingConstants alignment of the header label; negative for none set.
     */
    protected int headerLabelHorizontalAlignment = -1;

    /**
     * Creates a column that shows the model column <i>modelIndex</i>.
     * @param modelIndex the index of the column in the table model
     */
    public JCTableColumn(int modelIndex) {
        super(modelIndex);
    }

    /**
     * Returns the registry type of the column's cell editor and renderer; null for the default.
     */
    public String getRegistryType() {
        // Stays null unless the protected field is set; null selects the registry's default type.
        return registryType;
    }

    /**
     * Returns the SwingConstants alignment of the header label, or a negative value when the
     * column sets none.
     */
    public int getHeaderLabelHorizontalAlignment() {
        // Starts at -1; callers should treat any negative value as unset, not only -1.
        return headerLabelHorizontalAlignment;
    }
}
