package com.klg.jclass.util.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The JCSortableTable class extends standard JTable to add sorting capabilities.
 * The model should implement {@link JCRowSortTableModel}; any other model is
 * wrapped in a {@link DefaultRowSortTableModel}.
 * <p>
 * To sort the table, the user can click any column header.
 * To sort data programmatically, call {@link #sort(int) sort(int)},
 * where {@code int} is the column number that you want to sort on. If the column is sorted, the call to
 * {@link #sort(int) sort(int)} sorts in the reverse direction.
 * <p>
 * You can change the appearance of the sort icons using {@link #setDownIcon(Icon) setDownIcon(Icon)} and
 * {@link #setUpIcon(Icon) setUpIcon(Icon)}.
 * <p>
 * When the data is sorted into a ascending or descending order, it is also possible to undo
 * the changes made by the sort operation to restore the table to its original unsorted state.
 * Use the {@link #unsort() unsort()} method to do this.
 */
public class JCSortableTable extends JTable {

    /**
     * Icon for an upward facing triangle.
     */
    protected Icon upIcon = new SortIcon(true);

    /**
     * Icon for a downward facing triangle.
     */
    protected Icon downIcon = new SortIcon(false);

    /**
     * The table model. It must implement {@link JCRowSortTableModel}.
     */
    protected JCRowSortTableModel sortModel;

    /**
     * The mouse listener for table headers, used for sorting.
     */
    protected MouseListener tableHeaderMouseListener;

    /**
     * Empty border object for the sort button.
     */
    private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

    /**
     * Creates a JCSortableTable with a default model and ListSelectionModel,
     * and a default column model.
     */
    public JCSortableTable() {
        // In design mode a fixed 2x2 sample model is installed; otherwise JTable's own default
        // model, wrapped by setModel, is used.
        if (JCEnvironment.isDesignTime()) {
            // Use a simple table for palettes.
            Vector row1 = new Vector();
            row1.addElement("Row 1, Column 1");
            row1.addElement("Row 1, Column 2");
            Vector row2 = new Vector();
            row2.addElement("Row 2, Column 1");
            row2.addElement("Row 2, Column 2");
            Vector rows = new Vector();
            rows.addElement(row1);
            rows.addElement(row2);
            Vector columns = new Vector();
            columns.addElement("Column 1");
            columns.addElement("Column 2");
            setModel(new DefaultTableModel(rows, columns));
        }
    }


// Constructors

    /**
     * Constructs a JCSortableTable to display the values in <i>dm</i>,
     * with the default column model, and the default list selection model.
     *
     * @param	dm    The table model, an instance of {@link JCRowSortTableModel}.
     */
    public JCSortableTable(TableModel dm) {
        super(dm);
    }

    /**
     * Constructs a JCSortableTable to display the values in <i>dm</i>,
     * with <i>cm</i> as the column model, and the default list selection model.
     *
     * @param	dm    The table model, an instance of {@link JCRowSortTableModel}.
     * @param	cm    The column model, where each column is an instance of {@link JCTableColumn}.
     */
    public JCSortableTable(TableModel dm, TableColumnModel cm) {
        this(dm, cm, null);
    }

    /**
     * Constructs a JCSortableTable to display the values in <i>dm</i>,
     * with <i>cm</i> as the column model, and <i>sm</i> as the list selection model.
     *
     * @param	dm    The table model, an instance of {@link JCRowSortTableModel}.
     * @param	cm    The column model, where each column is an instance of {@link JCTableColumn}.
     * @param	sm    The selection model.
     */
    public JCSortableTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        // JTable's constructor has already installed cm before the check below; a failing check
        // throws, so the half-built table never reaches the caller.
        super(dm, cm, sm);

        // The column model is compatible if it contains only JCTableColumns
        if (!checkColumnModel(cm))
            throw new IllegalArgumentException(
                "Column model incompatible with " +
                "JCSortableTable.  Use createSortableTableColumn() " +
                "to create table columns.");
    }

    /**
     * Constructs a JCSortableTable with <i>numRows</i> and <i>numColumns</i> of empty cells.
     *
     * @param	numRows	The number of rows in the table.
     * @param	numColumns	The number of columns in the table.
     */
    public JCSortableTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * Constructs a JCSortableTable to display the values in <i>rowData</i>, with columns in <i>columnNames</i>.
     *
     * @param	rowData	The data for the table.
     * @param	columnNames	The names for the table columns.
     */
    public JCSortableTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
    }

    /**
     * Constructs a JCSortableTable to display the values in <i>rowData</i>, with columns in <i>columnNames</i>.
     *
     * @param	rowData	The data for the table.
     * @param	columnNames	The names for the table columns.
     */
    public JCSortableTable(final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
    }


// Methods to override

    /**
     * Returns the table's preferred size, adjusted for design time.
     */
    public Dimension getPreferredSize() {
        // In design mode a fixed 200x200 size is returned so the palette preview does not depend
        // on the data.
        return JCEnvironment.isDesignTime()
                ? new Dimension(200, 200)
                : super.getPreferredSize();
    }

    /**
     * Does nothing; the about string is read-only.
     */
    public void setAbout(String about) {
    }

    /**
     * Returns the JClass version string.
     */
    public String getAbout() {
        return JCVersion.getVersionString();
    }

    /**
     * Sets the data model for this table to <i>dataModel</i> and registers
     * with it for listener notifications from the new data model.
     * <p>
     * If {@code dataModel} is not an instance of {@link JCRowSortTableModel},
     * it is wrapped in a {@link DefaultRowSortTableModel}.
     *
     * @param	dataModel	The new data source for this table.
     */
    public void setModel(TableModel dataModel) {
        // Every path leaves sortModel non-null and equal to the model passed to JTable, so the
        // casts of dataModel elsewhere hold once a model is set.
        if (dataModel instanceof JCRowSortTableModel) {
            sortModel = (JCRowSortTableModel) dataModel;
            super.setModel(dataModel);
        }
        else {
            // A plain model is wrapped; getModel then returns the wrapper, not the model the
            // caller passed in.
            sortModel = new DefaultRowSortTableModel(dataModel);
            super.setModel(sortModel);
        }
        // Removing before adding keeps exactly one sorting listener on the header; setModel can
        // run many times (JTable's constructors call it), and a second registration would make one
        // click sort twice, flipping the order back.
        removeTableHeaderMouseListener();
        addTableHeaderMouseListener();
    }

    /**
     * Returns the <i>row</i> if data sorting is turned off. If it is on, the method returns the index of the
     * row on the actual underlying data model.
     *
     * @param	row	The row in the data model.
     */
    public int getSortedRow(int row) {
        return sortModel.getSortedRow(row);
    }

    /**
     * Returns the <i>row</i> if data sorting is turned off. If it is on, the method returns the index of the
     * row on the data model as presented by the table.
     *
     * @param	row	The row in the data model.
     */
    public int getUnsortedRow(int row) {
        return sortModel.getUnsortedRow(row);
    }

    /**
     * Returns if auto-sort is {@code true} or {@code false}. If {@code true},
     * the table will be resorted after each add, edit, or remove row operation.
     */
    public boolean getAutoSort() {
        return sortModel.getAutoSort();
    }

    /**
     * Sets the auto-sort feature. If {@code true},
     * the table will be resorted after each add, edit, or remove row operation.
     * If {@code false}, the table must be re-sorted explicitly by calling {@link #sort sort}.
     *
     * @param	autoSort	{@code false} indicates that rows will not be re-sorted after add, edit, or remove row operations.
     * {@code true} indicates that rows will be re-sorted after add, edit, or remove row operations.
     */
    public void setAutoSort(boolean autoSort) {
        sortModel.setAutoSort(autoSort);
    }

    /**
     * Sets which columns are to be used to break ties when multiple rows sort the same way.
     * The <i>sortColumn</i> is specified by the caller.
     * <p>
     * For example: a table contains an employee's name, supervisor and age.
     * By calling {@code setKeyColumns(COL_SUPERVISOR_NAME, new int[]{COL_EMPLOYEE_NAME})},
     * employees with the same supervisor are ordered by their names when the table
     * is sorted on the supervisor column.
     * <p>
     * Use {@link #sort(int) sort(int)} to resort the data.
     *
     * @param	sortColumn	When a row is to be ordered based on this column, the ordering uses the key columns to break ties when comparing rows.
     * @param   columns  If a row has a tie with another row on {@link #sort(int) sort(int)}, then the value in each column is used in order, until a tie breaker is reached or all columns are used.
     *
     * @see     #getKeyColumns
     */
    public void setKeyColumns(int sortColumn, int[] columns) {
        ((JCRowSortTableModel) dataModel).setKeyColumns(sortColumn, columns);
    }

    /**
     * Returns the columns, if any, used to break ties when multiple
     * rows sort the same way for the specified {@code sortColumn}.
     *
     * @param	sortColumn	When a row is to be ordered based on this column, the ordering uses the key columns to break ties when comparing rows.
     *
     * @see     #setKeyColumns
     */
    public int[] getKeyColumns(int sortColumn) {
        // This cast assumes a JCRowSortTableModel is installed, which setModel always ensures.
        return ((JCRowSortTableModel) dataModel).getKeyColumns(sortColumn);
    }

    /**
     * Returns the default up icon, unless you have replaced it
     * with a call to {@link #setUpIcon setUpIcon(Icon)}.
     * The table displays this icon in column headers where
     * the data is sorted in an descending order.
     */
    public Icon getUpIcon() {
        return upIcon;
    }

    /**
     * Sets the table sort descending icon. Use this method
     * if you want to use your own icon instead of the default icon.
     *
     * @param  newUpIcon The new up icon.
     */
    public void setUpIcon(Icon newUpIcon) {
        upIcon = newUpIcon;
    }

    /**
     * Returns the default down icon, unless you have replaced it
     * with a call to {@link #setDownIcon setDownIcon(Icon)}.
     * The table displays this icon in column headers where
     * the data is sorted in an ascending order.
     */
    public Icon getDownIcon() {
        return downIcon;
    }

    /**
     * Sets the table sort ascending icon. Use this method
     * if you want to use your own icon instead of the default icon.
     *
     * @param  newDownIcon The new down icon.
     */
    public void setDownIcon(Icon newDownIcon) {
        downIcon = newDownIcon;
    }

    /**
     * Sets a new table header to the <i>header</i>. The table header,
     * which is of type <code>JTableHeader</code>,
     * renders the names of the columns and reacts to UI events.
     * The sorting mouse listener is moved to the new header.
     *
     * @param	header	The new table header.
     */
    public void setTableHeader(JTableHeader header) {
        // The listener must leave the old header before the switch, since after
        // super.setTableHeader the old header is no longer reachable through getTableHeader.
        if (getTableHeaderMouseListener() != null)
            removeTableHeaderMouseListener();
        super.setTableHeader(header);
        addTableHeaderMouseListener();
    }

    /**
     * If the {@link EditorRendererRegistry EditorRendererRegistry} has a <code>JCCellEditor</code> registered for
     * the specified cell's data type, the table returns it.
     * Otherwise, the table's <code>JTable.getDefaultEditor</code> method is used.
     *
     * @param	row The row of the cell to edit, where 0 is the first row.
     * @param	column The column of the cell to edit, where 0 is the first column.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        ComponentOrientation co = getComponentOrientation();
        TableColumn col = getColumnModel().getColumn(column);
        TableCellEditor editor = col.getCellEditor();
        // A renderer or editor set on the column wins over the registry; the registry is asked
        // only for JCTableColumns.
        if (editor == null && col instanceof JCTableColumn) {
            JCCellEditor cellEditor = EditorRendererRegistry.getCentralRegistry().
                    getCellEditorInstance(getColumnClass(column),
                            ((JCTableColumn) col).getRegistryType());
            editor = (cellEditor == null) ? null : new JCCellEditorToJTable(cellEditor);
        }
        // getDefaultEditor always falls back to at least the Object editor, so editor is not null
        // when used below.
        if (editor == null)
            editor = getDefaultEditor(getColumnClass(column));
        // The editor component is fetched with a null value only to match its orientation to the
        // table; an UNKNOWN orientation is replaced and an explicit one is kept.
        setComponentOrientation(editor.getTableCellEditorComponent(this, null, false, row, column), co, false);
        return editor;
    }

    /**
     * If the {@link EditorRendererRegistry EditorRendererRegistry} has a <code>JCCellRenderer</code> registered for
     * the specified cell's data type, the table returns it.
     * Otherwise, the table's <code>JTable.getDefaultRenderer</code> method is used.
     *
     * @param	row The row of the cell to edit, where 0 is the first row.
     * @param	column The column of the cell to edit, where 0 is the first column.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        ComponentOrientation co = getComponentOrientation();
        TableColumn col = getColumnModel().getColumn(column);
        TableCellRenderer renderer = col.getCellRenderer();
        if (renderer == null && col instanceof JCTableColumn) {
            JCCellRenderer cellRenderer = EditorRendererRegistry.getCentralRegistry().
                    getCellRendererInstance(getColumnClass(column),
                            ((JCTableColumn) col).getRegistryType());
            renderer = null;
            if (cellRenderer != null) {
                JCCellRendererToJTable aRenderer = new JCCellRendererToJTable(cellRenderer);
                // Registry renderers align to the leading edge: left in left-to-right tables,
                // right in right-to-left ones. reLayoutColumnRenderers applies the same rule to
                // renderers set on columns.
                aRenderer.setHorizontalAlignment(co.isLeftToRight() ? SwingConstants.LEFT : SwingConstants.RIGHT);
                renderer = aRenderer;
            }
        }
        if (renderer == null)
            renderer = getDefaultRenderer(getColumnClass(column));
        // This is the same orientation sync as in getCellEditor; the component is fetched with a
        // null value and only its orientation is changed.
        setComponentOrientation(renderer.getTableCellRendererComponent(this, null, false, false, row, column), co, false);
        return renderer;
    }

    /**
     * If not null, add a <code>MouseListener</code> for the table
     * header, which sorts the data when the user clicks on the
     * header.
     */
    protected void configureEnclosingScrollPane() {
        // JTable may swap in the header during scroll pane setup, so the listener is taken off the
        // old header and put on whichever header is current afterwards.
        removeTableHeaderMouseListener();
        super.configureEnclosingScrollPane();
        addTableHeaderMouseListener();
    }

    /**
     * Add an instance of a {@link TableHeaderMouseListener} if the table
     * header is not null.
     */
    protected void addTableHeaderMouseListener() {
        if (getTableHeader() != null) {
            // The listener is created lazily once and then reused, so the same instance can later
            // be found and removed.
            if (getTableHeaderMouseListener() == null)
                setTableHeaderMouseListener(createTableHeaderMouseListener());
            getTableHeader().addMouseListener(getTableHeaderMouseListener());
        }
    }

    /**
     * Remove the instance of the {@link TableHeaderMouseListener} if the table
     * header is not null.
     */
    protected void removeTableHeaderMouseListener() {
        if (getTableHeader() != null)
            getTableHeader().removeMouseListener(getTableHeaderMouseListener());
    }

    /**
     * Return the mouse listeners associated with the table header.
     */
    protected MouseListener getTableHeaderMouseListener() {
        return tableHeaderMouseListener;
    }

    /**
     * Set the mouse listeners on the table header. We need to save
     * references of the mouse listeners so we can remove them later.
     *
     * @param mouseListener The mouse listener.
     */
    protected void setTableHeaderMouseListener(MouseListener mouseListener) {
        tableHeaderMouseListener = mouseListener;
    }

    /**
     * Creates the table header mouse listener to be used to sort the data.
     * You can override this method and provide your own implementation to
     * customize the mouse listener.
     *
     * @return The table header mouse listener.
     */
    protected MouseAdapter createTableHeaderMouseListener() {
        return new TableHeaderMouseListener(this);
    }

// Sorting methods

    /**
     * Sets the sort column.
     * <p>
     * If the <i>sortColumn</i> is sorted,
     * then <i>sortColumn</i> is reordered to be sorted in the reverse
     * direction by the underlying data model. Otherwise, sortColumn is
     * sorted in the current sort direction (either ascending or descending).
     * <p>
     * The <i>sortColumn</i> is specified according to the table view.
     * If the view is identical to the data model, the index is unchanged.
     * If the view is different, the index is adjusted so that it sorts
     * the data column to which the view index refers.
     * For example, in a table with reordered columns, if <i>viewColumn</i> is specified
     * as 0, which corresponds to the first column on the left side of the
     * table (as displayed on the GUI), the index is adjusted to correspond
     * to the data column which is currently at view column 0 (which might be
     * at the extreme right of the table).
     *
     * @param	viewColumn The column that the user has chosen to sort the data.
     */
    public void sort(int viewColumn) {
        if (!(dataModel instanceof JCRowSortTableModel)) {
            throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");
        }

        // If a cell is editing, stop its editor.
        if (isEditing() &&
                cellEditor != null &&
                !cellEditor.stopCellEditing()) {
            JCMessageHelper.showError("Error", "Sort cannot be performed while a cell is editing.");
            return;
        }

        int dataColumn = convertColumnIndexToModel(viewColumn);
        JCRowSortTableModel model = (JCRowSortTableModel) dataModel;
        // Clicking the current sort column reverses the direction; clicking another column keeps
        // the current direction and only moves the sort key.
        if (model.getSortColumn() == dataColumn)
            model.toggleSortOrder();
        else
            model.setSortColumn(dataColumn);

        // The first sort after construction or after unsort() turns sorting on; a later call
        // changes only the column or direction.
        if (!model.isDataSorted())
            model.setDataSorted(true);
    }

    /**
     * Undoes the effect of the previous sort method call, if any,
     * so that <i>dataModel</i> resumes its unsorted state.
     */
    public void unsort() {
        if (!(dataModel instanceof JCRowSortTableModel)) {
            throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");
        }

        ((JCRowSortTableModel) dataModel).setDataSorted(false);
    }

    /**
     * Notifies the table that the contents of the data are changed.
     * This method updates the sort icons of the column headers, showing the
     * sort icon on the sort column if the data is sorted, and then calls
     * <i>super</i><code>.tableChanged(TableModelEvent)</code>.
     *
     * @param	e	The event.
     */
    public void tableChanged(TableModelEvent e) {
        // All icons are cleared first, so at most one column shows an icon afterwards, and none
        // when the data is unsorted.
        clearSortIcons();
        // super handles the event first, so the icon goes on the columns it rebuilds after a
        // structure change.
        super.tableChanged(e);
        if (sortModel.isDataSorted()) {
            // The sort column is a model index; it is converted to a view index because the icon
            // is set through columnModel, which is in view order.
            int col = convertColumnIndexToView(((JCRowSortTableModel) dataModel).getSortColumn());
            // No icon when no column has been chosen (negative) or the sort column is not in the
            // view (-1 once converted).
            if (col >= 0)
                setSortIcon(col);
        }
    }

// Core methods.

    /**
     * Creates default columns for the table from
     * the data model using the getColumnCount method
     * except it adds <code>SortableTableColumn</code>s defined
     * via JClass, not <code>TableColumn</code>s like
     * the JTable.createDefaultColumnsFromModel() method does.
     * <p>
     * Any existing columns will be discarded.
     *
     * @see #addColumn
     */
    public void createDefaultColumnsFromModel() {
        TableModel m = getModel();
        if (m != null) {
            // Remove any current columns
            TableColumnModel cm = getColumnModel();
            // The table stops listening while columns are rebuilt so it is not told of each single
            // removal and addition; the listener is added back at the end.
            cm.removeColumnModelListener(this);
            // Columns are always taken from index 0 because each removal shifts the rest left; the
            // loop ends when the model is empty.
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }

            // Create new columns from the data model info.
            for (int i = 0; i < m.getColumnCount(); i++) {
                // Every rebuilt column is a SortableTableColumn, which is a JCTableColumn, so the
                // result always passes checkColumnModel.
                addColumn(createSortableTableColumn(i));
            }
            cm.addColumnModelListener(this);
        }
    }

    /**
     * Checks that all of the columns in <i>cm</i> are of type JCTableColumn.
     * If they are not, {@code false} is returned.
     * For columns without a header renderer, set them to use a {@link SortableHeaderRenderer}.
     */
    protected boolean checkColumnModel(TableColumnModel cm) {
        // A null column model passes the check and is handed on unchanged.
        if (cm != null) {
            // All columns are checked before any is changed, so a rejected model is never left
            // half changed.
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                if (!(col instanceof JCTableColumn)) {
                    return false;
                }
            }
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                // SortableTableColumns already get a sorting header renderer from their
                // constructor; other JCTableColumns that set their own header renderer keep it.
                if (!(col instanceof SortableTableColumn) && col.getHeaderRenderer() == null) {
                    boolean isLeftToRight = getComponentOrientation().isLeftToRight();
                    col.setHeaderRenderer(new SortableHeaderRenderer(this, isLeftToRight));
                }
            }
        }
        return true;
    }

    /**
     * Sets the column model after checking that all of its columns are of type JCTableColumn.
     * If they are not, an IllegalArgumentException is thrown.
     * For columns without a header renderer, set them to use a {@link SortableHeaderRenderer}.
     */
    public void setColumnModel(TableColumnModel cm) {
        // column model must use JCTableColumns
        if (!checkColumnModel(cm)) {
            throw new IllegalArgumentException(
                    "Column model incompatible with " +
                            "JCSortableTable.  Use createSortableTableColumn()" +
                            " to create table columns.");
        }
        super.setColumnModel(cm);
    }

    /**
     * Returns a SortableTableColumn instance for the specified modelIndex.
     * <p>
     * Subclass this method to return an appropriate subclass/instance.
     *
     * @param column Model index of this column.
     * @return A SortableTableColumn instance for the column.
     */
    public TableColumn createSortableTableColumn(int column) {
        return new SortableTableColumn(this, column);
    }

// Utility methods

    /**
     * Remove <i>sortIcon</i> from all columns.
     */
    protected void clearSortIcons() {
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            setSortIcon(i, 0);
        }
    }

    /**
     * Add the appropriate sortIcon based on the dataModel's sort order.
     */
    protected void setSortIcon(int col) {
        setSortIcon(col, ((JCRowSortTableModel) dataModel).getSortOrder());
    }

    /**
     * Indicate the column's sort order by changing the icon.
     * Note: If a <code>SortableHeaderRenderer</code> is used,
     * the sort icon is displayed in trailing edge of the cell.
     * In left-to-right orientations, the <code>SortableHeaderRenderer</code> puts the sort
     * icon in the right edge, and in right-to-left orientations, it puts the sort icon in the left edge.
     * <p>
     * Use {@link #setUpIcon setUpIcon(Icon)} and {@link #setDownIcon setDownIcon(Icon)} to change the actual icons.
     *
     * @param	sortIcon	The icon to use for the current sort order. Can be null.
     * @param	renderer	The table header renderer to add the sort icon to.
     */
    protected void setSortIcon(Component renderer, Icon sortIcon) {
        // Checks go from most to least specific, since a JButton or JLabel is also a Container; a
        // plain container is searched recursively for the first kind of child that can take the
        // icon.
        if (renderer instanceof SortableColumnHeader) {
            ((SortableColumnHeader) renderer).setSortIcon(sortIcon);
            // While JTable's constructor sets the model there is no header yet to repaint.
            if (tableHeader != null)
                tableHeader.repaint();
        }
        else if (renderer instanceof JLabel) {
            ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEADING);
            ((JLabel) renderer).setIcon(sortIcon);
            if (tableHeader != null)
                tableHeader.repaint();
        }
        else if (renderer instanceof JButton) {
            ((JButton) renderer).setHorizontalTextPosition(SwingConstants.LEADING);
            ((JButton) renderer).setIcon(sortIcon);
            // The header is laid out again so its size follows the icon.
            if (tableHeader != null)
                tableHeader.resizeAndRepaint();
        }
        else if (renderer instanceof Container && ((Container) renderer).getComponentCount() != 0) {
            Component[] comps = ((Container) renderer).getComponents();
            for (int c = 0; c < comps.length; c++)
                setSortIcon(comps[c], sortIcon);
        }
    }

    /**
     * Sets the <i>sortIcon</i> for the column.
     * The column is identified by <i>sortCol</i> and the <i>sortDirection</i> determines
     * which sort icon is used.
     * <p>
     * Note: If a <code>SortableHeaderRenderer</code> is used,
     * the sort icon is displayed in trailing edge of the cell.
     * In left-to-right orientations, the <code>SortableHeaderRenderer</code> puts the sort
     * icon in the right edge, and in right-to-left orientations, it puts the sort icon in the left edge.
     * <p>
     * Use {@link #setUpIcon setUpIcon(Icon)} and {@link #setDownIcon setDownIcon(Icon)} to change the actual icons.
     *
     * @param	sortCol	The column that the user has chosen to sort the data.
     * @param   sortDirection The new sort direction: 1 shows the down icon, -1 the up icon, anything else no icon.
     */
    protected void setSortIcon(int sortCol, int sortDirection) {
        Icon sortIcon = null;
        // The directions map as 1 = ascending = down icon and -1 = descending = up icon; 0, as
        // used by clearSortIcons, removes the icon.
        if (sortDirection == 1) {
            sortIcon = getDownIcon();
        }
        else if (sortDirection == -1) {
            sortIcon = getUpIcon();
        }

        // Get column header renderer.
        TableColumn column = columnModel.getColumn(sortCol);
        TableCellRenderer renderer = column.getHeaderRenderer();
        // Columns without a header renderer use the header's shared default renderer, and they
        // never get an icon.
        if (renderer != null) {
            // The icon is set on the component the renderer hands out; this lasts only because
            // header renderers here keep state, such as SortableHeaderRenderer keeping sortIcon.
            Component comp = renderer.getTableCellRendererComponent(this,
                    column.getHeaderValue(),
                    false, false, -1, sortCol);
            setSortIcon(comp, sortIcon);
        }
    }

// Drawing methods

    /**
     * Sets the ComponentOrienation for the cell renderer component.
     */
    protected static void setComponentOrientation(Component comp,
                                                  ComponentOrientation co,
                                                  boolean setOnUnknown) {
        if (comp != null && co != null) {
            ComponentOrientation orient = comp.getComponentOrientation();
            // Only a change in direction counts. Unless setOnUnknown is true, a component that
            // already has an explicit orientation keeps it; only UNKNOWN is replaced.
            if (co.isLeftToRight() != orient.isLeftToRight()) {
                if (setOnUnknown || orient == ComponentOrientation.UNKNOWN) {
                    comp.setComponentOrientation(co);
                    comp.repaint();
                }
            }
        }
    }

    /**
     * Sets the ComponentOrienation property for this table.
     * This property is used internaly by methods that subclass to provide
     * renderers and editors which understand ComponentOrientation.
     */
    public void setComponentOrientation(ComponentOrientation co) {
        super.setComponentOrientation(co);

        // Renderers set on columns are realigned before the repaints below, so the new paint
        // already uses the new alignment.
        reLayoutColumnRenderers();

        if (isEditing())
            setComponentOrientation(getEditorComponent(), co, false);

        this.revalidate();
        if (this.getTableHeader() != null)
            this.getTableHeader().repaint();
        this.repaint();
    }


    /**
     * Set the horizontal alignment on JCCellRendererToJTable column renderers.
     */
    protected void reLayoutColumnRenderers() {
        Enumeration colEnum = getColumnModel().getColumns();
        while (colEnum.hasMoreElements()) {
            TableColumn col = (TableColumn) colEnum.nextElement();
            TableCellRenderer renderer = col.getCellRenderer();
            if (renderer instanceof JCCellRendererToJTable) {
                int alignment = getComponentOrientation().isLeftToRight() ?
                        SwingConstants.LEFT : SwingConstants.RIGHT;
                ((JCCellRendererToJTable) renderer).setHorizontalAlignment(alignment);
            }
        }
    }

    /////////
    // Interfaces, classes
    /////////


    /**
     * This class is the default implementation for the table header used by
     * {@link SortableTableColumn}. The <code>SortableHeaderRenderer</code> renders a
     * a label and a sort icon in the trailing edge of the component.
     * The text of the label comes from the
     * <code>JTable</code> instance when
     * <code>getTableCellRendererComponent</code> is called by the JTable.
     */
    protected static class SortableHeaderRenderer
            extends JPanel
            implements TableCellRenderer, SortableColumnHeader, Serializable {
        /**
         * The label, contains the text.
         */
        protected JLabel label;
        /**
         * The sortButton, contains the sort icon.
         */
        protected JButton sortButton;
        /**
         * The spacer brace between the label and sortButton.
         */
        protected JCBrace brace;
        /**
         * The icon that indicates the column's sort order.
         */
        protected Icon sortIcon = null;
        /**
         * True if left to right or unknown, used to track layout state for switching between left and right.
         */
        protected boolean currentLayoutLeft = true;

        private final JCSortableTable table;

        /**
         * Instantiate a new {@link SortableHeaderRenderer} object.
         *
         * @param table The enclosing JCSortableTable.
         */
        public SortableHeaderRenderer(JCSortableTable table) {
            this(table, true);
        }

        /**
         * Instantiate a new {@link SortableHeaderRenderer} object.
         *
         * @param table    The enclosing JCSortableTable.
         * @param leftToRight ComponentOrientation for this renderer.
         */
        public SortableHeaderRenderer(JCSortableTable table, boolean leftToRight) {
            this.table = table;
            label = new JLabel("label");
            sortButton = new JButton();
            // This adds a fixed 3-pixel gap next to the sort button; the label takes all the
            // remaining width.
            brace = JCBrace.createHorizontalBrace(3);
            sortIcon = null;
            JCElasticLayout layout = new JCElasticLayout(SwingConstants.HORIZONTAL);
            layout.setAlignment(SwingConstants.CENTER);
            setLayout(layout);

            // Make the sort button button look less like a button
            sortButton.setBorder(emptyBorder);
            sortButton.setVerticalAlignment(SwingConstants.CENTER);

            // hang on to the label's orientation, so we can detect changes
            currentLayoutLeft = label.getComponentOrientation().isLeftToRight();
            reLayout(leftToRight);
        }

        /**
         * Return {@code true} if the header is left to right of unknown, {@code false} otherwise.
         *
         * @return Whether the layout is left to right of unknown
         */
        public boolean isCurrentLayoutLeft() {
            return currentLayoutLeft;
        }

        /**
         * Set the color of the label a part of the header to match the table
         * header background color.
         */
        protected void setProperties(JTable table) {
            if (table == null) return;
            /* Synchronize our intrinsic attributes with those of the column header */
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                label.setForeground(header.getForeground());
                label.setBackground(header.getBackground());
                label.setFont(header.getFont());
                sortButton.setBackground(header.getBackground());
                sortButton.setForeground(header.getForeground());
                this.setBackground(header.getBackground());
                this.setForeground(header.getForeground());
            }
        }

        /**
         * Returns the renderer component, with the label text set to
         * <i>value</i> and the layout matching the component orientation.
         *
         * @param	table The <code>JTable</code> to get the column <code>header</code>
         * @param	value The value to display in the label.
         * @param	isSelected Not used.
         * @param	hasFocus Not used.
         * @param	row Not used.
         * @param	column The column to get the header value from.
         */
        public Component getTableCellRendererComponent(final JTable table, Object value,
                                                      boolean isSelected, boolean hasFocus, int row, int column) {
            if (table != null) {
                TableColumn col = table.getColumnModel().getColumn(column);
                if (col != null && col instanceof JCTableColumn) {
                    int hla = ((JCTableColumn) col).getHeaderLabelHorizontalAlignment();
                    // A negative alignment means the column sets none, and the label keeps its
                    // previous alignment.
                    if (hla >= 0)
                        label.setHorizontalAlignment(hla);
                }
                setProperties(table);
            }
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            label.setText((value == null) ? "" : value.toString());

            // determine which layout to use
            boolean leftToRight = true;
            ComponentOrientation co = getComponentOrientation();
            // A renderer that was never given an orientation follows the table's orientation.
            if (table != null && co == ComponentOrientation.UNKNOWN) {
                co = table.getComponentOrientation();
                leftToRight = co.isLeftToRight();
            } else
                leftToRight = co.isLeftToRight();

            // The panel is rebuilt only when the direction changes, since reLayout removes and
            // re-adds every child.
            if (leftToRight != currentLayoutLeft) {
                reLayout(leftToRight);
            }
            return this;
        }

        /**
         * Pass in the sort icon to display.
         *
         * @param sortIcon The sort icon
         */
        public void setSortIcon(Icon sortIcon) {
            this.sortIcon = sortIcon;
            // A null icon leaves the button's old icon in place, but reLayout then leaves the
            // button out, so nothing is shown.
            if (sortIcon != null)
                sortButton.setIcon(sortIcon);
            reLayout(currentLayoutLeft);
        }

        /**
         * Lay out the components using the actual location of the label and sort button.
         *
         * @param layoutLeft true if the layout should be left to right, false if right to left
         */
        public void reLayout(boolean layoutLeft) {
            // All children are removed and added again in the order the direction needs; the
            // elastic layout places them in the order they were added.
            this.removeAll();

            // This compares against the direction before the change; the label's orientation is
            // forced even if it was set explicitly.
            if (layoutLeft != currentLayoutLeft) {
                ComponentOrientation co;
                if (layoutLeft) co = ComponentOrientation.LEFT_TO_RIGHT;
                else co = ComponentOrientation.RIGHT_TO_LEFT;
                JCSortableTable.setComponentOrientation(label, co, true);
            }
            // Left to right gives the order label, button, brace, so the icon sits on the trailing
            // right edge. Right to left gives button, brace, label, end brace, so the icon sits on
            // the left.
            if (layoutLeft) {
                this.add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
            }

            if (sortIcon != null) {
                // put the sort button in line with the brace, at the far left or far right of the component
                this.add(sortButton);
                this.add(brace);
            }

            if (!layoutLeft) {
                // the sort button is to the left of the elasticity, and another brace is at the far right
                this.add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
                this.add(JCBrace.createHorizontalBrace(1));
            }
            // This is updated last because the check above needs the old value.
            currentLayoutLeft = layoutLeft;
        }
    }

// Listener class

    /**
     * Adapter class to determine if a click on a table header was a popup
     * event or not. We cannot override the {@link MouseListener#mouseClicked mouseClicked}
     * event to become a popup because it has to wait until the mouse
     * released event is fired before deciding if it was a popup event
     * or not. So the mouse listener saves the state of the popup event
     * and checks it when the mouse is clicked.
     */
    protected static class TableHeaderMouseListener
            extends MouseAdapter
            implements Serializable {
        /**
         * Indicates if the press or release was a popup trigger.
         */
        protected boolean isPopupTrigger;

        private final JCSortableTable table;

        protected TableHeaderMouseListener(JCSortableTable table) {
            this.table = table;
        }

        /**
         * Called when the mouse is pressed. Save the state of the popup
         * trigger in <i>isPopupTrigger</i>.
         *
         * @param   me The event.
         */
        public void mousePressed(MouseEvent me) {
            isPopupTrigger = me.isPopupTrigger();
        }

        /**
         * Check if the event is a popup trigger. Keep track of the
         * state since in some cases this value does not get updated
         * until the mouse button is released.
         *
         * @param   me The event.
         *
         */
        public void mouseReleased(MouseEvent me) {
            // OR-ing keeps a trigger seen at press time; on some platforms the trigger flag is set
            // only on press, on others only on release, and mouseClicked must see either.
            isPopupTrigger |= me.isPopupTrigger();
        }

        /**
         * Called when the mouse is clicked. Sorts the table contents by the
         * clicked column unless the click was a popup trigger.
         *
         * @param   me The event.
         */
        public void mouseClicked(MouseEvent me) {
            // The flag is reset on every press, so a popup gesture suppresses only its own click,
            // never the next one.
            if (!isPopupTrigger) {
                // columnAtPoint returns a view index (or -1 outside any column); sort() converts
                // it to the model index itself, so no conversion is done here.
                int col = table.columnAtPoint(me.getPoint());
                if (col >= 0) {
                    table.sort(col);
                }
            }
        }
    }

    /**
     * TableColumn subclass, to provide a default header renderer
     * with a {@link JCSortableTable.SortableHeaderRenderer}.
     * Use {@link #createSortableTableColumn createSortableTableColumn()} in
     * JCSortableTable to create your table columns.
     */
    protected static class SortableTableColumn extends JCTableColumn
            implements Serializable {
        private final JCSortableTable table;

        /**
         * Default constructor.
         */
        public SortableTableColumn(JCSortableTable table, int modelIndex) {
            // The header renderer is installed at construction, so the column passes
            // checkColumnModel without being changed.
            super(modelIndex);
            this.table = table;
            setHeaderRenderer(createDefaultHeaderRenderer());
        }

        /**
         * Returns a default header renderer to be used when a header renderer
         * is not defined by this TableColumn.
         * By default a {@link JCSortableTable.SortableHeaderRenderer} is returned.
         */
        protected TableCellRenderer createDefaultHeaderRenderer() {
            boolean isLeftToRight = true;
            // A null table falls back to left to right.
            if (table != null){
                isLeftToRight = table.getComponentOrientation().isLeftToRight();
            }
            return new JCSortableTable.SortableHeaderRenderer(table, isLeftToRight);
        }
    }

// Interfaces

    /**
     * Use this interface if you consider the sort icon to be a property of your column header.
     * JCSortableTable sets your column header's sort icon when the sort order changes.
     * <p/>
     * This interface will not work properly if your implementation of the column header
     * shares state between cell renderers.  That is, if the same column header cell renderer
     * is shared between one or more cells, and the row values are different, then you may
     * get unexpected results.
     */
    public interface SortableColumnHeader {
        public void setSortIcon(Icon sortIcon);
    }

// SortIcon

    /**
     * The {@link JCSortableTable.SortIcon} class provides a simple sort icon
     * rendering scheme for the column headers.
     */
    public class SortIcon
            implements Icon, Serializable {
        /**
         * Flag used to indicate if an up or down icon is used.
         */
        protected boolean isUp;
        /**
         * Icon's fill color.
         */
        protected Color color = java.awt.Color.black;
        /**
         * Icon's outline color.
         */
        protected Color outlineColor = java.awt.Color.gray;
        /**
         * The icon's width.
         */
        protected int width = 6;
        /**
         * The icon's height.
         */
        protected int height = 6;
        /**
         * The <i>x</i> points of the icon.
         * This are cached to avoid allocation every time the icon needs to be painted.
         */
        protected int xpoints[] = new int[3];
        /**
         * The <i>y</i> points of the icon.
         * This are cached to avoid allocation every time the icon needs to be painted.
         */
        protected int ypoints[] = new int[3];

        public SortIcon(boolean up) {
            isUp = up;
        }

        public SortIcon(boolean up, Color icColor, Color icOutlineColor) {
            isUp = up;
            color = icColor;
            outlineColor = icOutlineColor;
        }

        /**
         * Returns the icon's fill color.
         */
        public Color getColor() {
            return color;
        }

        /**
         * Sets the icon's fill color.
         *
         * @param   c	The icon's fill color.
         */
        public void setColor(Color c) {
            // Null colours are ignored, so paintIcon always has colours to use. The three-argument
            // constructor does not check for null.
            if (c != null) color = c;
        }

        /**
         * Returns the icon's outline color.
         */
        public Color getOutlineColor() {
            return outlineColor;
        }

        /**
         * Sets the icon's outline color.
         *
         * @param   c	The icon's outline color.
         */
        public void setOutlineColor(Color c) {
            if (c != null) outlineColor = c;
        }

        /**
         * Paints the icon.  Draws a triangle with the <i>color</i>.
         *
         * @param	c	The <code>Component</code> associated with the icon.
         * @param	graphics The <code>Graphics</code> object to draw the icon.
         * @param	x The x coordinate to draw at relative to the <code>Graphics</code> object.
         * @param	y The y coordinate to draw at relative to the <code>Graphics</code> object.
         */
        public void paintIcon(Component c, Graphics graphics, int x, int y) {
            // An up triangle has its point at the top centre and base at the bottom. With x=10,
            // y=4 and a 6x6 size, the points are (10,10), (13,4) and (16,10). The down triangle is
            // that shape flipped.
            if (isUp) {
                xpoints[0] = x;
                ypoints[0] = y + height;
                xpoints[1] = x + width / 2;
                ypoints[1] = y;
                xpoints[2] = x + width;
                ypoints[2] = y + height;
            }
            else {
                xpoints[0] = x;
                ypoints[0] = y;
                xpoints[1] = x + width / 2;
                ypoints[1] = y + height;
                xpoints[2] = x + width;
                ypoints[2] = y;
            }
            graphics.setColor(color);
            // The fill is drawn before the outline, so the outline stays visible on top.
            graphics.fillPolygon(xpoints, ypoints, 3);

            graphics.setColor(outlineColor);
            graphics.drawPolygon(xpoints, ypoints, 3);
        }

        /**
         * Returns the icon's width.
         *
         * @return	The width of the icon, in pixels.
         */
        public int getIconWidth() {
            return width;
        }

        /**
         * Returns the icon's height.
         *
         * @return	The height of the icon, in pixels.
         */
        public int getIconHeight() {
            return height;
        }
    }

}
