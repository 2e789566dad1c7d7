package com.klg.jclass.datasource.jbuilder;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.ErrorResponse;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.IdeMetaData;

/**
 * Wraps a DataSet as a metadata tree node and listens to it so that edits, posts, cancels, inserts
 * and navigation made on the DataSet are mirrored into the current DataTable.
 */
public class MetaData extends IdeMetaData  implements DataChangeListener, AccessListener,
         NavigationListener, EditListener, DataModelListener
{
    /**
     * serialVersionUID id is used during serialization to make sure
     *  the de-serialized object is the right version.
     */
    static final long serialVersionUID = 2096000383498925335L;
    
    // the DataSet object represents the actual data
    protected DataSet         dataSet;

    // used to determine whether a row is being added to the table.
    private boolean           addingRow = false;

    // used to determine whether a change has just been canceled
    boolean                    cancelling = false;

    // used to communicate to dataChangeEvent() which row is being deleted.
    private int               rowToDeleteOrCancel = -1;

    // used to communicate to dataChange listener whether the row is being added.
    private boolean           inserting     = false;

    /**
     * Construct a metadata object wrapping the DataSet for this model.
     *
     * @CONDITION Use this when there is a parent node. If this is to be
     * the only metadata node, then use the shorter constructor.
     */
    public MetaData (DataModel dataModel, MetaData parent, Object nativeMetaData)
    throws DataModelException
    {
        // Both constructors turn DataSet events off while the node is attached and its columns are
        // built, and turn them back on only after this object is registered as a listener.
        super(dataModel);

        try{
	   dataSet = (DataSet)nativeMetaData;
	   // Opening happens before events are disabled, so a requery triggered by the open still
	   // reaches listeners.
	   openDataSet();
	   /*
	    * Turn events off so that they don't fire while we're
	    * adding the tree node!
	    */
           dataSet.enableDataSetEvents(false);
           parent.add(this);

	   /*
	    * Create the column objects, attach them to the tree.
	    */
	   createColumnObjects();
	   /*
	    * Ask to hear from the dataSet when anything happens. Do this after everything
	    * else so that it can start listening. Doing this before would cause events to
	    * fire while the node attach above was still happening, which is a no-no.
	    */
	   addYourselfAsListener();
	   /*
	    * Turn events on again.
	    */
           dataSet.enableDataSetEvents(true);
        }catch(Exception x){
	    // throw an exception that can be displayed on a status bar or popup.
	    throw new DataModelException(107, x);
        }
    }

    /**
     * Construct a metadata object wrapping the DataSet for this model.
     *
     * @CONDITION Use this when this metadata is to be the root node (i.e. have no parent).
     * This means that no parent (e.g. a database connection) is given to us by the model.
     */
    public MetaData (DataModel dataModel, Object nativeMetaData) throws DataModelException
    {
        super(dataModel);

        try{
	   dataSet = (DataSet)nativeMetaData;
	   openDataSet();
	   /*
	    * Turn events off so that they don't fire while we're
	    * adding the tree node!
	    */
           dataSet.enableDataSetEvents(false);
	   /*
	    * Make this node the root of the metadata tree.
	    */
           DataSourceTreeModel treeModel = (DataSourceTreeModel)dataModel.getMetaDataTree();
           // As the root node this object has no parent to attach to; the tree model itself holds
           // it.
           treeModel.setRoot(this);
	   /*
	    * Create the column objects, attach them to the tree.
	    */
	   createColumnObjects();
	   /*
	    * Set the root of the DataTable tree to this dataset.
	    */
           treeModel = (DataSourceTreeModel)dataModel.getDataTableTree();
           // Only the root constructor creates the DataTable and installs it as the root of the
           // data table tree.
           DataTable dataTable = new DataTable(this, (DataSet) nativeMetaData);
	   treeModel.setRoot(dataTable);

	   /*
	    * Ask to hear from the dataSet when anything happens. Do this after everything
	    * else so that it can start listening. Doing this before would cause events to
	    * fire while the node attach above was still happening, which is a no-no.
	    */
	   addYourselfAsListener();
	   /*
	    * Turn events on again.
	    */
           dataSet.enableDataSetEvents(true);
        }catch(Exception x){
           // DataSet events come back on, e.g. after the table failed to load.
           if (dataSet != null)
               dataSet.enableDataSetEvents(true);
           // throw an exception that can be displayed on a status bar or popup.
           throw new DataModelException(107, x);
        }
    }

    /**
     * Does nothing.
     */
    public void clear(){
    }


   /**
    * Get the internal DataSet object wrapped by this object.
    *
    * @return the DataSet object wrapped by this object (currently a DataSet).
    */
    public Object getNativeMetaData(){
        // The returned object is the same DataSet passed to the constructor, not a copy.
        return dataSet;
    }

  /********************************************************************************
   * BEGIN DATA CHANGE LISTENER.
   ********************************************************************************/
    //DataChangeListener -- data change notification
    public void dataChanged(DataChangeEvent dataChangeEvent){
        /*
         * Return if not enabled.
         */
        if (!getDataModel().getEventsEnabled()){
            return;
        }
        // For a row-saved event (ID 1) during an insert this is the IDE row index handed straight
        // to addRow2 rather than being mapped to a bookmark.
        int rowAffected = dataChangeEvent.getRowAffected();
        DataTable dataTable = (DataTable) getCurrentDataTable();

        // No current table means nothing to mirror, so the event is dropped.
        if (dataTable == null){
            return;
        }
        /*
         * Update our table model's current row in the case of a navigate.
         */
        if (dataChangeEvent.getID() == 5){
           try{
                if (handledAsSingleLevelBindingMove())
                    return;
            }catch(Exception x){
                System.out.println(x.toString());
                // make sure our events stay on on error.
                try{
                    // The move handling may have left DataSet events disabled, so they are forced
                    // back on before returning.
                    dataSet.enableDataSetEvents(true);
                }catch(Exception ex){}
                return;
            }
        }
        /*
         * Get the row with it's new value. The bookmark is used to
         * index the correct row when a sort order is set.
         */
        long bookmark = -1;
        // A row-saved event (ID 1) during an insert refers to a row the table does not hold yet,
        // so no bookmark lookup is done for it.
        if (dataChangeEvent.getID() != 1 || !inserting){
	    try{
                bookmark = dataTable.getBookmarkFromIdeIndex(rowAffected);	        
		// A bookmark of -1 means the IDE index maps to no table row, and the event is ignored.
		if (bookmark == -1) // ignore offensive requests
                    return;
	    }catch(Exception x){
                return;
            }
        }
        /*
         * Any of the following events must verify that the dataset has actually initiated
         * a modification for that row to update the table model (e.g. navigating changes
         * the current row, but not the data). Also make sure that the post is coming from
         * a post, not from a save.
         */
	switch(dataChangeEvent.getID()){

        /*******************************************************************
         * By the time this event is sent, the row has been saved.
         *******************************************************************/
	case 1 :
            // The inserting flag is set by inserting() and cleared by inserted(), so an insert
            // becomes a new row in the model, not a commit.
            if (inserting){
                handleIDERowAdd(dataTable, rowAffected);
            }else{
                // Model events stay off during saveChanges so the save does not feed back into
                // this listener.
                turnOffDataModelEvents();
                //
                // By the time this event is sent, the row has been saved.
                //
                try{
                    dataSet.saveChanges();
                    turnOnDataModelEvents();
                    // commitRow2 runs only after events are back on so the table's own listeners
                    // see the commit.
                    dataTable.commitRow2(bookmark);
                    // need to requery to get update of columns that aren't posted, but just handled
		    // derived fields.
                    requeryCurrentRowAndBelow(this, getCurrentDataTable());
                }catch(Exception x){
                    // Events are restored on failure too; otherwise the model would stay silent
                    // after a failed save.
                    turnOnDataModelEvents();
                    System.out.println(x.toString());
                }
            }
            break;

        /*******************************************************************
         * By the time this event is sent, the edit has been canceled.
         *******************************************************************/
	case 2 :
            // canceling() sets this flag; it is reset here so the next cancel event starts clean.
            if (cancelling){
                // need to requery to get update of columns that aren't posted, but just handled
                // derived fields.
                requeryCurrentRowAndBelow(this, getCurrentDataTable());
                cancelling = false;
            }else{
		requeryCurrentRowAndBelow(this, getCurrentDataTable());
	    }
	    break;

        /*******************************************************************
         * Update the table model cell with the one in the data set. Called
         * after a cell in the row is edited and then set to post in the GUI
         *******************************************************************/
	case 3 :
            // just because user selects row, does not mean they have
            // edited a cell. Avoid updating row due to non-edit but due
            // to initialization of table in IDE
            if (!inserting)
                handleIDEUpdateCellRequest(dataTable, bookmark);
	    break;

        /*******************************************************************
         * Update the table model row (all cells) with what is in the data set.
         *******************************************************************/
	case 4 :
            handleIDERowPost(dataTable, bookmark);
	    break;
	}
    }

   /**
    * The row has been posted. Update the model.
    */
    void handleIDERowPost(DataTable dataTable, long bookmark){
        // Only row status 1 leads to a save; other statuses (add or delete) are left alone.
        switch (dataTable.getRowStatus(bookmark)){
        case 1:
            /*
             * By the time this event is sent, the row has been saved.
             * Note that all rows are posted automatically before delete,
             * so a saveChanges() on the dataset will cause all modified rows
             * to show up as deleted.
             */
            try{
                // Bit 0x10 of the DataSet status suppresses the save; when it is set the row is
                // neither saved nor committed.
                if ((dataSet.getStatus() & 0x10) == 0){
                    // Events are off around saveChanges; the catch turns them back on if it throws.
                    turnOffDataModelEvents();
                    dataSet.saveChanges();
                    turnOnDataModelEvents();
                    dataTable.commitRow2(bookmark);
                }
            }catch(Exception x){
                turnOnDataModelEvents();
                System.out.println(x.toString());
            }
            break;
        default:
            /*
             * Ignore add or delete;
             */
            break;
        }
    }

   /**
    * Add a row to the table model.
    */
    private void handleIDERowAdd(DataTable dataTable, int ideRowAffected){
        try{
            // Failures are only printed, so the table model can lack a row the DataSet holds.
            dataTable.addRow2(ideRowAffected);
        }catch(Exception x){
            System.out.println(x.toString());
        }
    }

  /**
    * Not used.
    */
     public void postRow(DataChangeEvent e){
    }
   /********************************************************************************
    * END DATA CHANGE LISTENER.
    ********************************************************************************/

   /********************************************************************************
    * BEGIN ACCESS LISTENER.
    ********************************************************************************/
    //AccessListener, used to hear when dataset is ready for use.
    public void accessChange(AccessEvent e){
	switch(e.getID()){

	/*
	 * When open, the data should to be created and reported in the nodes.
	 */
	case 1:
	    try{
		// A reopened DataSet is requeried into the table model; failures are attached to the
		// access event instead of thrown.
		openDataSet();
	    }catch(Exception x){
		e.appendException(x);
	    }
	    break;
	}
    }
   /********************************************************************************
    * END ACCESS LISTENER - used to hear when table has been closed or opened.
    ********************************************************************************/

   /********************************************************************************
    * BEGIN NAVIGATION LISTENER. Used to hear when current row has changed.
    ********************************************************************************/

    //NavigationListener, used to hear when the current row has changed.
    public void navigated(NavigationEvent ne){
        /*
         * Ignore navigation if we are doing the insert.
         */
        // The row is read from the wrapped DataSet, not from the event source.
        int row = this.dataSet.getRow();
	// Navigation during an insert is ignored so the temporary insert row is not made current in
	// the model.
	if (!inserting)
            navigated(row);
    }

   /********************************************************************************
    * END NAVIGATION LISTENER.
    ********************************************************************************/

   /********************************************************************************
    * BEGIN EDIT LISTENER.
    ********************************************************************************/

    //
    // EditListener
    //
    public void adding(DataSet dataSet, ReadWriteRow readWriteRow){
        // The addingRow flag is set here and cleared in added(); it is read nowhere else in this
        // class.
        addingRow = true;
    }

    public void added(DataSet dataSet) {
        addingRow = false;
    }

    public void addError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException exception,
    ErrorResponse errorResponse){
    }

    public void canceling(DataSet dataSet){
	// The row is recorded before the cancel takes effect, while the DataSet still points at it.
	rowToDeleteOrCancel = dataSet.getRow();
        cancelling = true;
    }

    public void deleting(DataSet dataSet){
	rowToDeleteOrCancel = dataSet.getRow();
    }

    public void deleted(DataSet dataSet){
    }

    public void deleteError(DataSet dataSet, DataSetException exception,ErrorResponse errorResponse){
    }

    public void editError(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value,
    DataSetException exception, ErrorResponse errorResponse){
    }

    public void inserting(DataSet dataSet){
        // These two callbacks bracket an insert; dataChanged and navigated branch on this flag.
        inserting = true;
    }

    public void inserted(DataSet dataSet){
        inserting = false;
    }

    public void modifying(DataSet dataSet){
    }

    public void updating(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow){
    }

    public void updateError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException exception,ErrorResponse errorResponse){
    }
    public void updated(DataSet dataSet){
    }

   /********************************************************************************
    * END EDIT LISTENER.
    ********************************************************************************/


   /*******************************************************************************
    * BEGIN SUPPORT ROUTINES.
    *******************************************************************************/
    /**
     * Add yourself as a listener to anything that you may need to know of.
     */
    private void addYourselfAsListener(){
	/*
	 * Do not do this unless we have been given a dataSet to play with.
	 */
	if (dataSet != null){
	    dataSet.addAccessListener(this);
	    dataSet.addDataChangeListener(this);
	    dataSet.addNavigationListener(this);
	    // Edit events come from the underlying StorageDataSet; a DataSet without one gets no edit
	    // listener, and an error adding it is ignored.
	    StorageDataSet storageDataSet = dataSet.getStorageDataSet();
	    if (storageDataSet != null){
		try{
		    storageDataSet.addEditListener(this);
		}catch(Exception ex){
		    // use is on a straight DataSet
		}
	    }
	}
   }

    /**
     * This is called either in the constructor, when the table is created,
     * or in the access listener, when the table is reopened. It
     * starts the requery of the table model.
     */
    private void openDataSet() throws DataModelException{
	try{
            // An already open DataSet is not reopened; the table model is requeried either way.
            if (!dataSet.isOpen())
                dataSet.open();
            /*
             * There is another table model behind the data model.
	     * Requery it so that the user sees the freshest data.
	     */
	    DataTableModel dataTable = getCurrentDataTable();
 	    // While the constructor runs there may be no table yet, and the requery is skipped.
 	    if (dataTable != null){
                requeryCurrentRowAndBelow(this, dataTable);
            }
        }catch(Exception x){
            throw new DataModelException(107, x);
        }
   }

    /**
     * Create the column objects (mostly for JDBC).
     */
    private void createColumnObjects(){
       try{
	   // Any failure stops column creation quietly, so the node can end up with only some columns.
	   int columnCount = dataSet.getColumnCount();
	   for (int ii=0; ii<columnCount; ii++){
	       addColumn(new Column(dataSet.getColumn(ii)));
           }
       }catch(Exception x){}
    }

   /*******************************************************************************
    * END SUPPORT ROUTINES.
    *******************************************************************************/

  /**
   * Refreshes the wrapped DataSet, if it supports refreshing, with
   * data model events turned off.
   */
    public void refreshDataSet() throws DataModelException{
        // Model events stay off during refresh and come back on whether or not the refresh fails.
        turnOffDataModelEvents();
        // A DataSet without refresh support is left as is without error.
        if (dataSet.refreshSupported()){
            try{
                dataSet.refresh();
            }catch(DataSetException e){
                turnOnDataModelEvents();
                throw new DataModelException(107, e);
            }
        }
        turnOnDataModelEvents();
    }

   /********************************************************************************
    * DataModelListener interface
    ********************************************************************************/
    public void beforeInsertRow(DataModelEvent ev){};
    public void beforeReset(DataModelEvent ev){};
    public void beforeRequery(DataModelEvent ev){};
    public void beforeEditCell(DataModelEvent ev){};
    public void beforeDeleteRow(DataModelEvent ev){};
    public void beforeCommitAll(DataModelEvent ev){};
    public void beforeCancelAll(DataModelEvent ev){};
    public void beforeCancelRowChanges(DataModelEvent ev){};
    public void beforeCommitConditional(DataModelEvent ev){};
    public void beforeCommitRow(DataModelEvent ev){};
    public void beforeMoveToCurrentRow(DataModelEvent ev){};
    public void beforeDeleteTable(DataModelEvent ev){};
    public void afterChangeOfRowData(DataModelEvent ev){};
    public void afterInsertRow(DataModelEvent ev){};
    public void afterDeleteRow(DataModelEvent ev){};
    public void afterReset(DataModelEvent ev){};
    public void afterMoveToCurrentRow(DataModelEvent ev){};
    public void afterRequeryRowAndDetails(DataModelEvent ev){};
    public void afterRequeryTable(DataModelEvent ev){};
    public void beginEvents(DataModelEvent ev){};
    public void endEvents(DataModelEvent ev){};
    public void originatorNavigateRow(DataModelEvent ev){};
    public void initialize(DataModelEvent ev){};
}
