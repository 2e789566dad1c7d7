package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
* A collection of static utility methods for use with ChartDataSource
* objects.
* 
*/

public class ChartDataSourceUtil {

    /**
     * Shared by every expandText call in the JVM; setCharacterBounds changes it for all callers.
     * Both bounds are inclusive.
     */
    private static int lowCharacterBound = 0x20;
    private static int highCharacterBound = 0x7e;

    private static final String QUOTE       = "'";
    private static final char DOUBLE_QUOTE  = '\"';
    private static final String NL          = "\n";
    private static final String BLANK       = " ";
    private static final String COMMENT     = "#";
    /**
     * Each line begins with '#', which the reader's tokenizer treats as a comment to end of line,
     * so these lines are skipped on reading.
     */
    private static final String commentLine1 = (COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL);
    private static final String commentLine2 = (COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL);
    private static final String commentLine3 = (COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL);
    private static final String commentLine4 = (COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL);

    /**
    * Set the lower and upper character bound for characters written
    * out.  Characters within this range will be output as is, all
    * others will be represented by a '&#nnnnn;' XML Entity Reference.
    * Default to '0x20' and '0x7e'
    *
    * @param lo low character bound (must be >= 0)
    * @param hi high character bound
    * @throws IllegalArgumentException if lo < 0 or hi < lo
    * @see #getLowCharacterBound
    * @see #getHighCharacterBound
    */
    public static void setCharacterBounds(int lo, int hi) {
	// lo == hi is accepted and leaves exactly one character code unescaped.
	if (lo > hi  ||  lo < 0)
	    throw new IllegalArgumentException("Illegal bounds - lower:"+lo+" higher:"+hi);

	lowCharacterBound = lo;
	highCharacterBound = hi;
    }

    /**
    * Get the current low character bound
    * @see #setCharacterBounds
    */
    public static int getLowCharacterBound() {
	return lowCharacterBound;
    }

    /**
    * Get the current high character bound
    * @see #setCharacterBounds
    */
    public static int getHighCharacterBound() {
	return highCharacterBound;
    }


    /**
    * Generate a ChartDataSource-compatible X series (where the ending
    * point is numPoints-1)
    *
    * @param numPoints the number of X points
    */    
    public static double[][] generateSingleXSeries(int numPoints) {
	// A negative numPoints throws NegativeArraySizeException, and zero yields one empty series.
	// For numPoints 3 the result is {{0, 1, 2}}.
	double[][] xvals = new double[1][numPoints];
	for (int i = 0; i < xvals[0].length; i++)
	    xvals[0][i] = i;
	return xvals;
    }

    /**
    * Generate ChartDataSource-compatible X series matching the lengths
    * of the given series, each running from 0 to its length-1
    *
    * @param existingXValues X values of an existing model.
    */    
    public static double[][] generateMultipleXSeries(double[][] existingXValues) {
	if (existingXValues == null  ||  existingXValues.length < 0)
	    return null;
	// Only the lengths of the given series are used. For {{5, 9}, {7}} the result is {{0, 1},
	// {0}}.
	double[][] xvals = new double[existingXValues.length][];
	for (int i = 0; i < xvals.length; i++) {
	    xvals[i] = new double[existingXValues[i].length];
	    for (int j = 0; j < existingXValues[i].length; j++) {
		xvals[i][j] = j;  // use the index rather than actual value
	    }
	}
	return xvals;
    }


    /*
    * General method to build a string representation of the double value.
    */
    protected static String doubleToString(double d, double holeValue, boolean isHoleAware) {
	String result = null;
	// The hole test comes first, so a hole value equal to Double.MAX_VALUE is written as "hole",
	// not "max". Double.MIN_VALUE is the smallest positive double, not the most negative; the
	// reader maps "min" back to it.
	if (isHoleAware && d == holeValue) {
	    result = "hole";
	} else if (d == Double.MAX_VALUE) {
	    result = "max";
	} else if (d == Double.MIN_VALUE) {
	    result = "min";
	} else {
	    result = String.valueOf(d);
	}
	return result;
    }


    /**
    * Generate an ASCII representation of the data for this ChartDataModel.
    * XML tags (if any) are expanded
    */
    public static String buildDataSourceString(ChartDataModel dataModel) {
	return buildDataSourceString(dataModel, true);
    }


    /**
    * Generate an ASCII representation of the data for this ChartDataModel.
    *
    * @param expandTags whether to expand XML tags in the data file.
    */
    public static String buildDataSourceString(ChartDataModel dataModel, boolean expandTags) {

	if (dataModel == null  ||  dataModel.getNumSeries() <= 0)
	    return "";

	int ns = dataModel.getNumSeries();

	String[] pointLabels = null;
	String[] seriesLabels = null;
	String name = null;

	if (dataModel instanceof LabelledChartDataModel) {
	    LabelledChartDataModel labelModel = (LabelledChartDataModel)dataModel;
	    pointLabels = labelModel.getPointLabels();
	    seriesLabels = labelModel.getSeriesLabels();
	    name = labelModel.getDataSourceName();
	}
	boolean holeAware = false;
	double holeValue = Double.MAX_VALUE;

	if (dataModel instanceof HoleValueChartDataModel) {
	    holeValue = ((HoleValueChartDataModel)dataModel).getHoleValue();
	    holeAware = true;
	}

        // get the data arrays
	double[][] xvalues = new double[ns][];
	double[][] yvalues = new double[ns][];

	// Identity is compared, not contents. Two equal but separate x arrays still lead to the
	// GENERAL format.
	boolean sharedX = true;  // every series returns the first x-series and has as many points
	for (int i = 0; i < ns; i++) {
	    xvalues[i] = dataModel.getXSeries(i);
	    yvalues[i] = dataModel.getYSeries(i);
	    sharedX = sharedX  &&  xvalues[i] == xvalues[0]  &&  yvalues[i] != null
			&&  yvalues[i].length == yvalues[0].length;
	}
	// With one series xvalues already has length 1, so it always takes the ARRAY branch, whatever
	// its x-series looks like.
	if (xvalues.length > 1  &&  sharedX) {
	    double[] orig = xvalues[0];
	    xvalues = new double[1][];
	    xvalues[0] = orig;
	}

	StringBuffer pieces = new StringBuffer();

	if (xvalues.length == 1) {  // xvalues need not be the same length
				    // as yvalues
	    int numSeries = yvalues.length;
	    int maxNumPoints = yvalues[0].length;

	    // array format
	    pieces.append(commentLine1);
	    pieces.append(commentLine2);
	    pieces.append(commentLine3);
	    pieces.append(commentLine4);
	    pieces.append("ARRAY ");

	    // set the name
	    if (name != null) {
		String tmp = expandTags ? expandText(name) : name;
		pieces.append(QUOTE + tmp + QUOTE + BLANK);
	    } else {
		pieces.append("'' ");
	    }

	    // Header "ARRAY 'name' ns nx": the reader takes the optional quoted name, then the two
	    // counts in this order.
	    pieces.append(numSeries + " " + maxNumPoints + " " + NL);


	    // holes
	    if (holeAware  &&  holeValue != Double.MAX_VALUE)
		pieces.append("HOLE " + doubleToString(holeValue, holeValue, false) + NL);


	    // point labels
	    writePointLabels(pointLabels, pieces, false, expandTags);


	    // X values; past the end of a shorter x-series the index, as in the general format
	    double[] xs = xvalues[0];
	    for (int j = 0; j < maxNumPoints; j++) {
		// For x {3, 4} and 4 points the row is "3.0 4.0 2.0 3.0".
		double x = (xs == null  ||  j >= xs.length) ? j : xs[j];
		pieces.append(doubleToString(x, holeValue, holeAware) + " ");
	    }
	    // The x row carries no label; the reader treats it as row 0 and never stores a label for
	    // it.
	    pieces.append(NL);

	    // series
	    for (int i = 0; i < numSeries; i++) {

		// set the series label
		if (seriesLabels != null  &&  i < seriesLabels.length
				&&  seriesLabels[i] != null)
		{
		    String tmp = expandTags ? expandText(seriesLabels[i]) : seriesLabels[i];
		    pieces.append(QUOTE + tmp + QUOTE + BLANK);
		} else {
		    pieces.append("'' ");
		}

		// write yvalues
		for (int j = 0; j < maxNumPoints; j++)
		    pieces.append(doubleToString(yvalues[i][j], holeValue, holeAware) + " ");

		pieces.append(NL);
	    }

	} else {
	    // general format (can have different x values per y series)
	    pieces.append("GENERAL ");

	    // set the name
	    if (name != null) {
		String tmp = expandTags ? expandText(name) : name;
		pieces.append(QUOTE + tmp + QUOTE + BLANK);
	    } else {
		pieces.append("'' ");
	    }

	    // Header "GENERAL 'name' ns nx". Here nx is the longest series, and the reader uses it
	    // only as the number of point labels after LABELS.
	    pieces.append(yvalues.length + " ");

	    // determine the largest number of points in any series

	    int maxNumPoints = 0;
	    for (int i = 0; i < yvalues.length; i++) {
		if (yvalues[i] != null  &&  yvalues[i].length > maxNumPoints)
		    maxNumPoints = yvalues[i].length;
	    }

	    pieces.append(maxNumPoints + NL);
	    
	    
	    // holes
	    if (holeAware  &&  holeValue != Double.MAX_VALUE)
		pieces.append("HOLE " + doubleToString(holeValue, holeValue, false) + NL);


	    // point labels
	    writePointLabels(pointLabels, pieces, true, expandTags);
	    
    
	    for (int i = 0; i < yvalues.length; i++) {
		// set the series label
		if (seriesLabels != null  &&  i < seriesLabels.length
				&&  seriesLabels[i] != null)
		{
		    String tmp = expandTags ? expandText(seriesLabels[i]) : seriesLabels[i];
		    pieces.append(QUOTE + tmp + QUOTE + BLANK);
		} else {
		    pieces.append("'' ");
		}

		int seriesLength;

		if (yvalues[i] != null  &&  (seriesLength = yvalues[i].length) > 0) {
		    // Per series the reader expects the label, the count, all x values, then all y values,
		    // which is its layout without "T".
		    pieces.append(yvalues[i].length + NL);  // number of points

		    StringBuffer xBuf = new StringBuffer();
		    StringBuffer yBuf = new StringBuffer();

		    for (int j = 0; j < seriesLength; j++) {

			double x;
			double[] xs = xvalues[i];
			if (xs == null  ||  j >= xs.length)
			    x = j;
			else
			    x = xs[j];

			xBuf.append(doubleToString(x, holeValue, holeAware) + " ");
			yBuf.append(doubleToString(yvalues[i][j], holeValue, holeAware) + " ");
		    }

		    pieces.append(xBuf + NL);  // the x values of this series
		    pieces.append(yBuf + NL);  // the y values of this series
		} else {
		    // A null or empty y series is written as a count of 0, which reads back as an empty
		    // series rather than null.
		    pieces.append("0" + NL);
		}
	    }
	}
	return pieces.toString();
    }


    /**
    * Returns true if point labels are defined and not empty
    */
    public static boolean checkPointLabels(String[] pointLabels) {
        // An array holding only null or empty strings counts as having no labels, so no label line
        // is written.
        boolean hasPointLabels = false;
        
        if (pointLabels != null) {
            for (int i = 0; i < pointLabels.length; i++) {
                if (pointLabels[i] == null  || pointLabels[i].length() <= 0) {
                    continue;
                }
                else {
                    hasPointLabels = true;
                    break;
                }
            }
        }
	return hasPointLabels;
    }

    /*
    * General method to write point label data to a stringbuffer
    *
    * @param pointLabels the array of point label name Strings
    * @param stringbuffer stringbuffer to write point labels into
    * @param writeLabels flag to indicate whether the 'Labels' keyword should be printed first/
    */
    private static void writePointLabels (String[] pointLabels, StringBuffer sb, boolean writeLabels, boolean expandTags) {
        // point labels
	if (checkPointLabels(pointLabels)) {
	    // GENERAL files need the LABELS keyword, and the reader then demands exactly nx quoted
	    // labels. ARRAY files omit the keyword.
	    if (writeLabels)  sb.append("LABELS ");
    
	    for (int i = 0; i < pointLabels.length; i++) {
		if (pointLabels[i] != null) {
		    String tmp = expandTags ? expandText(pointLabels[i]) : pointLabels[i];
		    sb.append(QUOTE + tmp + QUOTE + BLANK);
		} else {
		    sb.append("'' ");
		}
	    }
	    sb.append(NL);
	}
    }

    /**
    * Writes the data from a ChartDataModel into a output file.
    * The output is ASCII text in the JClass Chart canonical data format.
    *
    * @param dataModel the ChartDataModel that will be written out.
    * @param filename a string containing the name of the file 
    *	for the output data.
    * @exception IOException I/O Error occured.
    */
    public static void writeDataSource(ChartDataModel dataModel, String filename, boolean expandTags) 
					    throws IOException 
    {
	if (dataModel == null  ||  dataModel.getNumSeries() <= 0  ||  filename == null)
	    return;

	// This method opened the stream, so it closes it even when writing fails.
	FileOutputStream ostream = new FileOutputStream(filename);
	try {
	    writeDataSource(dataModel, ostream, expandTags);
	} finally {
	    ostream.close();
	}
    }

    /**
    * Writes the data from a ChartDataModel into a output file.
    * The output is ASCII text in the JClass Chart canonical data format.
    *
    * @param dataModel the ChartDataModel that will be written out.
    * @param ostream the output stream for the output data.
    * @exception IOException I/O Error occured.
    */
    public static void writeDataSource(ChartDataModel dataModel, OutputStream ostream, boolean expandTags) 
					    throws IOException 
    {
	if (dataModel == null  ||  dataModel.getNumSeries() <= 0  ||  ostream == null)
	    return;

	DataOutputStream dostream = null;

	// The caller's stream is not closed here and stays owned by the caller.
	if (ostream instanceof DataOutputStream)
	    dostream = (DataOutputStream)ostream;
	else
	    dostream = new DataOutputStream(ostream);

	if (dostream == null)
	    return;

        /** Take the ChartDataModel, and put it into a String **/

	String str = buildDataSourceString(dataModel, expandTags);

	if (str != null)
	    dostream.write(str.getBytes());
    }


    /**
    * Writes the data from a ChartDataModel into a output file.
    * The output is ASCII text in the JClass Chart canonical data format.
    *
    * @param dataModel the ChartDataModel that will be written out.
    * @param writer the OutputStreamWriter to print the data to.
    * @exception IOException I/O Error occured.
    */
    public static void writeDataSource(ChartDataModel dataModel, OutputStreamWriter writer, boolean expandTags) 
					    throws IOException 
    {
	if (dataModel == null  ||  dataModel.getNumSeries() <= 0  ||  writer == null)
	    return;

        /** Take the ChartDataModel, and put it into a String **/

	String str = buildDataSourceString(dataModel, expandTags);

	if (str != null) {
	    // The writer is flushed but not closed; closing is left to the caller.
	    writer.write(str);
	    writer.flush();
	}
    }


    /**
    * Translates the given String into a String that uses Character Entity
    * References.  Note that only characters outside the range specified by
    * "lowCharacterBound" and "highCharacterBound" will be translated.
    * 
    * @param str the unprocessed String
    * @return a String with translated Character Entity References, or null 
                if a null String was passed in.
    * @see #processText
    * @see #setCharacterBounds
    */
    public static String expandText(String str) {
	if (str == null)  return null;

	StringBuffer retValue = new StringBuffer(str);
   
	// Walking from the end keeps the indexes of unvisited characters valid while insertions and
	// replacements grow the buffer. With the default bounds, "it's café" becomes "it\'s
	// caf&#233;".
	for (int i = retValue.length()-1; i >= 0; i--) {
	    int value = retValue.charAt(i);
	    // Quotes and backslashes are escaped before the bounds test, so they never become entity
	    // references. The reader's tokenizer removes the backslash inside a quoted token.
	    if (value == DOUBLE_QUOTE  ||  value == '\''  ||  value == '\\') {
		retValue.insert(i, '\\');  // the reader's escape
	    }
	    else if (value < lowCharacterBound || value > highCharacterBound)
	    {
		// The code is written in decimal, so a tab (9) becomes "&#9;".
		String hv = Integer.toString(value);
		StringBuffer newsb = new StringBuffer("&#");
		newsb.append(hv);
		newsb.append(";");
		retValue.replace(i, i+1, newsb.toString());
	    }
	}

	return retValue.toString();
    }


    /**
    * Processes a String which may contain Character Entity References.
    * @return a processed String or null, if a null String was passed in.
    * @see #expandText
    */
    public static String processText(String s) {
	if (s == null)  return null;

	StringBuffer sb = new StringBuffer(s);

	// Only "&#" followed by at least one digit and a ';' is decoded. "&#;", "&#12" without ';' and
	// "&#x41;" are left as they are.
	for (int i = 0; i < sb.length()-1; i++) {
	    if (sb.charAt(i) == '&'  &&  sb.charAt(i+1) == '#') {
		boolean exists = false;
		int j = i+2;
		StringBuffer value = new StringBuffer();
		for ( ; sb.length() > j; j++) {
		    char c = sb.charAt(j);
		    if (c == ';') {
			// end of entity reference
			if (value.length() > 0) {
			    exists = true;
			}
			break;
		    } else if (Character.isDigit(c)) {
			value.append(c);
		    } else {
			// invalid character
			break;
		    }
		}
		if (exists) {
		    // For "a&#65;b" with i = 1, j stops at 5. Characters 2 through 5 are deleted and the
		    // '&' becomes 'A', giving "aAb". The cast keeps only the low 16 bits of the code.
		    int newChar = Integer.valueOf(sb.substring(i+2,j)).intValue();
		    sb.delete(i+1,j+1);
		    sb.setCharAt(i, (char)newChar);
		}
	    }
	}
	return sb.toString();
    }
}
