package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCBaseAccessor;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Reads properties from the parameter tags
 * (<code>&lt;PARAM NAME=... VALUE=...&gt;</code>) of an applet block of an
 * HTML page file. Tag and attribute names are read in
 * any case; values may be in double quotes, single quotes or none, and their
 * character references (<code>&amp;#34;</code>, <code>&amp;#x22;</code>,
 * <code>&amp;quot;</code>, <code>&amp;amp;</code>, <code>&amp;lt;</code>,
 * <code>&amp;gt;</code>, <code>&amp;apos;</code>) are decoded. Tags inside
 * comments are passed over. Data and image files named in the page are found
 * relative to the page file.
 */
public class JCHTMLStringAccessor extends JCBaseAccessor {

    /**
     * Entity names and the characters they stand for are matched by position, so both arrays must
     * keep the same length and order.
     */
    private static final String[] entityNames = { "amp", "lt", "gt", "quot", "apos" };

    private static final int[] entityValues = { '&', '<', '>', '"', '\'' };

    /** Creates a reader with no properties. */
    public JCHTMLStringAccessor() {
    }

    /**
     * Creates a reader of the parameters of an applet block in an HTML file.
     * @param file the file
     * @param appletName the NAME of the applet block whose parameters are
     *        read (the first one with that name), or null to read every
     *        parameter tag of the file
     * @exception JCIOException if the file cannot be read
     */
    public JCHTMLStringAccessor(File file, String appletName) throws JCIOException {
        StringBuffer html = new StringBuffer();
        try {
            // The base comes from the absolute path, so names in the page resolve next to the file
            // whatever the working directory.
            documentBase = file.getAbsoluteFile().toURI().toURL();
            // The file is always read as UTF-8, whatever charset the page declares.
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                char[] chars = new char[4096];
                int count;
                while ((count = reader.read(chars)) >= 0) {
                    html.append(chars, 0, count);
                }
            } finally {
                // Closing in finally releases the file when reading fails as well.
                reader.close();
            }
        } catch (IOException e) {
            throw new JCIOException(e.getMessage(), e);
        }
        // Parsing runs outside the try: it only reads the string and throws no IOException.
        readParameters(html.toString(), appletName);
    }

    /** Returns "HTML". */
    public String getType() {
        return "HTML";
    }

    /** Returns "html". */
    public String getSubDirectory() {
        return "html";
    }

    /** Puts the parameters of the named applet block (or all) into the table. */
    protected void readParameters(String html, String appletName) {
        // With no name, every PARAM tag counts from the start and APPLET tags change nothing.
        boolean inBlock = (appletName == null);
        int pos = 0;
        while ((pos = html.indexOf('<', pos)) >= 0) {
            // Comments are skipped whole, so PARAM tags inside them are never read. An unclosed
            // comment hides the rest of the page.
            if (html.startsWith("<!--", pos)) {
                int end = html.indexOf("-->", pos + 4);
                if (end < 0) {
                    break;
                }
                pos = end + 3;
                continue;
            }
            Hashtable attributes = new Hashtable();
            pos = readTag(html, pos + 1, attributes);
            // readTag always stores the name under "", so tag is never null. Names are upper case,
            // so "<param" matches too.
            String tag = (String)attributes.get("");
            if (tag.equals("APPLET")) {
                // The NAME value is compared exactly, case included, unlike tag and attribute
                // names.
                if (appletName != null && appletName.equals(attributes.get("NAME"))) {
                    inBlock = true;
                }
            } else if (tag.equals("/APPLET")) {
                // Only the first matching block is read. With no name, closing tags are passed
                // over.
                if (inBlock && appletName != null) {
                    break;
                }
            } else if (tag.equals("PARAM") && inBlock) {
                String key = (String)attributes.get("NAME");
                String value = (String)attributes.get("VALUE");
                // A PARAM lacking NAME or VALUE is skipped, and a later PARAM with the same NAME
                // replaces an earlier one. A VALUE with no '=' counts as present, with empty text.
                if (key != null && value != null) {
                    properties.put(key, value);
                }
            }
        }
    }

    /**
     * Reads the tag that starts at pos (just after its '&lt;'). Its name goes
     * into attributes under the key "" and each attribute under its name, both
     * in upper case; values are decoded. Returns the position after the tag.
     */
    private static int readTag(String html, int pos, Hashtable attributes) {
        int n = html.length();
        int start = pos;
        while (pos < n && html.charAt(pos) != '>' && !Character.isWhitespace(html.charAt(pos))) {
            pos++;
        }
        attributes.put("", html.substring(start, pos).toUpperCase());
        // A '<' followed by whitespace or '>' gets the empty name, which matches no tag, and the
        // scan resumes right after it.
        if (pos == start) {
            // a '<' that starts no tag is text
            return pos;
        }
        while (pos < n && html.charAt(pos) != '>') {
            if (Character.isWhitespace(html.charAt(pos))) {
                pos++;
                continue;
            }
            start = pos;
            while (pos < n && html.charAt(pos) != '=' && html.charAt(pos) != '>'
                   && !Character.isWhitespace(html.charAt(pos))) {
                pos++;
            }
            String name = html.substring(start, pos).toUpperCase();
            while (pos < n && Character.isWhitespace(html.charAt(pos))) {
                pos++;
            }
            // An attribute without '=' gets the empty string.
            String value = "";
            if (pos < n && html.charAt(pos) == '=') {
                pos++;
                while (pos < n && Character.isWhitespace(html.charAt(pos))) {
                    pos++;
                }
                // A quoted value runs to the same quote character, so it can hold '>', whitespace
                // and the other quote. An unclosed quote takes the rest of the text.
                if (pos < n && (html.charAt(pos) == '"' || html.charAt(pos) == '\'')) {
                    int close = html.indexOf(html.charAt(pos), pos + 1);
                    if (close < 0) {
                        close = n;
                    }
                    value = html.substring(pos + 1, close);
                    pos = Math.min(close + 1, n);
                } else {
                    start = pos;
                    while (pos < n && html.charAt(pos) != '>' && !Character.isWhitespace(html.charAt(pos))) {
                        pos++;
                    }
                    value = html.substring(start, pos);
                }
            }
            attributes.put(name, decode(value));
        }
        // This steps past '>'. When the text ends first, it lands past the end and the caller's
        // next indexOf finds nothing.
        return pos + 1;
    }

    /** Decodes the character references of an attribute value; others are kept as they are. */
    private static String decode(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuffer buf = new StringBuffer();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = (c == '&') ? s.indexOf(';', i) : -1;
            int code = -1;
            // At least one character must lie between '&' and ';', so "&;" stays literal.
            if (semi > i + 1) {
                String ref = s.substring(i + 1, semi);
                if (ref.startsWith("#x") || ref.startsWith("#X")) {
                    try {
                        // For example "&#x22;" gives 34. An empty rest, as in "&#x;", throws and
                        // is kept literal.
                        code = Integer.parseInt(ref.substring(2), 16);
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                } else if (ref.startsWith("#")) {
                    code = JCTypeConverter.toInt(ref.substring(1), -1);
                } else {
                    code = JCTypeConverter.toEnum(ref, entityNames, entityValues, -1);
                }
            }
            // Unknown names, negative numbers and numbers beyond the Unicode range leave the '&'
            // as text, and the scan goes on at the next character.
            if (code >= 0 && Character.isValidCodePoint(code)) {
                buf.appendCodePoint(code);
                i = semi + 1;
            } else {
                buf.append(c);
                i++;
            }
        }
        return buf.toString();
    }
}
