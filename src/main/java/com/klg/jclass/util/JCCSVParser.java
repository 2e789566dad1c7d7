package com.klg.jclass.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/** A utility class which provides a default StreamTokenizer
    and parse routine for comma delimited data.
*/
public class JCCSVParser { 
    /**
     * Exists only during readAndParse; it is cleared to null at the end.
     */
    protected StreamTokenizer tokenizer;

    /** Initializes this parser, creates a StreamTokenizer and
	sets the basic defaults so data can be read quickly.
    */
    protected void initTokenizer(Reader reader) { 
        tokenizer = new StreamTokenizer(reader); 
        tokenizer.commentChar('#'); 
        // Single quotes delimit strings; double quotes are ordinary characters.
        tokenizer.quoteChar('\''); 
        tokenizer.slashSlashComments(false); 
        tokenizer.slashStarComments(false); 
        // End of line must come back as a token because it separates rows.
        tokenizer.eolIsSignificant(true); 
        tokenizer.lowerCaseMode(false); 
        // parseNumbers turns numeric text into doubles, so "007" becomes 7.0.
        tokenizer.parseNumbers(); 
        // Commas come back as tokens, so readAndParse can tell an empty field between two commas.
        tokenizer.ordinaryChar(',');     
    }

    /** Reads and parses the input data stream. */
    public int readAndParse(Reader reader, Vector rows) throws IOException { 
        Object obj;
        Vector row = null;

        // A null result vector means nothing is read and 0 is returned.
        if (rows == null) return 0;

        initTokenizer(reader);
        int numCols = 0;
        row = new Vector();
        // Whether a value has come since the last comma or the start of the row.
        boolean filled = false;
        try { 
            while ((obj = JCFormatParserUtil.getNextToken(tokenizer)) != null) {
                // getNextToken reports end of line as the string "10" and a comma as ",", so the
                // token type tells them from a quoted field of that text.
                if (obj.equals("10") && tokenizer.ttype == StreamTokenizer.TT_EOL) { 
                    numCols = Math.max(numCols, row.size());
                    rows.addElement(row);
                    row = new Vector();
                    filled = false;
                }
                else if (obj.equals(",") && tokenizer.ttype == ',') {
                    // A comma with no value since the last comma or the start of the row adds an
                    // empty field, a null element.
                    if (!filled) row.addElement(null);
                    filled = false;
                }
                else {
                    row.addElement(obj);
                    filled = true;
                }
            }
        } catch (IOException ioe) {
            // A read error, or a character getNextToken does not accept, reaches the caller.
            tokenizer = null;
            throw ioe;
        }

        // If the last row doesn't end in a newline
        // char, and there is information, we'll add
        // the row to the vector.
        if ((row != null) && (row.size() > 0)){
            rows.addElement(row);
            numCols = Math.max(numCols, row.size());
        }
        
        tokenizer = null;
        // Returns the widest row's length, e.g. rows of 2, 5 and 3 fields give 5.
        return numCols;
    }
}
