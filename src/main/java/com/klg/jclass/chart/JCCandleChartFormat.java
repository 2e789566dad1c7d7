package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Class used by Hilo and Candlestick charts to handle the chart's style information.
 */
public class JCCandleChartFormat implements JCChartTypeFormat, Serializable
{

/** Index for the rising candle's style. */
protected static final int RISING_CANDLE_INDEX = 1;
/** Index for the falling candle's style. */
protected static final int FALLING_CANDLE_INDEX = 2;
/** Index for my "Outline" style. **/
protected static final int CANDLE_OUTLINE_INDEX = 3;
/** Is this chart complex? **/
protected boolean complex = false;
/** An internal data view pointer **/
protected ChartDataView parent = null;

	/** Default constructor, with no style information applied. */
	public JCCandleChartFormat()
	{
	}

	/** Constructor that takes a ChartDataView, and uses that as the container
	* for the style information.
	* @param dv Pointer to dataview.
	*/
	public JCCandleChartFormat(ChartDataView dv)
	{
		parent = dv;
	}

/**
* @exclude
*/
public void setParent(ChartDataView dv)
{
	parent = dv;
}

	/** Whether or not the HiLo Style (complex=false) or HiLo/OpenClose Style (complex=true) is applied.
	*/
	public boolean isComplex()
	{
		return complex;
	}

	/** Complex displays horizontal lines to indicate open and close prices.
	*/
	public void setComplex(boolean b)
	{
	// Setting the same value returns early, so the data view is not marked as changed.
	if( complex == b )
		return;

		complex = b;
	// Change code 34 is passed to the data view; with no parent view the flag is only stored.
	if( parent != null )
		parent.setChanged( true, 34 );
	}

	/** Returns style for Hilo line.
	* @param candle Candle number -- effectively, the series index.
	*/
	public JCChartStyle getHiloStyle(int candle)
	{
		JCChartStyle style = null;
		if (parent != null)
			style = parent.getChartStyle( candle*parent.getNumSeriesPerData() );
		return style;
	}

	/** Sets the style for the Hilo line.
	*/
	public void setHiloStyle(int candle, JCChartStyle style)
	{
		// With no parent view, setters do nothing and getters return null.
		if(parent != null)
			parent.setChartStyle( candle*parent.getNumSeriesPerData(), style);
	}

	/** Returns style for the "Rising Candle" body.
	* @param candle Candle number.
	*/
	public JCChartStyle getRisingCandleStyle(int candle)
	{
		JCChartStyle style = null;
		if (parent != null)
			style = parent.getChartStyle( candle*parent.getNumSeriesPerData() + RISING_CANDLE_INDEX );
		return style;
	}

	/** Sets the style for the "Rising Candle" body.
	*/
	public void setRisingCandleStyle(int candle, JCChartStyle style)
	{
		if (parent != null)
			parent.setChartStyle( candle*parent.getNumSeriesPerData() + RISING_CANDLE_INDEX, style);
	}


	/** Returns style for the "Falling Candle" body.
	* @param candle Candle number.
	*/
	public JCChartStyle getFallingCandleStyle(int candle)
	{
		JCChartStyle style = null;
		if (parent != null)
			style = parent.getChartStyle( candle*parent.getNumSeriesPerData() + FALLING_CANDLE_INDEX );
		return style;
	}

	/** Sets the style for the "Falling Candle" body.
	*/
	public void setFallingCandleStyle(int candle, JCChartStyle style)
	{
		if (parent != null)
			parent.setChartStyle( candle*parent.getNumSeriesPerData() + FALLING_CANDLE_INDEX, style);
	}

	public JCChartStyle getCandleOutlineStyle(int candle)
	{
		JCChartStyle style = null;
		if (parent != null)
			style = parent.getChartStyle( candle*parent.getNumSeriesPerData() + CANDLE_OUTLINE_INDEX );
		return style;
	}

	public void setCandleOutlineStyle(int candle, JCChartStyle style)
	{
		if (parent != null)
			parent.setChartStyle( candle*parent.getNumSeriesPerData() + CANDLE_OUTLINE_INDEX, style);
	}

	public ChartDataView getParent() { return parent; }
}
