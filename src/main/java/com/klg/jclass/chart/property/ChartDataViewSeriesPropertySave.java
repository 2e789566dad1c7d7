/*
 * Writes a chart data view series as a "chart-data-view-series" block that holds only the values
 * differing from a default series, followed by the series' chart style. Both setSource and
 * setDefault must first receive ChartDataViewSeries objects. saveProperties calls checkProperties
 * and writes nothing when it returns false. In both methods the style is compared with a new
 * JCChartStyle, not with the default series' style.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;

/**
 * Contains all objects needed to save the properties of a chart data view series.
 */

public class ChartDataViewSeriesPropertySave implements PropertySaveModel {

	protected ChartDataViewSeries series = null;
	protected ChartDataViewSeries defaultSeries = null;

	public void setSource(Object object) {
		if (object instanceof ChartDataViewSeries) {
			series = (ChartDataViewSeries)object;
		}
	}

	public void setDefault(Object object) {
		if (object instanceof ChartDataViewSeries) {
			defaultSeries = (ChartDataViewSeries)object;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model) {

		if (series != null && defaultSeries != null) {

			// Name and label are compared by reference with !=, so equal strings held in different
			// objects count as changed. lastPoint is not compared with the default series: any
			// series whose last point is not at its default counts as changed.
			if (series.getName() != defaultSeries.getName() ||
				series.isVisible() != defaultSeries.isVisible() ||
				series.isIncluded() != defaultSeries.isIncluded() ||
				series.isVisibleInLegend() != defaultSeries.isVisibleInLegend() ||
				series.getFirstPoint() != defaultSeries.getFirstPoint() ||
				!series.getLastPointIsDefault() ||
				series.getLabel() !=	defaultSeries.getLabel()) {
				return true;
			}

			JCChartStyle localStyle = series.getStyle();
			JCChartStyle defaultStyle = new JCChartStyle();
			// When no series field differs, the result depends only on whether the style differs
			// from a fresh JCChartStyle.
			return PropertySaveFactory.check(model,localStyle,defaultStyle);
		}
		// Also false when the source or the default is unset.
		return false;
	}

	public void saveProperties(PropertyPersistorModel model, String prefix, int indent) throws JCIOException {
		if( series != null && defaultSeries != null) {

			// Returning here means a series that matches its defaults leaves no empty block
			// behind.
			if (!checkProperties(model)) {
				return;
  		}

			// writeBegin returns the indent used for the properties written inside the opening
			// tag.
			int nextIndent = model.writeBegin("chart-data-view-series", indent);

			/**
			 * Series name property.
			 */

			if (series.getName() != defaultSeries.getName()) {
				model.writeProperty(prefix, "name", nextIndent, model.expandText(series.getName()));
			}

			/**
			 * visible, included,etc properties
			 */
			if (series.isVisible() != defaultSeries.isVisible()) {
				model.writeProperty(prefix, "visible", nextIndent, new Boolean(series.isVisible()));
			}

			if (series.isIncluded() != defaultSeries.isIncluded()) {
				model.writeProperty(prefix, "included", nextIndent, new Boolean(series.isIncluded()));
			}

			if (series.isVisibleInLegend() != defaultSeries.isVisibleInLegend()) {
				model.writeProperty(prefix, "visibleInLegend", nextIndent, new Boolean(series.isVisibleInLegend()));
			}

			if (series.getFirstPoint() != defaultSeries.getFirstPoint()) {
				model.writeProperty(prefix, "firstPoint", nextIndent, new Integer(series.getFirstPoint()));
			}

			if (!series.getLastPointIsDefault()) {
				model.writeProperty(prefix, "lastPoint", nextIndent, new Integer(series.getLastPoint()));
			}

			if (series.getLabel() != defaultSeries.getLabel()) {
				model.writeProperty(prefix, "label", nextIndent, model.expandText(series.getLabel()));
			}

			/*
			 * Save chart style object
			 */

			model.writeEnd(null, indent, true, true);

			JCChartStyle localStyle = series.getStyle();
			JCChartStyle defaultStyle = new JCChartStyle();
			// The style is written with the same prefix and indent as the series. It sits between
			// the closed opening tag and the closing tag, so it is nested inside the block.
			PropertySaveFactory.save(model, localStyle, defaultStyle, prefix, indent);

			model.writeEnd("chart-data-view-series", indent, true, false);
		}
		else {
			// Reached only when the source or the default is missing; nothing is written.
			System.out.println("FAILURE: no data view series set");
		}
	}
}
