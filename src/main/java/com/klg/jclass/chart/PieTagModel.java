package com.klg.jclass.chart;

/**
	Gives access to the pie data and the current data index.
**/
public interface PieTagModel{

	/**
	 * Setters for the pie data and for the index that applies to whatever is drawn or tested next.
	 */
	void setPieData(PieData pd);

	PieData getPieData();

	void setDataIndex(JCDataIndex index);

	JCDataIndex getDataIndex();

}
