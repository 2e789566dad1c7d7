package com.klg.jclass.chart.data;

/**
 * Reads the format written by ChartDataSourceUtil. The header is "[debug] ARRAY|GENERAL ['name']
 * ns nx [T] [HOLE value]", followed by labels and numbers.
 */
public class JCDefaultDataInterpreter extends JCDataInterpreter implements java.io.Serializable {
    private java.io.StreamTokenizer tokenizer;
    private final char QUOTE = '\'';  // used to indicate a String-type token

    /**
    * Constructor which accepts a DataSource as a parameter
    */
    public JCDefaultDataInterpreter(BaseDataSource dataSource) {
	super(dataSource);
    }

    /**
    * Constructor for cases when this interpreter is instantiated within
    * a DataSource subclass.  (The DataSource assigns its "baseDS" member in this case.)
    */
    public JCDefaultDataInterpreter() {
    }


    /**
    * Parses the data read from the given reader into the data source.
    */
    protected void ctor(java.io.Reader reader) throws java.io.IOException {
	tokenizer = new java.io.StreamTokenizer (reader);
	tokenizer.commentChar ('#');
	tokenizer.quoteChar (QUOTE);
	tokenizer.slashSlashComments (false);
	tokenizer.slashStarComments (false);
	tokenizer.eolIsSignificant (false);
	// Only words are lowercased, so the keyword tests below use lowercase while quoted names and
	// labels keep their case.
	tokenizer.lowerCaseMode (true);
	tokenizer.parseNumbers();
	// A '+' is skipped as whitespace, so "+3" reads as 3 and "1e+5" splits into 1, "e" and 5,
	// which getNextDouble rejoins.
	tokenizer.whitespaceChars ('+', '+');  // strip out all + signs

	init();
	// Drops the tokenizer, and with it the reader, once parsing ends; StreamTokenizer is not
	// Serializable.
	tokenizer = null;
    }



    /********************************************
    *                                           *
    *  Utility methods to read in data          *
    *                                           *
    ********************************************/
    
    private double getNextDouble() throws java.io.IOException {
	tokenizer.nextToken();
	if (tokenizer.ttype != java.io.StreamTokenizer.TT_NUMBER) {
	    if (tokenizer.ttype == java.io.StreamTokenizer.TT_WORD) {
		String val = tokenizer.sval;
		Double returnVal = null;

		// Words arrive lowercased. "hole" yields the hole value as it stands now, which the header
		// has already set when it has a HOLE entry.
		if (val.equalsIgnoreCase("HOLE"))
		    returnVal = new Double(baseDS.holeValue);
		else if (val.equalsIgnoreCase("MAX"))
		    returnVal = new Double(Double.MAX_VALUE);
		else if (val.equalsIgnoreCase("MIN"))
		    returnVal = new Double(Double.MIN_VALUE);
		else if (val.equalsIgnoreCase("INFINITY")) {
		    returnVal = new Double(Double.POSITIVE_INFINITY);
		}
		if (returnVal == null) {
		    try {
			// Any other word that Double.valueOf accepts is used. Anything else ends in an error
			// message and an IOException.
			returnVal = Double.valueOf(val);
		    } catch (Exception e) {
		    }
		}

		if (returnVal != null)
		    return returnVal.doubleValue();
	    }
	    displayErrorMessage(2);
	    throw new java.io.IOException("Error in data file format - "+tokenizer);
	}

	// StreamTokenizer does not parse exponents. "1e5" arrives as 1 and the word "e5", and "1e-5"
	// as 1, "e" and -5. The next token is read to rejoin them, and it is pushed back if it is not
	// an exponent.
	double value = tokenizer.nval;

	/*
	* Special check for exponential numbers
	* StreamTokeninzer returns what is before the exponential
	* as a number token, and the rest as a character token
	*/
	tokenizer.nextToken();
	if (tokenizer.ttype == java.io.StreamTokenizer.TT_WORD  &&
	    tokenizer.sval != null  &&
	    (tokenizer.sval.charAt(0) == 'e' || tokenizer.sval.charAt(0) == 'E'))
	{
	    if (tokenizer.sval.length() == 1) {
		tokenizer.nextToken();
		if (tokenizer.ttype == java.io.StreamTokenizer.TT_NUMBER) {
		    value *= Math.pow(10.0, tokenizer.nval);
		}
	    } else {
		int exp = Integer.valueOf(tokenizer.sval.substring(1)).intValue();
		value *= Math.pow(10.0, exp);  // append number to e
	    }
	} else {
	    tokenizer.pushBack();  // move back
	}



	return value;
    }

    private int getNextCount() throws java.io.IOException {
	double value = getNextDouble();
	// The negated test also rejects NaN. A fractional count is truncated, so 2.7 gives 2.
	if (!(value >= 0) || value > Integer.MAX_VALUE)
	    throw new java.io.IOException("Error in data file format - invalid count "+value);
	return (int) value;
    }

    private void displayErrorMessage(int whatHappened) {
	boolean showOffendingCharacter = true;

	String msg = "Error reading data: line "+tokenizer.lineno()+": ";

	switch(whatHappened) {
	    case 1:
		msg += "Data must start with ARRAY or GENERAL and not";
		break;
	    case 2:
		msg += "Expect either a hole or numeric value and not ";
		break;
	    case 3:
		msg += "Expect a point label and not ";
		break;
	    default:
		// Unknown codes print nothing.
		return;
	}

	if (showOffendingCharacter) {
	    // For a quoted string the token type is the quote character itself.
	    if (tokenizer.ttype == QUOTE) {
		msg += "'" + tokenizer.sval + "'";
	    } else if (tokenizer.ttype == java.io.StreamTokenizer.TT_WORD) {
		msg += tokenizer.sval;
	    } else if (tokenizer.ttype == java.io.StreamTokenizer.TT_NUMBER) {
		msg += tokenizer.nval;
	    } else {
		msg += tokenizer.toString();
	    }
	}
	System.err.println(msg);
    }


    /*******************************************************************************
    *                                                                              *
    *  Global initialization; called as part of the constructor after the          *
    *  DataSource object is created.                                               *
    *                                                                              *
    *******************************************************************************/

    private synchronized void init () throws java.io.IOException {

	boolean errorOccurred = false;
	String type = null;
	boolean isArrayType = true;
	boolean pointByPoint = false;	

	if (tokenizer.nextToken() != java.io.StreamTokenizer.TT_WORD) {
	    errorOccurred = true;
	} else {
	    if (tokenizer.sval.equals("debug")) {  // ignore
		if (tokenizer.nextToken() != java.io.StreamTokenizer.TT_WORD)
		    errorOccurred = true;
	    }
	}

	if (!errorOccurred) {
	    type = tokenizer.sval;
	    if (type.equals("array"))
	    {
		isArrayType = true;
	    }
	    else if (type.equals("general"))
		isArrayType = false;
	    else
		errorOccurred = true;
	}

	if (errorOccurred) {
	    displayErrorMessage(1);  // not right type
	    throw new java.io.IOException ("Data must start with ARRAY or GENERAL");
	}


	/*******************************************************/
	/**  set up the name before numSeries & numXs are read **/

	if (tokenizer.nextToken() == QUOTE) {
	    String str = new String(tokenizer.sval);
	    baseDS.name = ChartDataSourceUtil.processText(str);
	} else {
	    // StreamTokenizer can push back only the last token, so every look-ahead here reads
	    // exactly one token before pushing it back.
	    tokenizer.pushBack();
	}

	// Counts come before the optional T and HOLE entries, and T must come before HOLE. A T after
	// HOLE would be read as a data value and fail.
	int ns = getNextCount();
	int nx = getNextCount();
        
        // optional "T" keyword: the data is laid out point by point
        if (tokenizer.nextToken() == java.io.StreamTokenizer.TT_WORD  &&
			tokenizer.sval.equals("t")) {
	    pointByPoint = true;
	} else {
	    pointByPoint = false;
	    tokenizer.pushBack();
	}

	// check for HOLE value
	if (tokenizer.nextToken() == java.io.StreamTokenizer.TT_WORD  &&
		tokenizer.sval.equals("hole"))
	{
	    baseDS.holeValue = getNextDouble();
	} else {
	    tokenizer.pushBack();
	}
	
	if (isArrayType)
            readArrayData(ns, nx, pointByPoint);
        else
            readGeneralData(ns, nx, pointByPoint);
    }
    

    /*****************
    *                *
    * Data File IO   *
    *                *
    ******************/

    private void readArrayData(int ns, int nx, boolean pointByPoint) throws java.io.IOException {

        // ARRAY data shares one x row across all series, and every series has exactly nx points.
        baseDS.xvalues = new double[1][nx];
	baseDS.yvalues = new double[ns][nx];
	baseDS.seriesLabels = new String[ns];
	baseDS.pointLabels = new String[nx];

	/**********************************************************************/
	/* read the series, point labels and data values 	              */
	/**********************************************************************/
	if (pointByPoint)
	    {
	    /**************************************************/
	    /* read in series labels (for each column in row0) */
	    /**************************************************/
	    for (int i = 0; i < ns+1; i++) {
		// Up to ns+1 leading quoted tokens are taken. The first heads the x column and is
		// discarded, and the rest label the series in order. The loop stops at the first unquoted
		// token, leaving later series labels null.
		if (tokenizer.nextToken() != QUOTE)
		{
		    tokenizer.pushBack();
		    break;
		}
		else
		{
		    /* Save the series label (skip row (i = 0), since this is the pointSeries) */
		    if (i > 0)
			{
			String str = new String(tokenizer.sval);
			baseDS.seriesLabels[i-1] = ChartDataSourceUtil.processText(str);
			}
		}

	    }

	    /*********************************************************/
	    /* Read in the point labels, x-values and the y-values   */
	    /* column by column					     */
	    /*********************************************************/
	    for (int i = 0; i < nx; i++) {
		/* Save the pointlabel */
		if (tokenizer.nextToken() == QUOTE) {
		    // Each row is an optional label, the x value, then one y per series. For ns = 2 that
		    // is "'p0' 1 10 20".
		    String str = new String(tokenizer.sval);
		    baseDS.pointLabels[i] = ChartDataSourceUtil.processText(str);    
		}
		else
		    tokenizer.pushBack();

		/* Save the xvalue */
		baseDS.xvalues[0][i] = getNextDouble();
	
		/* Save the yvalues */
		for (int j = 0; j < ns; j++)
		    baseDS.yvalues[j][i] = getNextDouble();
		    
	     }
         }   
        else	
        {
	    /*********************************************************/
	    /* Read in the point labels				     */
	    /*********************************************************/

	    for (int i = 0; i < nx; i++) {
		/* Save the pointlabel */
		if (tokenizer.nextToken() == QUOTE) {
		    // Missing labels can only be trailing. Once a non-quoted token is pushed back, every
		    // later pass sees that same token and skips too.
		    String str = new String(tokenizer.sval);
		    baseDS.pointLabels[i] = ChartDataSourceUtil.processText(str);    
		} 
		else
		    tokenizer.pushBack(); 
	    }

	    /******************************************************/ 
	    /* read in the series labels, x-values and y-values   */	
	    /* row-by-row. The x-values are read only in the row  */
	    /* for series-0					  */
	    /******************************************************/

	    for (int i = 0; i < ns+1; i++) {
		/* Save the seriesLabel */
		if (tokenizer.nextToken() == QUOTE) {
		    // Row 0 holds the x values; a label before it is read and discarded.
		    if (i > 0) 
		    {
			String str = new String(tokenizer.sval);
			baseDS.seriesLabels[i-1] = ChartDataSourceUtil.processText(str);
		    }

		}
		else
		    tokenizer.pushBack();
		    
		for (int j = 0; j < nx; j++) {
		    double value = getNextDouble();  /** note: this works only if the numbers are well formed!! **/

		    if (i == 0)
			baseDS.xvalues[0][j] = value;
		    else
			baseDS.yvalues[i-1][j] = value;
		}
	    }
	}
    }



    private void readGeneralData(int ns, int nx, boolean pointByPoint) throws java.io.IOException {
	baseDS.xvalues = new double[ns][];
	baseDS.yvalues = new double[ns][];
	baseDS.seriesLabels = new String[ns];
	// Here nx sizes only the point labels; each series gives its own point count.
	baseDS.pointLabels = new String[nx];
        
	if (tokenizer.nextToken() == java.io.StreamTokenizer.TT_WORD  &&
		tokenizer.sval.equals("labels")) {
	    for (int i = 0; i < nx; i++) {
		if (tokenizer.nextToken() != QUOTE) {
		    displayErrorMessage(3);  // expected String token
		    throw new java.io.IOException ("Error in reading point labels - "+tokenizer);
		}
		String str = new String(tokenizer.sval);
		baseDS.pointLabels[i] = ChartDataSourceUtil.processText(str);
	    }
	} else {
	    tokenizer.pushBack();
            // Without LABELS there are no point labels at all, rather than an array of nulls.
            baseDS.pointLabels = null;
	}

	/**********************************************************************/
	/* Get all the series (labels, num points, xvalues and yvalues)       */
	/**********************************************************************/
	if (pointByPoint)
	{
	    for (int i = 0; i < ns; i++) {
		if (tokenizer.nextToken() == QUOTE) {
		    /* Read the series label */
		    String str = new String(tokenizer.sval);
		    baseDS.seriesLabels[i] = ChartDataSourceUtil.processText(str);
		} else {
		    tokenizer.pushBack();
		}
		int numPoints = getNextCount();

		/* Allocate the appropriate xvalue and yvalue arrays */
		baseDS.xvalues [i] = new double[numPoints];
		baseDS.yvalues [i] = new double[numPoints];
		/* Read in xvalues[i] and yvalues[i] for numpoints */
		for (int j = 0; j < numPoints; j++)
		{
		    /* read double values */
		    double xval = getNextDouble();
		    // With T each point is an x, y pair, so "2 1 10 2 20" gives x {1, 2} and y {10, 20}.
		    double yval = getNextDouble();

		    /* Save xval and yval to respective global arrays */
		    baseDS.xvalues[i][j] = xval;
		    baseDS.yvalues[i][j] = yval;
		}
	    }
	}
	else  /* the x values, then the y values */ 
	{
	    for (int i = 0; i < ns; i++) {
	    	if (tokenizer.nextToken() == QUOTE) {
		    /* Read the series label */
		    String str = new String(tokenizer.sval);
		    baseDS.seriesLabels[i] = ChartDataSourceUtil.processText(str);
		} else {
		    tokenizer.pushBack();
		}

		int numPoints = getNextCount();

		/* Allocate the appropriate xvalue and yvalue arrays */
		baseDS.xvalues [i] = new double[numPoints];
		baseDS.yvalues [i] = new double[numPoints];
		/* Read in the x-array and the y-array for numPoints */
		for (int k = 0; k < 2; k++)
		{
		    for (int j = 0; j < numPoints; j++)
		    {
			/** read a double value */
			double value = getNextDouble();
			// Without T all x values come first, then all y values, so "2 1 2 10 20" gives the
			// same series.
			if (k == 0)
			    baseDS.xvalues[i][j] = value;
			else
			    baseDS.yvalues[i][j] = value;
		    }
		}
	    }
	}
    }
}
