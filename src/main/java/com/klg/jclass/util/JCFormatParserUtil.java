package com.klg.jclass.util;

import java.io.IOException;
import java.io.StreamTokenizer;

/** A utility class used by format parsers such as <CODE>JCCSVParser</CODE>.
*/
public class JCFormatParserUtil { 
    /** The quote character that delimits quoted string tokens. */
    public static final char QUOTE = '\'';

    /** Returns the next token. A numeric token is returned as a
	<CODE>Double</CODE>, a word or quoted token as a <CODE>String</CODE>,
	an end of line as the <CODE>String</CODE> "10", an ordinary comma
	character as the <CODE>String</CODE> ",", and the end of
	the stream as null. */
    public static Object getNextToken(StreamTokenizer tokenizer) throws IOException { 
        Object obj = null;
        // Fetch the next token from stream.
        tokenizer.nextToken(); 
        switch (tokenizer.ttype) {
        case StreamTokenizer.TT_WORD:
            // Word and quoted tokens both give a String; the quote characters are not included.
            obj = new String(tokenizer.sval);
            break;
        case QUOTE:
            obj = new String(tokenizer.sval);
            break;
        case '\n':
            // The newline marker is the two-character string "10", the character code of '\n'.
            obj = new String("10");
            break;
        case ',':
            // A comma that the tokenizer leaves ordinary, as JCCSVParser does, separates fields.
            obj = new String(",");
            break;
        case StreamTokenizer.TT_NUMBER:
            // The tokenizer reads "1.5e3" as the number 1.5 and the word "e3", so the next token
            // is read to look for an exponent.
            double nval = tokenizer.nval;
            tokenizer.nextToken();
            // Convert from scientific notation to base 10.
            if ((tokenizer.ttype == StreamTokenizer.TT_WORD) && 
                (tokenizer.sval != null) &&
                ((tokenizer.sval.charAt(0) == 'e') ||
                 (tokenizer.sval.charAt(0) == 'E'))){

                // A lone "e" means the exponent came as a separate number token, as in "1.5e -2",
                // or after a plus sign, as in "1.5e+2".
                if (tokenizer.sval.length() == 1) {
                    tokenizer.nextToken();
                    if (tokenizer.ttype == '+') {
                        tokenizer.nextToken();
                    }
                    if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                        nval = nval * Math.pow(10, tokenizer.nval);
                    }
                    else {
                        // Any other token after a lone "e" is pushed back and returned next; the
                        // "e" (and a plus sign after it) is not returned.
                        tokenizer.pushBack();
                    }
                }
                else {
                    // "2e3" gives 2 times 10 to the 3rd, 2000.0; a word whose rest is not an
                    // integer, such as "each", is pushed back and returned next.
                    try {
                        nval = nval * Math.pow(10, (Integer.valueOf(tokenizer.sval.substring(1))).intValue());
                    } catch (NumberFormatException nfe) {
                        tokenizer.pushBack();
                    }
                }
            }
            else { // Means we already fetched the next token.
                // pushBack holds only one token, so each path pushes back only the last token it
                // read.
                tokenizer.pushBack();
            }
            obj = new Double(nval);
            break;
        case StreamTokenizer.TT_EOF:
            obj = null;
            break;
        default:
            // Any other character, such as a double quote, is printed to standard error and then
            // raised as an IOException.
            displayErrorMessage(tokenizer, null);
            throw new IOException("Error in data file format - " + tokenizer);
        }

        return obj;
    }

    /** Displays a formatted error message. */
    public static void displayErrorMessage(StreamTokenizer tokenizer, String message) {
        if (message == null) {
            message = new String("Expected data value and not ");
        }
        
        String msgText =  ("Error reading data: line " + 
                           tokenizer.lineno() + ": " + message);
        // Appends the offending token in a form based on its type.
        if (tokenizer.ttype == QUOTE) {
            msgText =  (msgText + "'" + tokenizer.sval + "'");
        }
        else if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
            msgText =  (msgText + tokenizer.sval);
        }
        else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
            msgText =  (msgText + tokenizer.nval);
        }
        else {
            msgText =  (msgText + tokenizer.toString());
        }
        System.err.println(msgText); 
    }
}
