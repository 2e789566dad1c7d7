package com.klg.jclass.chart;

public class Picker implements PieTagModel {

/************ for Picker object **********/ 
	public Picker (int x, int y, PieData p) {
		pix_x = x;
		pix_y = y;
		// The distance starts at the largest int so that the first candidate compared against it
		// is always nearer.
		distance = Integer.MAX_VALUE;
		set = tag_set = -1;
		point = tag_point = -1;
		pieData = p;
	}

	public void setPieData(PieData pd) {
		pieData = pd;
	}

	public PieData getPieData() {
		return pieData;
	}

	/**
	 * The index must be non-null; its series and point are copied into the tag fields at once, so
	 * later changes to the index object do not reach them.
	 */
	public void setDataIndex(JCDataIndex index) {
		currentDataIndex = index;
		tag_set = currentDataIndex.getSeriesIndex();
		tag_point = currentDataIndex.getPoint();
	}

	public JCDataIndex getDataIndex() {
		return currentDataIndex;
	}

	/**
	 * The distance of the nearest point
	 */
	protected int distance;
	/**
	 * The set containing the nearest point (initially -1)
	 */
	protected int set;
	/**
	 * The nearest point in that set (initially -1)
	 */
	protected int point;
	/**
	 * The set number to tag
	 */
	protected int tag_set;
	/**
	 * The point number to tag
	 */
	protected int tag_point;
	/**
	 * The x pixel value
	 */
	protected int pix_x;
	/**
	 * The y pixel value
	 */
	protected int pix_y;

//-------------------------------------------------------------- 
	protected PieData pieData;
	protected JCDataIndex currentDataIndex;
} // Picker
