package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

/**
 * Contains all objects needed to serialize chart data view.
 */

public abstract class ChartDataViewPropertySave implements PropertySaveModel {

	/**
	 * Chart format prefixes
	 */
	public static final String formatPrefix[] = {"Plot","Plot","PolarRadar","PolarRadar",
										"PolarRadar","Hilo","HLOC","Candle","Area","Bar","Bar","Pie","Area"};

	/**
	 * Static and never changed by the library, so it is shared by every instance of this
	 * class.
	 */
	protected static int dataFileNumber = 0;

	protected ChartDataView dataView = null;
	protected ChartDataView defaultDataView = null;
	protected TreeMap uniqueFormatNames = null;
	protected int increment;

	/**
	 * The tab increment is copied once, so later changes to PropertySaveFactory.tabIncrement do
	 * not affect an existing saver.
	 */
	public ChartDataViewPropertySave() {
		increment = PropertySaveFactory.tabIncrement;
		uniqueFormatNames = new TreeMap();

		// A repeated prefix overwrites its earlier key, so each name maps to its last index:
		// "Plot" to 1, "PolarRadar" to 4, "Bar" to 10, "Area" to 12. Only those last indices are
		// visited when formats are saved.
		for (int k=0; k<formatPrefix.length; k++) {
			uniqueFormatNames.put(formatPrefix[k],new Integer(k));
		}
	}

	/**
	 * Set the ChartDataView to be saved.
	 */
	public void setSource(Object object) {
		// Objects of any other type are ignored, leaving the previous source in place.
		if (object instanceof ChartDataView) {
			dataView = (ChartDataView)object;
		}
	}

	/**
	 * Set the ChartDataView holding the default values.
	 */
	public void setDefault(Object object) {
		if (object instanceof ChartDataView) {
			defaultDataView = (ChartDataView)object;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model) {
		return true;
	}

	/**
	 * Writes only the values that differ from the default view, except name, which is always
	 * written. Nothing is written unless both a source and a default are set.
	 */
	public void saveProperties(PropertyPersistorModel model, String attribute, int indent) throws JCIOException {

		if( dataView != null && defaultDataView != null) {

			int nextIndent;
			int lastIndent;
			Class typeClass = null;
			JCChartTypeFormat typeFormat = null;

			String value;

			nextIndent = model.writeBegin("chart-data-view", indent);

			/**
			 * inverted
			 */
			if (dataView.isInverted() != defaultDataView.isInverted()) {
				model.writeProperty(attribute,"inverted", nextIndent, new Boolean(dataView.isInverted()));
			}

			/**
			 * chart type
			 */

			boolean isXML = model.getType().equals("XML");
			// XML output uses its own spelling of the enum names; every other output type uses the
			// plain strings.
			String[] stringArray = isXML ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
			int[] valuesArray = JCChartEnumMappings.chartType_values;
			if (dataView.getChartType() != defaultDataView.getChartType()) {
				value = JCTypeConverter.fromEnum(dataView.getChartType(), stringArray, valuesArray);
				model.writeProperty(attribute,"chartType", nextIndent, value);
			}

			/**
			 * visible property
			 */
			if (dataView.isVisible() != defaultDataView.isVisible()) {
				model.writeProperty(attribute,"visible", nextIndent, new Boolean(dataView.isVisible()));
			}

			// Unlike the other flags, this one is compared against the view's own changed flag,
			// not the default view.
			if (dataView.hasVisibleInLegendChanged()) {
				model.writeProperty(attribute, "visibleInLegend", nextIndent, new Boolean(dataView.isVisibleInLegend()));
			}

			/**
			 * Buffer plot data property
			 */
			if (dataView.getBufferPlotData() != defaultDataView.getBufferPlotData()) {
				model.writeProperty(attribute, "bufferPlotData", nextIndent, new Boolean(dataView.getBufferPlotData()));
			}

			if (dataView.getFastUpdate() != defaultDataView.getFastUpdate()) {
			    model.writeProperty(attribute, "fastUpdate", nextIndent, new Boolean(dataView.getFastUpdate()));
			}

			if (dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane()) {
			    model.writeProperty(attribute, "drawFrontPlane", nextIndent, new Boolean(dataView.getDrawFrontPlane()));
			}

			double holeValue = dataView.getHoleValue();
			if (holeValue != defaultDataView.getHoleValue()) {
				value = XMLDataHandler.doubleToString(holeValue,holeValue,false);
				model.writeProperty(attribute, "holeValue", nextIndent, value);
			}

			/**
			 * name property
			 */

			if (dataView.getName() == null) {
				// A missing name is taken from the attribute prefix up to its last dot and stored
				// back on the view. An attribute with no dot makes lastIndexOf return -1, and
				// substring then throws.
				dataView.setName(attribute.substring(0, attribute.lastIndexOf(".")));
			}
			String text = model.expandText(dataView.getName());
			model.writeProperty(attribute, "name", nextIndent, text);

			//axis specified property

			JCAxis axis = dataView.getXAxis();
			if (axis != null) {
				// Only an axis whose name is not the default "xaxis" is written. getName()
				// returning null would throw here.
				if (!axis.getName().equals("xaxis")) {

					text = model.expandText(axis.getName());
					model.writeProperty(attribute, "xaxis", nextIndent, text);
				}
			}

			axis = dataView.getYAxis();
			if (axis != null) {
				if (!axis.getName().equals("yaxis")) {

					text = model.expandText(axis.getName());
					model.writeProperty(attribute, "yaxis", nextIndent, text);
				}
			}
		

			// Closes the opening tag of chart-data-view so that the nested blocks below are
			// written as its children.
			model.writeEnd(null, indent, true, true);
			lastIndent = indent;

			/* Write data source properties */
			saveDataSource(model, attribute, lastIndent + increment);

			/* Write out image map properties */
			PropertySaveFactory.save(model, dataView.getImageMapInfo(), new ImageMapInfo(), attribute+"imageMapInfo.", lastIndent);

			/* Write out properties for all chart areas */
			
			for (Iterator iter = uniqueFormatNames.keySet().iterator(); iter.hasNext();) {

				// TreeMap keys come back in alphabetical order, so formats are written by prefix
				// name, not by chart type index.
				String name = (String)iter.next();
				int idx = ((Integer)uniqueFormatNames.get(name)).intValue();
				
				// Only a format that already exists is saved; this call is not expected to create
				// one.
				typeFormat = dataView.getExistingChartFormat(idx);
				
				if (typeFormat != null) {
					
					typeClass = typeFormat.getClass();
					Object defaultFormat = defaultDataView.getChartFormat(idx);
					
					try {
						// The default is replaced by a new instance of the format's own class, so
						// its properties are compared against that class's defaults. If that
						// fails, the default view's format is used instead.
						defaultFormat = typeClass.newInstance();
					}
					catch (Exception e) {
					}
	
					PropertySaveFactory.save(model, typeFormat, defaultFormat, attribute+name+".", lastIndent);
				}
			}
			

			PropertySaveFactory.save(model, dataView.getOutlineStyle(), defaultDataView.getOutlineStyle(), attribute+"line.", lastIndent);


			/*
			 * Strategy is to save labels only if they exist, and they
			 * don't also exist in chart data source. This is to avoid
			 * redundancy.
			 */
			ChartDataModel dataSource = dataView.getDataSource();

			String[] dataSourceLabels = null;

			if (dataSource instanceof LabelledChartDataModel) {
				dataSourceLabels = ((LabelledChartDataModel)dataSource).getPointLabels();
			}

			List pointLabels = dataView.getPointLabels();

			boolean pntLabelExists = false;

			// Labels are written only when the data source has none of its own and at least one
			// view label is non-empty, so the same labels are not saved twice.
			if (!ChartDataSourceUtil.checkPointLabels(dataSourceLabels) && pointLabels != null) {
				for (ListIterator iter = pointLabels.listIterator(); iter.hasNext();) {
					String name = (String)iter.next();
					if (name != null && name.length() > 0) {
						pntLabelExists = true;
						break;
					}
				}

				if (pntLabelExists) {
					ListIterator iter = pointLabels.listIterator();
					// HTML gets all labels in one comma-separated value. Any other type gets one
					// point-label element per label, empty ones included.
					if (model.getType().equals("HTML")) {

						StringBuffer labelsBuf = new StringBuffer();
						while (iter.hasNext()) {
							labelsBuf.append(model.expandText((String)iter.next()));
							if (iter.hasNext()) {
								labelsBuf.append(",");
							}
						}
						value = new String(labelsBuf);

						model.writeProperty(attribute, "pointLabels",lastIndent,value);
					}
					else {

						while (iter.hasNext()) {
							model.writeBegin("point-label", lastIndent + increment);
							model.writeEnd(null, lastIndent, false, true);
							model.writeString(model.expandText((String)iter.next()),0);
							model.writeEnd("point-label",0,true,false);
						}
					}
				}
			}

			int numSeries = dataView.getNumSeries();
			for (int k=0; k<numSeries; k++) {

				// Series are numbered from 1 in the attribute prefix, so index 0 becomes
				// "series1.".
				PropertySaveFactory.save(model, dataView.getSeries(k), new ChartDataViewSeries(), attribute+"series"+(k+1)+".", lastIndent);

			}

			/**
			 * Chart styles beyond the existing series have no ChartDataViewSeries
			 * of their own, so a series block is written for each of them.
			 */
			List chartStyle = dataView.getChartStyle();
			if (chartStyle != null) {

				int numStyles = chartStyle.size();
				// Sets the indent one tab inside the chart-data-view block for the extra series
				// written below.
				lastIndent = indent + PropertySaveFactory.tabIncrement;
				int idx = numSeries;

				// Styles at positions from numSeries onward have no series object, so each gets a
				// hand-written series block numbered k+1.
				for (int k=idx; k < numStyles; k++) {

					/**
					 * A chart style exists, but a custom chart data view series does not.
					 * Must create the ChartDataViewSeries for the following style.
					 */
					model.writeBegin("chart-data-view-series", lastIndent);
					model.writeEnd(null, lastIndent, true, true);

					Object style = chartStyle.get(k);
					PropertySaveFactory.save(model, style, new JCChartStyle(), attribute+"series"+(k+1)+".", lastIndent);

					model.writeEnd("chart-data-view-series", lastIndent, true, false);

				}
				// The loader reads styles up to lastSeriesIndex, so the extra ones come back.
				if (numStyles > numSeries) {
					model.writeProperty(attribute, "lastSeriesIndex", lastIndent, new Integer(numStyles));
				}
			}

			model.writeEnd("chart-data-view", indent, true, false);
		}
		else {
			// Prints a message instead of throwing, so the caller sees no error.
			System.out.println("FAILURE: No ChartDataView set ");
		}

	}

	/**
	 * saveType 0 or a null data source writes nothing. Type 1 embeds the data. Types 2 and 3 write
	 * an external file and then record its properties.
	 */
	protected void saveDataSource(PropertyPersistorModel model, String attribute, int lastIndent) throws JCIOException {

		OutputDataProperties dataProperties = dataView.getOutputDataProperties();

		if (dataProperties == null) {
			dataProperties = new OutputDataProperties(null, null , null,0);
		}

		int saveType = dataProperties.getSaveTypeAsEnum();

		ChartDataModel dataSource = dataView.getDataSource();

		// 0 means the data is not saved.
		if (dataSource == null || saveType == 0) {
		 	return;  /* No data, so nothing to save */
		}

		String filename;
		String outputFileName;

		/* 1: embedded data, 2: text file, 3: XML file */
		switch (saveType) {

			case 1:

				saveEmbededData(model, dataProperties, attribute, lastIndent, dataSource);
				break;

			default:

				outputFileName = dataProperties.getOutputFileName();
				// A null or blank file name skips writing the file, but saveDataFileProperties
				// below still runs.
				filename = outputFileName == null ? null : outputFileName.trim();

				if (filename != null && filename.length() > 0) {

				// Example: "data" becomes "data.dat" for type 2 and "data.xml" for type 3;
				// "data.txt" stays as it is for type 2.
				String suffix = saveType == 2 ? ".dat" : ".xml";

				/* Keep a .txt extension for text files */
				if (saveType == 2) {
					if (filename.endsWith(".txt")) {
						suffix = ".txt";
					}
				}
				if( !filename.endsWith(suffix)) {
					filename += suffix;
				}

				FileOutputStream ostream = null;
				DataOutputStream dstream = null;
				OutputStreamWriter writer = null;

				try {
					ostream = new FileOutputStream(filename);
					dstream = new DataOutputStream(ostream);

					String charSet = dataProperties.getFileCharset();
					try {
						// "JISAutoDetect" can be used for reading but cannot be used to encode
						// (the JDK throws UnsupportedOperationException), so it falls back to the
						// platform default encoding below.
						if (charSet != null && !charSet.equals("JISAutoDetect")) {
							writer = new OutputStreamWriter(dstream, charSet);
						}
					}
					catch (UnsupportedEncodingException uce) {
						// An unknown charset is rethrown.
						if(!charSet.equals("JISAutoDetect"))
							throw uce;
					}

					if (writer == null) {
						writer = new OutputStreamWriter(dstream);
					}

					switch (saveType) {

						case 2:
							ChartDataSourceUtil.writeDataSource(dataSource, writer, true);
							break;

						case 3:
							(new XMLDataHandler(null)).writeDataToXML(dataSource, writer, 0 ,increment, true);
							break;

					}
					// A failure to flush or close the file is a failed write.
					writer.close();
				}
				catch (IOException e) {
					// When ignoreExternalResourceExceptions is set, a failed write is silently
					// skipped.
					if (!dataProperties.ignoreExternalResourceExceptions()) {
						throw new JCIOException(e.getMessage(),e);
					}
				}
				finally {
					try {
						// The file is closed also when the write failed; an error from this close
						// is dropped, as that write's own error is handled above.
						if (ostream != null) ostream.close();
					}
					catch (Exception e) {
					}
				}
			}

			saveDataFileProperties(model, attribute, lastIndent, dataProperties);
			break;
		}
	}

	protected abstract void saveEmbededData(PropertyPersistorModel model, OutputDataProperties properties, String attribute, int lastIndent, ChartDataModel dataSource) throws JCIOException;

	protected abstract void saveDataFileProperties(PropertyPersistorModel model, String attribute, int indent, OutputDataProperties properties);
}
