package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.util.ImageMapInfo;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to parse XML data and return a {@link BaseDataSource}.
 */
public class XMLDataHandler extends DefaultHandler {
    //low and high characters
    private static int lowCharacterBound = 32;
    private static int highCharacterBound = 126;

    //variables for the private handler functions
    protected StringBuffer sb = null;
    protected Double curValue = null;

    protected BaseDataSource baseDS = null;
    protected List xData = null;
    protected List yData = null;
    protected List xDataArrays = null;
    protected List yDataArrays = null;
    protected List seriesLabels = null;
    protected List pointLabels = null;
    protected List pointImageMapInfo = null;
    protected List pointImageMapArrays = null;
    protected List clusterImageMapInfo = null;
    protected List seriesImageMapInfo = null;
    protected List legendImageMapInfo = null;

    protected String seriesLabel = null;
    protected String pointLabel = null;
    protected boolean inSeries = false;
    protected boolean inPoint = false;
    protected boolean usingSeries = true;
    protected boolean newTags = true;

    protected String XML_DS = null;
    protected String XML_DS_ATT_NAME = null;
    protected String XML_DS_ATT_HOLE = null;

    protected String XML_DS_SERIES = null;
    protected String XML_DS_SERIESLABEL = null;

    protected String XML_DS_POINT = null;
    protected String XML_DS_POINTLABEL = null;

    protected String XML_DS_XDATA = null;
    protected String XML_DS_YDATA = null;

    protected String XML_DS_POINT_URL = "pointImageMapURL";
    protected String XML_DS_POINT_EXTRA = "pointImageMapExtra";
    protected String XML_DS_CLUSTER_URL = "clusterImageMapURL";
    protected String XML_DS_CLUSTER_EXTRA = "clusterImageMapExtra";
    protected String XML_DS_SERIES_URL = "seriesImageMapURL";
    protected String XML_DS_SERIES_EXTRA = "seriesImageMapExtra";
    protected String XML_DS_LEGEND_URL = "legendImageMapURL";
    protected String XML_DS_LEGEND_EXTRA = "legendImageMapExtra";

    public XMLDataHandler(BaseDataSource source) {
        baseDS = source;
        useNewTags(); //new style tags by default
    }

    /**
     * Set SAX to only use new style tags for the XML dat handler tags.
     */
    public void useNewTags() {
        XML_DS = "chart-data";
        XML_DS_ATT_NAME = "name";
        XML_DS_ATT_HOLE = "hole";

        XML_DS_SERIES = "data-series";
        XML_DS_SERIESLABEL = "data-series-label";

        XML_DS_POINT = "data-point";
        XML_DS_POINTLABEL = "data-point-label";

        XML_DS_XDATA = "x-data";
        XML_DS_YDATA = "y-data";
        newTags = true;
    }

    /**
     * Set SAX to only use old style tags for the XML dat handler tags.
     */
    public void useOldTags() {
        XML_DS = "JCChartData";
        XML_DS_ATT_NAME = "Name";
        XML_DS_ATT_HOLE = "Hole";

        XML_DS_SERIES = "Series";
        XML_DS_SERIESLABEL = "SeriesLabel";

        XML_DS_POINT = "Point";
        XML_DS_POINTLABEL = "PointLabel";

        XML_DS_XDATA = "XData";
        XML_DS_YDATA = "YData";
        newTags = false;
    }


    /**
     * Set the low and high bounds for the ampersand substitions for
     * the writeDataToXML methods. The characters with ascii values
     * outside the given bounds are instead written out as
     * &#x<hex value>; Some encodings, which are coded in the XML file
     * if ASCII, changes the bounds. By default, the bounds are [32,
     * 126]
     * @param low lowest ascii value
     * @param high highest ascii value
     */
    static public void setCharacterBounds(int low, int high) {
        // Only low is range-checked; a high below 65535 escapes everything above it, and high can
        // be any int as long as it is at least low.
        if (!(low <= high && low >= 0))
            throw new IllegalArgumentException("Illegal bounds - lower:" + low + " higher:" + high);
        lowCharacterBound = low;
        highCharacterBound = high;
    }


    /** Get the low bound for the ampersand substitutions. */
    static public int getLowCharacterBound() {
        return lowCharacterBound;
    }

    /** Get the high bound for the ampersand substitutions. */
    static public int getHighCharacterBound() {
        return highCharacterBound;
    }
    
    /**
     * Get the current data source being parsed.
     * @return the current data source being parsed.
     */
    public BaseDataSource getDataSource() {
        return baseDS;
    }

    /**
     * Set the data source for this object.
     * @param source the data source for this object.
     */
    public void setDataSource(BaseDataSource source) {
        baseDS = source;
    }

	/**
	 * Receive notification of the start of an element.
	 * This method is called from the SAXParser.
	 * This method calls the handleStartElement(String, String, String, Attributes) method.
	 * @param uri The Namespace URI, or an empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or empty string if qualified names are not available.
	 * @param attributes The attributes attached to the element.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		handleStartElement(uri, localName, qName, attributes);
	}

	/**
	 * Receive notification of the end of an element.
	 * This method is called from the SAXParser and calls the handleEndElement(String, String, String) method.
	 * @param uri The Namespace URI, or an empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or empty string if qualified names are not available.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		handleEndElement(uri, localName, qName);
	}

	/**
	 * Receive notification of character data inside an element.  This method is called from the SAXParser
	 * and calls the handleCharacters(char[], int, int) method.
	 * @param ch The characters. The buffer length cannot be determined by calling ch.length() hence the need
	 * for two additional parameters.
	 * @param start The start position in the character array.
	 * @param length The number of characters to use from the character array.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#characters
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		handleCharacters(ch, start, length);
	}


	/**
	 * Handle the start element tag depending on the name of the tag.
	 * @param uri The Namespace URI, or an empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or empty string if qualified names are not available.
	 * @param attributes The attributes attached to the element.  The attribute "name" for the top level element,
	 * and attributes for the image maps are stored.  All other elements from attributes discarded.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 */
	public void handleStartElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (baseDS == null) {
			return;
		}
		// The root tag picks the tag dialect, so one handler reads both old and new files; the
		// switch has to happen before any name below is compared.
		if (qName.equals("JCChartData") && newTags) { //old style tags
		    useOldTags();
		} else if (qName.equals("chart-data") && !newTags) {
		    useNewTags();
		}
		
		if (qName.equals(XML_DS_SERIES)) {
			inSeries = true;
			usingSeries = true;
			if (xData == null) {
				xData = new ArrayList();
			}
			if (yData == null) {
				yData = new ArrayList();
			}
			if (pointImageMapInfo == null) {
				pointImageMapInfo = new ArrayList();
			}
			// A series that starts before any x array has been stored drops cluster entries
			// collected so far; the cluster list is created by the root tag, so a series outside
			// the root fails here.
			if (xDataArrays.size() == 0 && clusterImageMapInfo.size() > 0) {
				clusterImageMapInfo = new ArrayList();
			}
			processURL(attributes, XML_DS_SERIES_URL, XML_DS_SERIES_EXTRA, seriesImageMapInfo);
			processURL(attributes, XML_DS_LEGEND_URL, XML_DS_LEGEND_EXTRA, legendImageMapInfo);

		} else if (qName.equals(XML_DS_POINT)) {
     		inPoint = true;
     		usingSeries = false;
     		if (xData == null) {
     		    xData = new ArrayList();
     		}
     		if (yData == null) {
     		    yData = new ArrayList();
     		}
     		if (pointImageMapInfo == null) {
     		    pointImageMapInfo = new ArrayList();
     		}
     	} else if (qName.equals(XML_DS_XDATA)) {
         	// Cluster image map attributes are taken only from the first series' x values, or from
         	// every x value in point mode, giving one cluster entry per category.
         	if ((inSeries && xDataArrays.size() == 0) || inPoint) {
         		processURL(attributes, XML_DS_CLUSTER_URL, XML_DS_CLUSTER_EXTRA, clusterImageMapInfo);
         	}
        } else if (qName.equals(XML_DS_YDATA)) {
        	processURL(attributes, XML_DS_POINT_URL, XML_DS_POINT_EXTRA, pointImageMapInfo);
        } else if (qName.equals(XML_DS)) {
            if (attributes != null) {
                int index = attributes.getIndex(XML_DS_ATT_NAME);
                if (index > -1) {
                    baseDS.name = attributes.getValue(index);
                }
                index = attributes.getIndex(XML_DS_ATT_HOLE);
                if (index > -1) {
                    // A hole attribute of "hole" or an unparseable value is handled by
                    // getNextDouble and, in the second case, aborts the parse.
                    baseDS.holeValue = getNextDouble(attributes.getValue(index)).doubleValue();
                }
            }
        	// Every document-level list is created here, so the series, point and data tags depend
        	// on the root element coming first.
        	xDataArrays = new ArrayList();
        	yDataArrays = new ArrayList();
        	seriesLabels = new ArrayList();
        	pointLabels = new ArrayList();
        	pointImageMapArrays = new ArrayList();
        	clusterImageMapInfo = new ArrayList();
        	seriesImageMapInfo = new ArrayList();
			legendImageMapInfo = new ArrayList();
        }
	}

	/**
	 * Handle the end element tag depending on the name of the tag.
	 * @param uri The Namespace URI, or an empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or empty string if qualified names are not available.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 */
	public void handleEndElement(String uri, String localName, String qName) throws SAXException {
		// Text collected since the last end tag; it is cleared after every end tag, so an element
		// without text yields null, which getNextDouble reads as a hole.
		String value = (sb == null) ? null : sb.toString();
		if (qName.equals(XML_DS_XDATA)) {
			curValue = getNextDouble(value);
			xData.add(curValue);
		} else if (qName.equals(XML_DS_YDATA)) {
		    curValue = getNextDouble(value);
			yData.add(curValue);
		} else if (qName.equals(XML_DS_SERIESLABEL)) {
			seriesLabel = value;
			// A label outside its series or point is stored straight away; inside one it waits for
			// the closing tag so that it lands in order with the data.
			if (!inSeries) {
				seriesLabels.add(seriesLabel);
				seriesLabel = null;
			}
		} else if (qName.equals(XML_DS_POINTLABEL)) {
			pointLabel = value;
			if (!inPoint) {
			    pointLabels.add(pointLabel);
			    pointLabel = null;
			}
		} else if (qName.equals(XML_DS_SERIES)) {
			// Each series or point closes its y list into one array; later y arrays line up by
			// index with this position.
			processXYData();
			if (seriesLabel != null) {
				seriesLabels.add(seriesLabel);
			}
			seriesLabel = null;
			inSeries = false;
		} else if (qName.equals(XML_DS_POINT)) {
			processXYData();
			if (pointLabel != null) {
				pointLabels.add(pointLabel);
			}
			pointLabel = null;
			inPoint = false;
		} else if (qName.equals(XML_DS)) {
            // Point mode builds a single x list over all points, which is closed here as the only
            // x array.
            if (xData != null) {
                double[] x = processListToDoubles(xData);
                xDataArrays.add(x);
                xData = null;
            }
        	processDataArrays();
        }
		sb = null;
	}

	/**
	 * Handle character data inside an element. Called from the characters method.
	 * @param ch The characters. The buffer length cannot be determined by calling ch.length() hence the need
	 * for two additional parameters.
	 * @param start The start position in the character array.
	 * @param length The number of characters to use from the character array.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 */
	public void handleCharacters(char[] ch, int start, int length) throws SAXException {
		String s = new String(ch, start, length);
	    if (sb == null) {
	        sb = new StringBuffer(s);
	    }
	    else {
	        sb.append(s);
	    }
	}


	/**
	 * Converts a list to an array of doubles.
	 * @return the list of Doubles as an array of primitive doubles.
	 */
	protected double[] processListToDoubles(List list) {
		if (list == null || list.size() == 0) return null;
		double[] r = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			curValue = (Double)(list.get(i));
			r[i] = curValue.doubleValue();
		}
		return r;
	}

	/**
	 * Converts a list to an array of ImageMapInfo.
	 * @return the list of ImageMapInfo objects as an array.
	 */
	protected ImageMapInfo[] processListToImageMapInfoArray(List list) {
		if (list == null || list.size() == 0) return null;
		ImageMapInfo[] r = new ImageMapInfo[list.size()];
		for (int i = 0; i < list.size(); i++) {
			r[i] = (ImageMapInfo)(list.get(i));
		}
		return r;
	}

	/**
	 * Verify the processing of the data of the yData element.
	 * @exception SAXException Any SAX exception, possibly wrapping another exception.
	 */
	protected void processXYData() throws SAXException {
		double[] y = processListToDoubles(yData);
		// A null array is still added for an empty y list, so yDataArrays, pointImageMapArrays and
		// the label lists stay aligned by index.
		yDataArrays.add(y);
		pointImageMapArrays.add(processListToImageMapInfoArray(pointImageMapInfo));
		yData = null;
		pointImageMapInfo = null;
		if (inSeries) {
			// In series mode a series without x values adds no x array, so xDataArrays can be
			// shorter than yDataArrays and processDataArrays treats one x array as shared.
			double[] x = processListToDoubles(xData);
			if (x != null) {
				xDataArrays.add(x);
			}
			xData = null;
		}
		//in point mode, create additional points
		if (inPoint) {
		    // In point mode a missing x value is replaced by the point's number (1..n, as in series
		    // mode) plus an empty cluster entry, so the x list keeps one entry per point.
		    if (xData.size() < yDataArrays.size()) {
		        xData.add(new Double(xData.size() + 1));
		    	clusterImageMapInfo.add(new ImageMapInfo());
		    }
		}
	}

	/**
	 * Fill out the double array to the length l.
	 * @param data the array to be filled out.
	 * @param l the length of the filled out array.
	 * @return the filled out array.
	 */
	protected double[] fillOutDoubleArray (double[] data, int l) {
		// Arrays already long enough are returned as-is, not copied or cut; shorter ones are
		// padded with the hole value, e.g. {1,2} padded to 4 gives {1,2,hole,hole}.
		if (data != null && data.length >= l) {
			return data;
		}
		double[] r = new double[l];
		int s = (data == null) ? 0 : data.length;
		if (s > 0) {
			System.arraycopy(data, 0, r, 0, s);
		}
		for (int i = s; i < l; i++) {
			r[i] = baseDS.getHoleValue();
		}
		return r;
	}

	/**
	 * Fill out the array in an ImageMapInfo array object to the length l.
	 * @param data the array to be filled out.
	 * @param l the length of the filled out array.
	 * @return the filled out array.
	 */
	protected ImageMapInfo[] fillOutImageMapInfoArray (ImageMapInfo[] data, int l) {
		if (data != null && data.length >= l) {
			return data;
		}
		ImageMapInfo[] r = new ImageMapInfo[l];
		int s = (data == null) ? 0 : data.length;
		if (s > 0) {
			System.arraycopy(data, 0, r, 0, s);
		}
		for (int i = s; i < l; i++) {
			r[i] = null;
		}
		return r;
	}

	protected String[] processLabels (List list, int l) {
		// Missing labels beyond the list become null, while null or empty stored labels become "",
		// e.g. ["a", null] with l=3 gives {"a", "", null}.
		if (l <= 0 || list == null || list.size() == 0) return null;
		String[] r = new String[l];
		for (int i = 0; i < l; i++) {
			if (i < list.size()) {
				String s = (String)(list.get(i));
				if (s == null || s.length() == 0) {
					s = "";
				}
				r[i] = s;
			} else {
				r[i] = null;
			}
		}
		return r;
	}

	protected boolean checkListofImageMapInfoArrays (List a) {
		if (a == null || a.size() == 0) {
			return false;
		}
		boolean r = false;
		for (int i = 0; i < a.size(); i++) {
			ImageMapInfo[] mapArray = (ImageMapInfo[])(a.get(i));
			if (!ImageMapInfo.isEmpty(mapArray)) {
				r = true;
				break;
			}
		}
		return r;
	}

	/**
	 * Process the data values in all the lists and create the objects in the DataSource object.
	 */
	protected void processDataArrays() {
		int xNum = xDataArrays.size();
		double[] tmpArray = null;
		int yNum = 0;

		// In point mode the y arrays run across series, so the series count is the longest point's
		// y count: points {5,6} and {7} give 2 series.
		if (!usingSeries) { //use xy points
			for (int i = 0; i < yDataArrays.size(); i++) {
				tmpArray = (double[])(yDataArrays.get(i));
				if (tmpArray != null) {
					yNum = Math.max(yNum, tmpArray.length);
				}
			}
		} else {
			yNum = yDataArrays.size();
		}

		//point image map processing
		boolean imageMapOK = checkListofImageMapInfoArrays(pointImageMapArrays);
		if (imageMapOK) {
			baseDS.pointImageMapInfo = new ImageMapInfo[yNum][];
		}

		//cluster image map processing
		ImageMapInfo[] clusterImageMapInfoArray = null;
		boolean clusterMapPresent = false;
		if (xNum > 0) {
			clusterImageMapInfoArray = processListToImageMapInfoArray(clusterImageMapInfo);
			clusterMapPresent = !ImageMapInfo.isEmpty(clusterImageMapInfoArray);
		}

		// At least one x slot always exists, even with no x data, because the first series fills
		// slot 0 with generated or shared x values.
		baseDS.xvalues = new double[(xNum > 1) ? xNum : 1][];
		baseDS.yvalues = new double[yNum][];
		int xLength = 0;
		double[] xtmpArray = null;
		int ytmpLength = 0;

		int maxlength = 0;

		// With at most one x array, every series shares it, so its length must cover the longest
		// series, or the number of points in point mode.
		if (xNum <= 1) { //only one x values for all series
			xtmpArray = (xNum == 1) ? (double[])(xDataArrays.get(0)) : null;
			maxlength = (xtmpArray == null) ? 0 : xtmpArray.length;
			if (usingSeries) {
				for (int j = 0; j < yNum; j++) {
					tmpArray = (double[])(yDataArrays.get(j));
					if (tmpArray != null) {
						maxlength = Math.max(maxlength, tmpArray.length);
					}
				}
			} else {
				maxlength = Math.max(maxlength, yDataArrays.size());
			}
		}
		if (xNum == 0) {
			// With no x data, x values default to 1..n, e.g. three points give {1,2,3}.
			xtmpArray = new double[maxlength];
			for (int j = 0; j < maxlength; j++) {
				xtmpArray[j] = j + 1;
			}
		}
		else if (xNum == 1) {
			xtmpArray = (double[])(xDataArrays.get(0));
		}
		xLength = (xtmpArray == null) ? 0 : xtmpArray.length;

		int labelLength = maxlength;

		for (int i = 0; i < yDataArrays.size(); i++) {
			tmpArray = (double[])(yDataArrays.get(i));
			ytmpLength = (tmpArray == null) ? 0 : tmpArray.length;
			if (xNum <= 1) {
				if (i == 0) {
					baseDS.xvalues[0] = fillOutDoubleArray(xtmpArray, maxlength);
				}
			} else {
				// With one x array per series, each series is padded only to its own x or y
				// length, and labels cover the longest of them.
				xtmpArray = (double[])(xDataArrays.get(i));
				maxlength = (xtmpArray == null) ? 0 : xtmpArray.length;
				maxlength = Math.max(maxlength, ytmpLength);
				labelLength = Math.max(maxlength, labelLength);
				baseDS.xvalues[i] = fillOutDoubleArray(xtmpArray, maxlength);
			}
			if (i == 0 && clusterMapPresent) {
				baseDS.clusterImageMapInfo = fillOutImageMapInfoArray(clusterImageMapInfoArray, maxlength);
			}
			ImageMapInfo[] pointMap = (ImageMapInfo[])(pointImageMapArrays.get(i));
			if (!usingSeries) { //using xy points
				for (int j = 0; j < yNum; j++) {
					// In point mode y data is transposed: point i's j-th value goes to series j at
					// index i, and the first point creates all series rows.
					if (i == 0) {
						baseDS.yvalues[j] = new double[maxlength];
						if (imageMapOK) {
							baseDS.pointImageMapInfo[j] = new ImageMapInfo[maxlength];
						}
					}
					// Series with fewer values than the longest point get the hole value here and
					// no image map entry.
					boolean holeData = (j >= ytmpLength);
					baseDS.yvalues[j][i] = (holeData) ? baseDS.getHoleValue() : tmpArray[j];
					if (imageMapOK) {
						baseDS.pointImageMapInfo[j][i] = (holeData) ? null : pointMap[j];
					}
				}
			} else { //using y arrays
				baseDS.yvalues[i] = fillOutDoubleArray(tmpArray, maxlength);
				if (imageMapOK) {
					baseDS.pointImageMapInfo[i] = fillOutImageMapInfoArray(pointMap, maxlength);
				}
			}
		}
		// The lists are dropped so that only one document is built from them; a new root tag must
		// create them again.
		xDataArrays = null;
		yDataArrays = null;
		pointImageMapArrays = null;

		ImageMapInfo[] seriesMapArray = processListToImageMapInfoArray(seriesImageMapInfo);
		// Series and legend maps are stored only if some entry holds data, leaving earlier values
		// in the data source otherwise.
		if (!ImageMapInfo.isEmpty(seriesMapArray)) {
			baseDS.seriesImageMapInfo = seriesMapArray;
		}
		ImageMapInfo[] legendMapArray = processListToImageMapInfoArray(legendImageMapInfo);
		if (!ImageMapInfo.isEmpty(legendMapArray)) {
			baseDS.legendImageMapInfo = legendMapArray;
		}

		baseDS.seriesLabels = processLabels(seriesLabels, yNum);
		baseDS.pointLabels = processLabels(pointLabels, labelLength);
		seriesLabels = null;
		pointLabels = null;
	}

	/**
	 * Create a list of ImageMapInfo from the attributes in the Attributes list.
	 * @param attributes attribute list.
	 * @param url the name of the image map url attribute.
	 * @param extra the name of the image map extra attribute.
	 * @param mapList the ImageMapInfo list to be added to.
	 */
	protected void processURL(Attributes attributes, String url, String extra, List mapList) {
		String urlStr = null;
		String extraStr = null;
		if (attributes != null) {
			int index = attributes.getIndex(url);
			if (index > -1) {
				urlStr = attributes.getValue(index);
			}
			index = attributes.getIndex(extra);
			if (index > -1) {
				extraStr = attributes.getValue(index);
			}
		}
		// An entry is added even when neither attribute is present, keeping the map list aligned
		// by index with the elements it came from.
		mapList.add(new ImageMapInfo(urlStr, extraStr));
	}

	/**
	 * Parse the string and return a Double, checking for keywords like hole, min, max and infinity.
	 * @param value string representation of the double value.
	 * @return the Double value extracted from the string.
	 */
	protected Double getNextDouble(String value) throws SAXException {
		Double r = null;
		// The text may carry the indentation around a value written on its own line.
		value = (value == null) ? null : value.trim();
        if ((value == null) || (value.equalsIgnoreCase("HOLE"))) {
            r = new Double(baseDS.getHoleValue());
        } else {
            if (value.equalsIgnoreCase("MAX")) {
                r = new Double(Double.MAX_VALUE);
            } else if (value.equalsIgnoreCase("MIN")) {
                // Double.MIN_VALUE is the smallest positive double, not the most negative one;
                // doubleToString writes it back as "min".
                r = new Double(Double.MIN_VALUE);
            } else if (value.equalsIgnoreCase("INFINITY")) {
                r = new Double(Double.POSITIVE_INFINITY);
            } else {
            	try {
            		// Double.valueOf itself accepts "NaN" and "Infinity", so those pass without the
            		// keyword check.
            		r = Double.valueOf(value);
                } catch (Exception e) {
                	displayErrorMessage(2, value);
                	throw new SAXException("Error in data file format - ");
                }
                if (r == null) {
                	r = new Double(0);
                }
            }
        }

		return r;
	}

	/**
	 * Display a simple error message.
	 * @param mCode the error code.
	 * @param value the value being processed when the error occurs.
	 */
	protected void displayErrorMessage(int mCode, String value) {
		String message = "";
        switch (mCode) {
            case 1: //does not start with General or Array
                            message += "Data must start with ARRAY or "
                                        + "GENERAL and not ";
                            break;
            case 2: //numeric string has error
                            message += "Expect either a hole or "
                                        + "numeric value and not ";
                            break;
            case 3: //non-numeric string had error
                            message += "Expect a point label and not ";
                            break;
            default:
                            return;
        }
        if (value != null && value.length() > 0) {
        message += "'";
        message += value;
        message += "'";
      }
      System.err.println(message);
	}


	/**
	 * If a hole, print say "hole".
	 * If max double, print say "max".
	 * If min double, print say "min".
	 * @param val the double value.
	 * @param holeVal the actual hole value.
	 * @param isHole is this a gap representation?
	 */
	public static String doubleToString(double val, double holeVal, boolean isHole) {
		String strValue = null;
        // The hole check comes first, so a hole value equal to MAX_VALUE is written as "hole", not
        // "max".
        if (isHole && val == holeVal) {
            strValue = "hole";
        } else if (val == Double.MAX_VALUE) {
            strValue = "max";
        }
		else if (val == Double.MIN_VALUE) {
			strValue = "min";
		}
		else {
			strValue = String.valueOf(val);
		}
		return strValue;
	}

	/**
	 * Output String value to Writer.
	 * @param os Writer
	 * @param sb String to be added to
	 * @param value String to be written
	 * @param indent String to be added at the beginning
	 */
	protected void writeString(OutputStreamWriter os, StringBuffer sb, String value, int indent) throws IOException {
		if ((os == null && sb == null) || (value == null)) return;
		StringBuffer indentStr = null;
		if (indent > 0) {
			indentStr = new StringBuffer();
			for (int i = 0; i < indent; i++) {
				indentStr.append(" ");
			}
		}
		if (os != null) {
			if (indentStr != null) {
				os.write(indentStr.toString());
			}
			os.write(value);
		}
		if (sb != null) {
			if (indentStr != null) {
				sb.append(indentStr.toString());
			}
			sb.append(value);
		}
	}

	/**
	 * Returns the column offset for the next attribute: zero until something is written, then the
	 * tag's length, so later attributes are placed on new lines under the first one.
	 */
	protected int writeImageMapAttribute(OutputStreamWriter os, StringBuffer sb, String type, String value, String tag, int indent, int addOn) throws IOException {
		int r = addOn;
		if (value != null) {
			if (addOn > 0) {
				writeString(os, sb, "\n", 0);
			}
			// The first attribute stays on the tag's line; later ones are indented by indent plus
			// the tag's length.
			writeString(os, sb, " " + type + "=\"" + expandReservedCharacters(value) + "\"", (addOn > 0) ? (indent + addOn) : 0);
			r = (tag == null) ? 0 : tag.length();
		}
		return r;
	}

	/**
	 * Write the data to a file or return a string with data in XML tag format.
	 * @param source data source to be accessed.
	 * @param os output stream to be written to.
	 * @param sb string buffer to be added to.
	 * @param indent the number of spaces to be indented, with the value of 0 interpreted as no indenting.
	 * @param indentIncrement the number of spaces to be added to the indent.
	 * @param head boolean flag indicating whether header should be written.
	 * @exception IOException If there are problems with accessing the data and outputing the XML tags.
	 */
	protected void writeDataToXML(ChartDataModel source, OutputStreamWriter os, StringBuffer sb,
					int indent, int indentIncrement, boolean head) throws IOException {
		if (source == null || source.getNumSeries() <= 0
				|| (os == null && sb == null)) {
			return;
		}

		int seriesCount = source.getNumSeries();

		//get any additional information
		String[] pointLabels = null;
		String[] seriesLabels = null;
		String name = null;
		if (source instanceof LabelledChartDataModel) {
			LabelledChartDataModel labelledSource = (LabelledChartDataModel)(source);
			pointLabels = labelledSource.getPointLabels();
			seriesLabels = labelledSource.getSeriesLabels();
			name = labelledSource.getDataSourceName();
		}
		boolean holeUsed = false;
		double holeValue = Double.MAX_VALUE;
		if (source instanceof HoleValueChartDataModel) {
			HoleValueChartDataModel holeSource = (HoleValueChartDataModel)(source);
			holeValue = holeSource.getHoleValue();
			holeUsed = true;
		}
		ImageMapInfo[][] pointImageMapInfo = new ImageMapInfo[seriesCount][];
		ImageMapInfo[] clusterImageMapInfo = null;
		ImageMapInfo[] seriesImageMapInfo = null;
		ImageMapInfo[] legendImageMapInfo = null;
		if (source instanceof ImageMapChartDataModel) {
			ImageMapChartDataModel imageMapSource = (ImageMapChartDataModel)(source);
			for (int i = 0; i < seriesCount; i++) {
				pointImageMapInfo[i] = imageMapSource.getPointImageMapInfo(i);
			}
			clusterImageMapInfo = imageMapSource.getClusterImageMapInfo();
			seriesImageMapInfo = imageMapSource.getSeriesImageMapInfo();
			legendImageMapInfo = imageMapSource.getLegendImageMapInfo();
		}

		double xvalues[][] = new double[seriesCount][];
		double yvalues[][] = new double[seriesCount][];
		//use the same x array for all sets if possible
		boolean sharedX = true;
		for (int i = 0; i < seriesCount; i++) {
			xvalues[i] = source.getXSeries(i);
			// Shared x values are seen by reference: every series returns series 0's array.
			sharedX = sharedX && (xvalues[i] == xvalues[0]);
			yvalues[i] = source.getYSeries(i);
		}
		// Only when all series share series 0's array is x written once; otherwise every series
		// writes its own.
		if (xvalues.length > 1) {
			if (sharedX) {
				double[] tempx = xvalues[0];
			    xvalues = new double[1][];
			    xvalues[0] = tempx;
			}
		}
		//write out the data to the XML file or string in an appropriate format.
		indent = Math.max(indent, 0);
		indentIncrement = Math.max(indentIncrement, 0);
		if (head) {
			writeString(os, sb, "<?xml version=\"1.0\"?>\n", indent);
			writeString(os, sb, "<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">\n", indent);
		}
		writeString(os, sb, "<" + XML_DS, indent);
		if (name != null) {
			writeString(os, sb, " " + XML_DS_ATT_NAME + "=\"" + expandReservedCharacters(name) + "\"", 0);
		}
		// MAX_VALUE is the default hole assumed when no hole attribute is present, so it is not
		// written out.
		if (holeUsed && holeValue != Double.MAX_VALUE) {
			writeString(os, sb, " " + XML_DS_ATT_HOLE + "=\"" + doubleToString(holeValue, holeValue, false) + "\"", 0);
		}
		writeString(os, sb, ">\n", 0);
		indent += indentIncrement;
		if (pointLabels != null && pointLabels.length > 0) {
			boolean validLabels = false;
			for (int i = 0; i < pointLabels.length; i++) {
				if (pointLabels[i] != null && pointLabels[i].length() > 0) {
					validLabels = true;
					break;
				}
			}
			// Point labels are written only if at least one is non-empty, so all-blank labels
			// leave no tags.
			if (validLabels) {
				for (int i = 0; i < pointLabels.length; i++) {
					writeString(os, sb, "<" + XML_DS_POINTLABEL + ">", indent);
					writeString(os, sb, expandReservedCharacters(pointLabels[i]), 0);
					writeString(os, sb, "</" + XML_DS_POINTLABEL + ">\n", 0);
				}
			}
		}
		for (int i = 0; i < seriesCount; i++) {
			String seriesTag = "<" + XML_DS_SERIES;
			writeString(os, sb, seriesTag, indent);
			int offset = 0;
			ImageMapInfo series = (seriesImageMapInfo != null && i < seriesImageMapInfo.length) ? seriesImageMapInfo[i] : null;
			if (series != null && !series.isEmpty()) {
				offset = writeImageMapAttribute(os, sb, XML_DS_SERIES_URL, series.getUrl(), seriesTag, indent, offset);
				offset = writeImageMapAttribute(os, sb, XML_DS_SERIES_EXTRA, series.getExtra(), seriesTag, indent, offset);
			}
			series = (legendImageMapInfo != null && i < legendImageMapInfo.length) ? legendImageMapInfo[i] : null;
			if (series != null && !series.isEmpty()) {
				offset = writeImageMapAttribute(os, sb, XML_DS_LEGEND_URL, series.getUrl(), seriesTag, indent, offset);
				offset = writeImageMapAttribute(os, sb, XML_DS_LEGEND_EXTRA, series.getExtra(), seriesTag, indent, offset);
			}
			writeString(os, sb, ">\n", 0);
			indent += indentIncrement;
			if (seriesLabels != null && i < seriesLabels.length && seriesLabels[i] != null) {
				writeString(os, sb, "<" + XML_DS_SERIESLABEL + ">", indent);
				writeString(os, sb, expandReservedCharacters(seriesLabels[i]), 0);
				writeString(os, sb, "</" + XML_DS_SERIESLABEL + ">\n", 0);
			}
			// Shared x values are written only inside the first series; the reader then keeps a
			// single x array for all series.
			if (i == 0 || xvalues.length > 1) {
				for (int j = 0; j < xvalues[i].length; j++) {
					String xTag = "<" + XML_DS_XDATA;
					writeString(os, sb, xTag, indent);
					offset = 0;
					if (i == 0 && clusterImageMapInfo != null && j < clusterImageMapInfo.length) {
						ImageMapInfo cluster = clusterImageMapInfo[j];
						if (cluster != null && !cluster.isEmpty()) {
							offset = writeImageMapAttribute(os, sb, XML_DS_CLUSTER_URL, cluster.getUrl(), xTag, indent, offset);
							offset = writeImageMapAttribute(os, sb, XML_DS_CLUSTER_EXTRA, cluster.getExtra(), xTag, indent, offset);
						}
					}
					// When attributes spilled onto new lines, the value and closing tag also go on
					// their own lines.
					String s = (offset > 0) ? "\n" : "";
					writeString(os, sb, ">" + s, 0);
					writeString(os, sb, doubleToString(xvalues[i][j], holeValue, holeUsed) + s, (offset > 0) ? indent : 0);
					writeString(os, sb, "</" + XML_DS_XDATA + ">\n", (offset > 0) ? indent : 0);
				}
			}
			//write the y data of this series
			for (int j = 0; j < yvalues[i].length; j++) {
				String yTag = "<" + XML_DS_YDATA;
				writeString(os, sb, yTag, indent);
				offset = 0;
				if (pointImageMapInfo[i] != null && j < pointImageMapInfo[i].length) {
					ImageMapInfo info = pointImageMapInfo[i][j];
					if (info != null && !info.isEmpty()) {
						offset = writeImageMapAttribute(os, sb, XML_DS_POINT_URL, info.getUrl(), yTag, indent, offset);
						offset = writeImageMapAttribute(os, sb, XML_DS_POINT_EXTRA, info.getExtra(), yTag, indent, offset);
					}
				}
				String s = (offset > 0) ? "\n" : "";
				writeString(os, sb, ">" + s, 0);
				writeString(os, sb, doubleToString(yvalues[i][j], holeValue, holeUsed) + s, (offset > 0) ? indent : 0);
				writeString(os, sb, "</" + XML_DS_YDATA + ">\n", (offset > 0) ? indent : 0);
			}
			indent -= indentIncrement;
			writeString(os, sb, "</" + XML_DS_SERIES + ">\n", indent);
		}
		// The series loop has already undone its own increment, so this closes the root one level
		// further out than it was opened.
		writeString(os, sb, "</" + XML_DS + ">\n", indent - indentIncrement);
		if (os != null) {
			os.flush();
		}
	}

	/**
	 * Create a string representing the data in XML tag format.
	 * @param source data source to be accessed.
	 * @param indent number of spaces to be indented, with value of 0 indicating no indenting.
	 * @param indentIncrement number of spaces to be added to the indent.
	 * @param head boolean flag indicating whether header should be written.
	 * @return the data written as a string.
	 */
	public String writeDataToXML(ChartDataModel source, int indent, int indentIncrement, boolean head) {
		StringBuffer sb = new StringBuffer();
		try {
		    writeDataToXML(source, null, sb, indent, indentIncrement, head);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Write the data to a OutputStreamWriter in XML tag format.
	 * @param source data source to be accessed.
	 * @param os output stream to be written to.
	 * @param indent the number of spaces to be indented, with the value of 0 interpreted as no indenting.
	 * @param indentIncrement the number of spaces to be added to the indent.
	 * @param head boolean flag indicating whether header should be written.
	 * @exception IOException If there are problems with accessing the data and outputing the XML tags.
	 */
	public void writeDataToXML(ChartDataModel source, OutputStreamWriter os, int indent, int indentIncrement, boolean head) throws IOException {
		if (source == null || source.getNumSeries() <= 0 || os == null) {
			return;
		}
		writeDataToXML(source, os, null, indent, indentIncrement, head);
	}

	/**
	 * Write the data to a file in XML tag format.
	 * @param source data source to be accessed.
	 * @param oFile the file name to be written to.
	 * @param indent the number of spaces to be indented, with the value of 0 interpreted as no indenting.
	 * @param indentIncrement the number of spaces to be added to the indent.
	 * @exception IOException If there are problems with accessing the data and outputting the XML tags.
	 */
	public void writeDataToXML(ChartDataModel source, String oFile, int indent, int indentIncrement) throws IOException {
		if (oFile == null) {
			return;
		}
		FileOutputStream fostream = new FileOutputStream(oFile);
		try {
			writeDataToXML(source, fostream, indent, indentIncrement, true);
		} finally {
			fostream.close();
		}
	}

	/**
	 * Write the data to a OutputStream in XML tag format.
	 * @param source data source to be accessed.
	 * @param os output stream to be written to.
	 * @param indent the number of spaces to be indented, with the value of 0 interpreted as no indenting.
	 * @param indentIncrement the number of spaces to be added to the indent.
	 * @param head boolean flag indicating whether header should be written.
	 * @exception IOException If there are problems with accessing the data and outputting the XML tags.
	 */
	public void writeDataToXML(ChartDataModel source, OutputStream os, int indent, int indentIncrement, boolean head) throws IOException {
		if (source == null || source.getNumSeries() <= 0
				|| os == null) {
			return;
		}
		DataOutputStream dostream = null;
		if (os instanceof DataOutputStream) {
			dostream = (DataOutputStream) os;
		} else {
			dostream = new DataOutputStream(os);
		}
		// The writer uses the platform default charset; characters above the high bound are
		// already escaped, so the default bounds produce ASCII only.
		writeDataToXML(source, new OutputStreamWriter(dostream), null, indent, indentIncrement, head);
	}

	/**
	 * Add the data to a StringBuffer in XML tag format.
	 * @param source data source to be accessed.
	 * @param sb StringBuffer to be added to.
	 * @param indent the number of spaces to be indented, with the value of 0 interpreted as no indenting.
	 * @param indentIncrement the number of spaces to be added to the indent.
	 * @param head boolean flag indicating whether header should be written.
	 */
	public void writeDataToXML(ChartDataModel source, StringBuffer sb, int indent, int indentIncrement, boolean head) {
		if (source == null || source.getNumSeries() <= 0
				|| sb == null) {
			return;
		}
		try {
			writeDataToXML(source, null, sb, indent, indentIncrement, head);
		} catch (Exception e) {
			e.printStackTrace(); //should never get here
		}
	}

	/**
	 * Substitutes XML &ltchars; for some special characters.
	 * The <code>lowCharacterBound</code> and <code>highCharacterBound</code>
	 * values determine the bounds by which ampersand substitutions are made.
	 * Any characters outside the bounds are replaced by ampersand-wrapped
	 * hexadecimal values.
	 * @param text the string to be substituted.
	 * @return the string with substituted characters.
	 */
	public static String expandReservedCharacters(String text) {
		if (text == null) {
			return null;
		}
		char letter;
		String[] reservedChars = {"&", "<", ">", "'", "\""};
		String[] entities = {"&amp;", "&lt;", "&gt;", "&apos;", "&quot;"};
		boolean chgStrings = false;
		for (int i = 0; i < reservedChars.length; i++) {
			if (text.indexOf(reservedChars[i]) >= 0) {
				chgStrings = true;
			}
		}
		StringBuffer tempbuff = null;
		if (chgStrings) {
			tempbuff = new StringBuffer(text);
			for (int i = 0; i < reservedChars.length;i++) {
				// Each replacement restarts the search one past the inserted entity, so the '&'
				// that begins "&amp;" is never matched again; '&' must stay first in the table or
				// entities written for later characters would have their '&' escaped a second
				// time.
				int temploc = tempbuff.toString().indexOf (reservedChars[i]);
				while (temploc >=0) {
					tempbuff.replace(temploc, temploc+1, entities[i]);
					temploc = tempbuff.toString().indexOf (reservedChars[i], temploc + 1);
				}
			}
		}
		if (tempbuff == null) {
			tempbuff =new StringBuffer(text);
		}

		// Walking backwards keeps indices below i valid while longer entity text is spliced in at
		// i; a forward walk would rescan the inserted text.
		for (int i = tempbuff.length() - 1; i >= 0; i--) {
			letter = tempbuff.charAt(i);
			// The bounds are compared against each UTF-16 char, so a character outside the basic
			// plane is written as two separate surrogate entities.
			if ((letter < lowCharacterBound) || (letter > highCharacterBound)) {
				String intStr = Integer.toHexString(letter);
				StringBuffer buff = new StringBuffer("&#x");
			    int intLength = intStr.length();
			    // Pads the hex code to four digits, so a tab (code 9) becomes "&#x0009;" and code
			    // 233 becomes "&#x00e9;".
			    for (int j = 4; j > intLength; j--) {
					buff.append("0");
				}
				buff.append(intStr);
				buff.append(";");
				tempbuff.replace(i, i+1, buff.toString());
			}
		}
		return tempbuff.toString();
	}
}
