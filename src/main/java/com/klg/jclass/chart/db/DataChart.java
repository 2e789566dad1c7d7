package com.klg.jclass.chart.db;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.beans.BaseChart;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

/*****
 * 
 * DataChart
 * 
 * This is a base class, which is extended by the different database specific 
 * versions (e.g. JBuilder).
 * 
 *****/
//
// "Data-aware" controls take an "underlying" data-set and connect it
// to the chart. The underlying data-set is kept as the native
// meta-data of the attached DataBoundSource.
//

public class DataChart extends BaseChart 
{
	/*****
	 * Constructors:
	 * This implementation of the constructor is marked as protected 
	 * because this is meant to be subclassed for specific database implementations.
	 *****/
	protected DataChart()
	{
		super();
	}
	
	
	/*****
	 * Property: DataSource
	 * Use standard JClass Chart ChartDataModel
	 *****/
	public void setDataSource(ChartDataModel dataModel)
	{
		// Goes straight to data view 0, skipping the enabled check and the dispose of a previous
		// DataBoundSource that initDataBinding performs.
		getDataView(0).setDataSource(dataModel);
	}
	
	
	/*****
	 * Property: DataSource
	 * Use an implementation of the DataModel interface as the data
	 * source from which the chart gets its values.
	 * @param dataModel is a package-specific implementation of the DataModel.
	 *****/
	public void setDataSource(DataModel dataModel)
	{
		initDataBinding (new DataBoundSource(this, dataModel));
	}
	
	
	/*****
	 * Property: DataSource
	 * Use an implementation of the DataModel interface, 
	 * along with specific meta-data object.
	 * @param dataModel is a package-specific implementation of the DataModel.
	 * @param metaDataModel is a MetaDataModel object
	 *****/
	public void setDataSource(DataModel dataModel, MetaDataModel metaDataModel)
	{
		initDataBinding (new DataBoundSource(this, dataModel, metaDataModel));
	}
	
	
	
	/*****
	 * Property: DataSource
	 * The passed in binding model will be used as the data binding attached to
	 * the chart.
	 *****/
	public void setDataSource(BindingModel bindingModel)
	{
		initDataBinding (new DataBoundSource(this, bindingModel));
	}
	
	
	
	
	
	
	/*****
	 * Property: DataSource
	 * Use a data binding described by a String.
	 *****/
	protected void setDataSource(String dataString)
	{
		initDataBinding (new DataBoundSource(this, dataString));
	}
	
	
	
	
	
	/*****
	 * Property: DataSource
	 * Use an implementation of the DataModel interface together
	 * with a data binding described by a String.
	 * @param dataModel is a package-specific implementation of the DataModel.
	 * @param dataString is a String describing the data binding.
	 *****/
	protected void setDataSource(DataModel dataModel, String dataString)
	{
		initDataBinding (new DataBoundSource(this, dataModel, dataString));
	}
	
	
	
	protected void initDataBinding(DataBoundSource dataSource) 
	{
		// A null source, or one whose binding is missing or disabled, is dropped here. The chart
		// keeps its current source untouched.
		if(dataSource == null  || dataSource.dataBinding == null || !dataSource.dataBinding.isEnabled())
			return;
		
		ChartDataModel dataModel = getDataView(0).getDataSource();		// get existing model
		if(dataModel != null && (dataModel instanceof DataBoundSource)) {
			((DataBoundSource)dataModel).dispose();							// cleanup
		}
		
		// The old source is read and disposed before the new one replaces it on data view 0. Once
		// replaced, it could no longer be found to clean up.
		setDataSource(dataSource);
	}
		
	
	
	
	
	/*****
	 * Property: DataBinding
	 *****/
	protected String getDataBindingString() 
	{
		DataBoundSource dataBindingSource  = getDataBoundSource();
		// Empty string, not null, when no bound source is attached.
		return (dataBindingSource != null) ? dataBindingSource.getDataBinding() : "";
	}
	
	
	/*****
	 * Property: DataBinding
	 * Returns false if there is no DataBoundSource to reuse.
	 *****/
	protected boolean setDataBinding(DataModel dataModel, MetaDataModel metaDataModel) 
	{
		DataBoundSource dataBindingSource  = getDataBoundSource();
		if(dataBindingSource != null) {
			// Rebinds the existing source in place, so no new DataBoundSource is built and nothing
			// is disposed.
			dataBindingSource.dataBinding.setDataBinding(dataModel, metaDataModel); // reuse existing DataBoundSource
			return true;
		} else {
			return false;
		}
	}
	
	
	/*****
	 * Property: DataBindingConfig
	 * Sets the DataBindingConfigWrapper of the attached DataBoundSource.
	 *****/
	public void setDataBindingConfig(DataBindingConfigWrapper dbcw) 
	{
		DataBoundSource dataBindingSource  = getDataBoundSource();
		if(dataBindingSource != null) {
			dataBindingSource.setDataBindingConfigWrapper(dbcw);
		}
	}
	
	
	/*****
	 * Property: DataBindingConfig
	 * Returns the DataBindingConfigWrapper of the attached DataBoundSource,
	 * or a new one if there is none.
	 *****/
	public DataBindingConfigWrapper getDataBindingConfig() 
	{
		DataBoundSource dataBindingSource  = getDataBoundSource();
		// With no bound source a fresh wrapper is returned but not attached, so changes made to it
		// are not kept.
		return (dataBindingSource != null) ? dataBindingSource.getDataBindingConfigWrapper() : new DataBindingConfigWrapper();
	}
	
	
	
	protected boolean beforeCurrentRowChange() {
		return true; 						// by default, always let row change
	}
	
	
	/**
	 * Only data view 0 is consulted. Returns null when that view holds no source or a plain
	 * ChartDataModel. The property setters below do nothing when this returns null.
	 */
	protected DataBoundSource getDataBoundSource()
	{
		DataBoundSource dataBoundSource = null;
		ChartDataModel dataModel = getDataView(0).getDataSource();		// get existing model
		if(dataModel != null && (dataModel instanceof DataBoundSource)) {
			dataBoundSource = (DataBoundSource) dataModel;
		}
		
		return dataBoundSource;
	}
	
	
	/*****
	 * Method: getNativeMetaData
	 * Extract and return the value stored as the native 
	 * meta-data object of the attached DataBoundSource.
	 *****/
	protected Object getNativeMetaData() 
	{
		DataBoundSource dataBoundSource  = getDataBoundSource();
		// Null when no DataBoundSource is attached.
		return (dataBoundSource != null) ? dataBoundSource.getNativeMetaData() : null;
	}
	
	
	
	
	/*****
	 * Property: Data Columns
	 * Set the data columns or series in the chart.   
	 * The columns property takes an array of Strings representing the 
	 * columns in the data set that are plotted.
	 * @param columns An array of strings representing the columns
	 *****/
	public void setDataColumns(String[] columns) 
	{
		DataBoundSource dataBoundSource  = getDataBoundSource();
		if(dataBoundSource != null) {
			dataBoundSource.setDataColumns(columns);
		}
	}
	
	
	/*****
	 * Property: Point Labels Column
	 * Set the column in the data set that holds the point labels.
	 * @param column A column name specifying the point labels column.
	 *****/
	public void setPointLabelsColumn(String column) 
	{
		DataBoundSource dataBoundSource  = getDataBoundSource();
		if(dataBoundSource != null) {
			dataBoundSource.setPointLabelsColumn(column);
		}
	}
	
	
	
	
	/*****
	 * Passes the name on to the attached DataBoundSource.
	 *****/
	public void setName(String name)
	{
		DataBoundSource dataBoundSource  = getDataBoundSource();
		if(dataBoundSource != null) {
			// With no bound source attached, the name is not stored anywhere.
			dataBoundSource.setName(name);
		}
	}
	
	
}
