package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.io.JCIOException;

/**
 * Saves a chart style as a "chart-style" element holding its line, fill and symbol styles. Each is
 * compared against the same part of the default style.
 */
public class JCChartStylePropertySave implements PropertySaveModel 
{
	protected JCChartStyle style = null;
	protected JCChartStyle defaultStyle = null;

	/**
	 * Implement the super class method. Set the JCChartStyle that is the source of 
	 * the save operation.
	 * @param source the source style 
	 */
	public void setSource(Object source) 
	{
		if (source instanceof JCChartStyle)
			this.style = (JCChartStyle) source;
	}

	/** 
	 * Implement the super class method. Set the default style reference.  
	 * @param defaultObj the defaultObject reference
	 */
	public void setDefault(Object defaultObj) 
	{
		if (defaultObj instanceof JCChartStyle)
			defaultStyle = (JCChartStyle) defaultObj;
	}

	/** 
	 * Implement the super class method. Always returns true.
	 * @param model a PropertyPersistorModel object
	 * @return true if there are properties to save. 
	 */
	public boolean checkProperties(PropertyPersistorModel model) 
	{
		return true;
	}

	/**
	 * Implement the super class method. Stores the style properties from the 
	 * source chart style.
	 */
	public void saveProperties(PropertyPersistorModel model, String pre, int tabs) throws JCIOException 
	{
		// Without both styles nothing is written, not even the element.
		if (style == null  || defaultStyle == null )
		{
			System.out.println("FAILURE: No style set ");
			return;
		}

		if (!checkProperties(model))
			return;

		model.writeBegin("chart-style", tabs);
		// The opening tag is ended at once so the three sub-styles nest inside; the element is
		// closed after them.
		model.writeEnd(null, tabs, true, true);

		// Line style
		JCLineStyle lineStyle = style.getLineStyle();
		JCLineStyle dLine = defaultStyle.getLineStyle();
		// Sub-style prefixes extend pre, e.g. pre "s." gives "s.line.".
		PropertySaveFactory.save(model, lineStyle, dLine, pre + "line.", tabs);

		// Fill style 
		JCFillStyle fillStyle   = style.getFillStyle();
		JCFillStyle dFill = defaultStyle.getFillStyle();
		PropertySaveFactory.save(model, fillStyle, dFill, pre + "fill.", tabs);
	    		
		// Symbol style 
		JCSymbolStyle symbolStyle  = style.getSymbolStyle();
		JCSymbolStyle dSymbol = defaultStyle.getSymbolStyle();
		PropertySaveFactory.save(model, symbolStyle, dSymbol, pre + "symbol.", tabs);
	    		
		model.writeEnd("chart-style", tabs, true, false);
	}
}
