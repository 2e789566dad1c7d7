package com.klg.jclass.datasource.jbuilder;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.IdeDataTable;
import com.klg.jclass.datasource.LocaleBundle;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import javax.swing.tree.TreeNode;

/**
 * This class allows the JBuilder IDE to load data into the data model.
 * The concept of rows is replaced by bookmarks, but bookmarks
 * are only unique for one level of the model.  One row could be selected
 * at different levels of the model (using different underlying datasets)
 * and have the same bookmark value.
 */

public class DataTable extends IdeDataTable {
	static final long serialVersionUID =21522420550133001L;

	/** The DataSet associated with this IdeDataTable */
	protected DataSet dataSet;
	/** The DataSetView associated with this IdeDataTable */
	protected DataSetView dataSetView;
	protected boolean eventsOriginallyOn;
	
	/**
	 * Constructor.
	 * @param	metaData			the MetaData for this table
	 * @param	dataSet				the DataSet which contains the data for this table
	 * @param	bookmarkOfOwner	the bookmark of the owning row
	 */
	public DataTable(MetaData metaData, DataSet dataSet, long bookmarkOfOwner) throws DataModelException {
		super(metaData, bookmarkOfOwner);
		this.dataSet = dataSet;
		copyTable();	
	}	

	/*
	 * Constructor.
	 * @param metaData			the MetaData for this table
	 * @param dataSet				the DataSet which contains the data for this table
	 */
	public DataTable(MetaData metaData, DataSet dataSet) throws DataModelException {
		super(metaData);
		this.dataSet = dataSet;
		copyTable();	
	}

	/**
	 * Copies a table into the datamodel.
	 */
	public synchronized void copyTable() throws DataModelException {
		try	{
			turnOffDataModelEvents();
			// Events stay off for the bulk load so listeners are not notified once per copied row.
			// The loop is bounded by the dataset's row count, which is 0 if that count cannot be
			// read.
			int i, size=getIDERows();

			dataSet.first();	
			for (i=0; i<size; i++) {
				// copy the row into an Object array
			
				DataRow dataRow = new DataRow(dataSet);
				dataSet.getDataRow(dataRow);
				addInternalRow(duplicateRow(dataRow));
				dataSet.next();
			}
			// The cursor is left on the first row after copying.
			dataSet.first();
			turnOnDataModelEvents();
		}
		catch (Exception e) {
			// Events are re-enabled even on failure, so the model does not stay silent. Rows
			// copied before the error stay in the table, and the caller gets the error.
			turnOnDataModelEvents();
			throw new DataModelException(107, e);
		}
		
	}
		
	/**
	 * Returns an empty Object array with one entry per column.
	 *
	 * @param	row		a row index
	 * @return	an Object array
	 */
	public Object[] duplicateRow(int row) throws DataModelException {
		return new Object[metaData.getColumnCount()];
	}
	 
	/**
	 * Copies a row into an Object array.
	 *
	 * @param	dataRow	a JBuilder DataRow
	 * @return	an Object array
	 * @exception	Exception when a column does not have the specified name
	 */
	private Object[] duplicateRow(DataRow dataRow) throws Exception {
		Object[] row = new Object[metaData.getColumnCount()];
		for (int i=0; i<metaData.getColumnCount(); i++) {
			String colName = metaData.getColumnIdentifier(i);
			row[i] = getCell(dataRow, colName);
		}
		return row;
	}
	/**
	 * Returns the number of rows in the table, according to the IDE.
	 *
	 * @return	the number of rows in the table
	 */
	private int getIDERows() {
		int size = 0;
		try {
			size = dataSet.getRowCount();
		}
		catch (Exception e)	{
			size = 0;	
		}
		return size;
	}
	
	/**
	 * Returns the entry at the specified row and column.
	 *
	 * @param	dataRow	a JBuilder DataRow
	 * @param	colName		column name of the desired cell
	 * @return	Object containing the row and column data
	 * @exception	DataModelException when the cell can not be read
	 */
	private Object getCell(DataRow dataRow, String colName) throws DataModelException {
		Object field = null;
		
		try {	
			switch (dataRow.getColumn(colName).getDataType())	{
				case 13:			field = dataRow.getDate(colName);		break;
				case 14:			field = dataRow.getTime(colName);		break;
				case 15:		field = dataRow.getTimestamp(colName);	break;
				case 4:			field = new Integer(dataRow.getInt(colName));	break;
				case 5:			field = new Long(dataRow.getLong(colName));		break;
				case 6:			field = new Float(dataRow.getFloat(colName));	break;
				case 7:		field = new Double(dataRow.getDouble(colName));	break;
				case 16:		field = dataRow.getString(colName);				break;
				case 18:		field = dataRow.getByteArray(colName);			break;
				case 11:		field = new Boolean(dataRow.getBoolean(colName));	break;
				case 10:	field = dataRow.getBigDecimal(colName);		break;
				case 2:			field = new Byte(dataRow.getByte(colName));		break;
				// A type 3 cell is handed out as an Integer. requestIDEToUpdateCell expects an
				// Integer for that type too.
				case 3:			field = new Integer(dataRow.getShort(colName));	break;
				case 12:	field = metaData.createByteArrayFromBinaryStream(dataRow.getInputStream(colName));		break;
				case 17:		field = dataRow.getObject(colName);		break;
				default:
					field = dataRow.getString(colName);					
																						break;
			}
		}
		catch(DataSetException exc){
			throw new DataModelException(107, exc);
		}
		return field;
	}
	
	/**
	 * Returns the entry at the specified row and column.
	 * This method is deliberately (mis)named to avoid interfering with
	 * the getCell() methods defined above.
	 *
	 * @param	row		a row bookmark
	 * @param	colName		column name of the desired cell
	 * @return	Object containing the row and column data
	 * @exception	DataModelException when the cell can not be read
	 */
	public Object getCell2(long row, String colName) throws DataModelException {
		// getDataRow reads the dataset's current row, so the cursor must be on this bookmark
		// first. This also changes the current table and bookmark in the meta data.
		moveToRow(row);
		Object field = null;

		try {	
			DataRow dataRow = new DataRow(dataSet);
			dataSet.getDataRow(dataRow);
			field = getCell(dataRow, colName);
		}
		catch(DataSetException exc){
			throw new DataModelException(107, exc);
		}
		return field;
	}


	public DataTableModel
	materializeTable(DataModelListener source,
			long bookmark,
			TreeNode treeNode)
		throws DataModelException
	{	
   	//when using a JDataTree and one SQLTable has other tables  as its children
   	//then the data from the node that is  clicked  must be found
			DataTable table = null;
 			long first = -1;
			
			try {
				turnOffDataModelEvents();

				MetaData detailMetaData = (MetaData) treeNode;
				// This positions this level on the clicked row first, so the child dataset holds
				// that row's details when the new table copies it.
				moveToRow(bookmark);
				table = new DataTable(detailMetaData, detailMetaData.dataSet, bookmark);
				detailMetaData.setCurrentDataTable(table);
				
				if (table.getRowCount() != 0) {
					table.first();
            	first = table.getCurrentBookmark();
				}
				// The current bookmark stays -1 when the child table is empty.
				detailMetaData.setCurrentBookmark(first);
		 
				turnOnDataModelEvents();	

				// Events are already back on here, so this move notifies listeners.
				this.getMetaData().getDataModel().moveToRow(source, this, bookmark);

			}
			catch (Exception e)	{
				turnOnDataModelEvents();	
				throw new DataModelException(107, e);
			}
		return table;
	}
	
	/**
	 * This is used internally to update the IDE cursor to match
	 * the given bookmark for the current level of the model.
	 * <strong>For internal use only.</strong>
	 *
	 * @param	bookmark		the row that will be the new position of the cursor
	 * @exception	DataModelException when the cursor can not be moved
	 */
	public void moveToRow(long bookmark) throws DataModelException {
	   metaData.setCurrentDataTable(this);
	   metaData.setCurrentBookmark(bookmark);
	   
		// rows being inserted have no dataset position yet
		if (getRowStatus(bookmark) == 2) {
			return;
		}
			
		turnOffDataModelEvents();
		try {
		// The master datasets are aligned first, so the detail dataset holds the right parent's
		// rows before it is moved.
		positionDataSet();
		
		//bookmark is the row number at the data model layer
	  	//getIndex returns the row number at the IDE layer
		int actualRow = store.getIndex(bookmark);
		
		if (dataSet.getRow() != actualRow) {
			try	{
				// A refused move throws, and the cursor stays where it was.
				if(dataSet.goToRow(actualRow) == false) {
					throw new DataModelException(bookmark, "", this, 107, null);
				}
			} 
			catch (DataSetException exSet) {
				throw new DataModelException(107, exSet);
			}
		}
		}
		finally { // events come back on however the move ends
		turnOnDataModelEvents();
		}
	}

	
	/**
	 * Walks up to the top level through recursion before moving its own master. This positions
	 * ancestors top-down, so each master shows the rows of its own parent row. The walk stops at a
	 * dataset with no master link or a table with no parent.
	 */
	void positionDataSet() throws DataModelException {

		MasterLinkDescriptor masterLinkDesc = dataSet.getMasterLink();
		if(masterLinkDesc == null) {  //top level datatable so move on
			return;
		}
		DataSet masterDataSet = masterLinkDesc.getMasterDataSet();
		DataTable parent = (DataTable) this.getParent();

		if( masterDataSet == null || parent == null) {
			return;
		}
	 		
		parent.positionDataSet();

		   int iParentIndex = parent.store.getIndex(this.parentRow);
         parent.getMetaData().setCurrentDataTable(parent);
         parent.getMetaData().setCurrentBookmark(this.parentRow);

 			// move the master dataset to the parent row
 			if (masterDataSet.getRow() != iParentIndex) {
 				try {	
 					if(masterDataSet.goToRow(iParentIndex) == false) {
						throw new DataModelException(this.parentRow, "", parent, 107, null);
					}
				}
 				catch (DataSetException exSet) {
 					throw new DataModelException(107, exSet);
				}
			}	
			
 		return;	
 	}	
	
	/** 
	 * Inserts a row at the end of the data model. If the datamodel
	 * is connected to an IDE data source, insertRow will make sure the IDE will also
	 * have this row marked for insertion. 
	 *
	 * @param 	source		This is the DataModelListener initiating the
	 *						addRow operation.
	 * @return	the bookmark of the last row added
	 */
    public long addRow(DataModelListener source)
		throws DataModelException {
    		
		try {
			ColumnModel colModel = metaData.getColumnObject(metaData.getColumnIdentifier(0));
			// Permission is checked against the table of the first column. If that column has no
			// model, no check is made.
			if (colModel != null && metaData.getInsertAllowed(colModel.getTableName()) == false) {
		 		java.lang.Exception e = new java.lang.Exception(LocaleBundle.string("Insert Not Allowed"));
		  		throw new DataModelException(1, e);
		 	 }

 			// This aligns the masters so the new row is inserted under the current parent row.
 			positionDataSet();
 			
		 	dataSet.insertRow(false);
		}
		catch (java.lang.Exception e) {
			// Any failure, including the permission refusal above, is rethrown with code 101.
			throw new DataModelException(bookmarkOfLastRowAdded, "", this, 101, e);
		}
		return bookmarkOfLastRowAdded;
	}

	/** 
	 * Deletes the given row of the datamodel to which this
	 * datatable belongs, and deletes it in the dataset.
	 * 
	 * @param 	source		This is the DataModelListener initiating the
	 *						deleteRow operation.
	 * @param 	bookmark		This is the row that will be deleted.
	 * @exception DataModelException when the row can not be deleted.
	 */
    public void deleteRow(DataModelListener source, 
      						long bookmark)
		throws DataModelException {
		try {
			ColumnModel colModel = metaData.getColumnObject(metaData.getColumnIdentifier(0));
			// The permission refusal is caught below and rewrapped with code 102.
			if (colModel != null && metaData.getDeleteAllowed(colModel.getTableName()) == false) {
		 		java.lang.Exception e = new java.lang.Exception(LocaleBundle.string("Delete Not Allowed"));
		  		throw new DataModelException(5, e);
		 	}
		 	
		 	// A listener returning false vetoes the delete, and nothing is changed.
		 	if(!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),source, this, bookmark, "", DataModelEvent.BEFORE_DELETE_ROW)))  {
		 		return;
		 	}
		 	
		 	this.moveToRow(bookmark);
		 	dataSet.deleteRow();
		 	// The delete is saved at once rather than held for commitRow.
		 	dataSet.saveChanges();
		}
		catch (java.lang.Exception e) {
			throw new DataModelException(bookmark, "", this, 102, e);
		}
  	}
  
	/** 
	 * Commits the update of all data for the row identified by bookmark.  
	 * 
	 * @param 	source		This is the DataModelListener initiating the
	 *						Update operation.
	 * @param 	bookmark		This is the bookmark for the data row to be committed.
	 */  
	public boolean commitRow(DataModelListener source, long bookmark)
    	throws DataModelException {
			
		if(!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
       							source, this, bookmark, "",
								DataModelEvent.BEFORE_COMMIT_ROW))) {
			return false;
		}
		
			getRowIndex(bookmark);
			int rowStat = getRowStatus(bookmark);
			// rows in status 4 or 5 are not saved
			if (rowStat == 4 || rowStat == 5) {
				return true;
			}
			// The entries are saved before they are removed, so a failed save can put them back.
			Object logicallyDeletedRow = null;
			Object insertedRow = null;
 			switch (rowStat) {
	  			case 3:
	   			logicallyDeletedRow =  logicallyDeletedRows.get(new Long(bookmark));
	  				break;
	  			case 2:
	   			insertedRow =  insertedRows.get(new Long(bookmark));
	  				break;
 			}
			try {
				// remove the row from the logically deleted and inserted tables before saving
				removeRowFromLogicallyDeletedTable(bookmark);
				removeRowFromInsertedTable(bookmark);
				
				turnOffDataModelEvents();
				dataSet.saveChanges();
				turnOnDataModelEvents();
	   	
	   		commitRow2(bookmark);
	   		
	   		return true;

			}
			catch (Exception e) 	{
				turnOnDataModelEvents();
				// restore the row that was removed above
				switch (rowStat) {
	   			case 3:
	    			logicallyDeletedRows.put(new Long(bookmark), logicallyDeletedRow);
	    			break;
	    		case 2:
	   			insertedRows.put(new Long(bookmark), insertedRow);
	   			break;
				}
				// Listeners get COMMIT_ROW_FAILED after the tables are restored and before the exception
				// is thrown.
				fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
         							source, this, bookmark, "", DataModelEvent.COMMIT_ROW_FAILED));
				throw new DataModelException(bookmark,"", this, 10, e);
			}
	}

	/** 
	 * Stub method.
	 * This does nothing, so the row is not written to the data store here;
	 * the database updates are handled through the IDE dataset.
	 */
	  public void saveRow(long bookmark) {}
	
	/** 
	 * Rollback implementation for data model data source.
	 * This does nothing.
 	 */
    public void rollbackTransaction() {
		
	}
	
	/**
	 *	This allows the IDE to request this model to refresh/refetch 
	 *	a particular row.
	 */	 
	public void refreshRow(long bookmark) throws DataModelException {
		//bring cursor to correct row
		moveToRow(bookmark);
		
		try {
			//refetch row
			DataRow dataRow = new DataRow(dataSet);
			dataSet.getDataRow(dataRow);
			dataSet.refetchRow(dataRow);
			//replace in dataset
			dataSet.updateRow(dataRow);
			// The refetched row replaces the dataset row, so the cached IDE mapping for this
			// bookmark is dropped.
			removeRowFromIdeMap(bookmark);
		}
		catch(DataSetException exc) {
			throw new DataModelException(107, exc); 
		}
	}


	/**
	 * set the value of a cell the given row, column.
	 * Contacts IDE so that result is reflected by dataAwareComponents
	 * then calls overridden method from DataModel.
	 */
    public void setValueAt(long bookmark, String columnName, Object value) throws DataModelException {
   
   	// The dataset is written first. If that throws, the model value is left unchanged.
   	requestIDEToUpdateCell(bookmark, columnName, value);
		super.setValueAt(bookmark, columnName, value);
	}
		
	
   //default - interactive  user is editing data in a DataAwareComponent 
	public void cancelRowChanges(DataModelListener source, 
             									long bookmark) 
		throws DataModelException {
	  
		if(!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
         							source, this, bookmark, "", DataModelEvent.BEFORE_CANCEL_ROW_CHANGES)))  {
		 		return;
		 }
				
		try {
			//move cursor to correct row
			this.moveToRow(bookmark);
			dataSet.cancel();
			((MetaData)metaData).cancelling = false;
		}
		catch(java.lang.Exception exc){
			((MetaData)metaData).cancelling = false;
			throw new DataModelException(bookmark, "", this, 107, exc);
		}
	}

   //default - programaticaly  in response to cancel 
   
	void cancelRowChanges2(long bookmark) 
    	throws DataModelException {

		removeRowFromIdeMap(bookmark);
		super.cancelRowChanges(this, bookmark);
	}
  	
	private void requestIDEToUpdateCell(long bookmark, String columnName, Object value) throws DataModelException {
		
		// Inserted rows and the row already current are edited without moving the cursor.
		if(getRowStatus(bookmark) !=  2 && getMetaData().getCurrentBookmark() != bookmark) {
			moveToRow(bookmark);
		}
		
		turnOffDataModelEvents();
		
		try {
			// The value's class must match the column type, for example Integer for types 4 and 3
			// and byte[] for 12 and 18. Otherwise the cast throws ClassCastException.
			switch (dataSet.getColumn(columnName).getDataType()) {
				case 6: 
					dataSet.setFloat(columnName, ((Float)value).floatValue());
				 	break;
				case 4: 
					dataSet.setInt(columnName, ((Integer)value).intValue());
					break;
				case 5: 
					dataSet.setLong(columnName, ((Long)value).longValue());
					break;
				case 7:
					dataSet.setDouble(columnName, ((Double)value).doubleValue());
					break;
		   	case 16: 
					dataSet.setString(columnName, value.toString());
					break;
				case 10: 
					dataSet.setBigDecimal(columnName, (BigDecimal) value);
					break;
				case 14: 
					dataSet.setTime(columnName, (Time) value);
					break;
				case 13: 
					dataSet.setDate(columnName, (Date) value);
					break;
				case 15:
					dataSet.setTimestamp(columnName, (Timestamp) value);
					break;
				case 11 : 
					dataSet.setBoolean(columnName, ((Boolean) value).booleanValue());
					break;
				case 3: 
			  		dataSet.setShort(columnName, ((Integer)value).shortValue());
					break;
				case 2: 
					dataSet.setByte(columnName, ((Byte)value).byteValue());
					break;
				case 18:
					byte[] bytes = (byte[]) value;
					dataSet.setByteArray(columnName, bytes, bytes.length);
					break;
			 	case 12:
					dataSet.setInputStream(columnName, new ByteArrayInputStream((byte[]) value));
					break;
				case 17:
					dataSet.setObject(columnName, value);
					break;
				default: 
					System.out.println("updateCell(): Unsupported data type "+dataSet.getColumn(columnName).getDataType());
					dataSet.setString(columnName, value.toString());
					break;
			}
		}
		catch(DataSetException exSet) {
			 throw new DataModelException(107, exSet);
		}
		finally { // events come back on however the write ends
		turnOnDataModelEvents();
		}
		
	}

/**
 * Clears the rows held by this table and reloads them from the refreshed dataset.
 */
public DataTableModel requeryLevel() throws DataModelException {
	// Every cached row and map is cleared before reloading, so no bookmark from the old data
	// survives. The dataset is refreshed, then copied, then the child datasets are cleaned.
	store.clear();
	logicallyDeletedRows.clear();
	updatedRows.clear();
	insertedRows.clear();
	ideRowIndexToBookmarkMap.clear();
	
	((MetaData)getMetaData()).refreshDataSet();
	copyTable();
	getMetaData().cleanChildDataSets();
	return this;
}
	private void turnOffDataModelEvents() {
		getMetaData().getDataModel().enableDataModelEvents(false);
	 }  	
	private void turnOnDataModelEvents() {
	 	getMetaData().getDataModel().enableDataModelEvents(true);
	 }

}
