/*
 * Pairs a dataset with metadata built in the constructor. getBinding looks the dataset up in an
 * inherited hashtable and constructs a new binding when the lookup returns null.
 */
package com.klg.jclass.datasource.jbuilder;

import com.borland.dx.dataset.DataSet;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.util.IDEDataBinding;

/**
 * JBuilder IDE implementation of IDEDataBinding.
 */
public
class JBuilderDataBinding extends IDEDataBinding {
    private MetaData				jbMetaData = null;
    private DataSet ds = null;
    

     protected JBuilderDataBinding(DataSet ds) {
	super(ds);
	this.ds = ds;
 	try {

	    jbMetaData = new MetaData(dataModel, ds);
	}
	catch (DataModelException e) {
	    // On failure the message is only printed, so construction still completes and jbMetaData
	    // stays null.
	    System.out.println("Can't create a new JBuilder Meta Data."+e.getMessage());
	}
   

    }

    /**
     * Obtain JBuilderDataBinding instance for the parameters specified.
     */
    public static JBuilderDataBinding getBinding(DataSet ds) {
	JBuilderDataBinding jbb = (JBuilderDataBinding)hashtable.get(ds);
	if(jbb == null){ 
	    // This line does not itself store the new binding in the hashtable.
	    jbb = new JBuilderDataBinding(ds);
	}
	return jbb;
    }

 

}
