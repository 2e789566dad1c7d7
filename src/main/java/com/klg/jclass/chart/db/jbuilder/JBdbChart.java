/*
 * Binds the chart to a DataSet: setDataSet turns the set's binding into a data model for the
 * inherited data-source code, getDataSet reads it back from the native meta-data, and finalize
 * detaches it.
 */
package com.klg.jclass.chart.db.jbuilder;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetAware;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.db.DataChart;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBinding;

public class JBdbChart extends DataChart implements DataSetAware {
	public JBdbChart() {
		super();
	}
	
	/*****
	 * Destructor
	 * Clean-up the data-set and call super finalize.
	 *****/
	protected void finalize() throws Throwable{
		JBuilderDataBinding.detach(getDataSet());
		super.finalize();
	}

  /*****
   * Property: DataSet
   *****/
	public DataSet getDataSet(){
	  return (DataSet)super.getNativeMetaData();
	}

 /*****
  * Property: DataSet
  *****/
	public void setDataSet(DataSet dataSet){
  	JBuilderDataBinding dataBinding;
		try {
			if (dataSet != null) {
				dataBinding = JBuilderDataBinding.getBinding(dataSet);
    	  		if(dataBinding != null) {
          			// Reuses an attached DataBoundSource if there is one; otherwise a new one is
          			// created from the model.
          			if(!super.setDataBinding(dataBinding.getDataModel(), null)) {
       	  				super.setDataSource(dataBinding.getDataModel());
					}
					return;
    	  		}
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Reached on a null dataSet, a null binding or a caught exception; the cast selects the
		// ChartDataModel overload, which clears view 0.
		super.setDataSource((ChartDataModel)null);					// either (dataBinding == null) or exception.
   }
}
