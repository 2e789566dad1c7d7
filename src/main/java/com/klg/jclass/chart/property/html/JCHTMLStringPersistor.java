package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.PropertyPersistorModel;

/**
 * Writes properties as the parameter tags of an HTML applet block, one line
 * per property: <code>&lt;PARAM NAME="key" VALUE="value"&gt;</code>, indented
 * by as many spaces as the saver asks. Groups write nothing.
 */
public class JCHTMLStringPersistor implements PropertyPersistorModel {

    /** The name of the applet block the parameters are put in, or null for none. */
    protected String appletName;

    /** The parameter lines written so far. */
    protected StringBuffer buffer = new StringBuffer();

    /** The object savers read as context. */
    protected Object helperObject = null;

    /**
     * Creates a writer.
     * @param appletName the name of the applet block that
     *        {@link #getString} wraps the parameters in
     *        (<code>&lt;APPLET NAME="appletName"&gt;</code> ...
     *        <code>&lt;/APPLET&gt;</code>), or null for the parameter lines
     *        alone
     */
    public JCHTMLStringPersistor(String appletName) {
        this.appletName = appletName;
    }

    /**
     * Returns the text written so far: the parameter lines, in the applet
     * block if a name was given.
     */
    public String getString() {
        if (appletName == null) {
            return buffer.toString();
        }
        // Only the name is escaped here; the parameter lines were escaped as they were written.
        return "<APPLET NAME=\"" + expandText(appletName) + "\">\n" + buffer + "</APPLET>\n";
    }

    /** Writes nothing. @return the indent given */
    public int writeBegin(String tag, int indent) {
        // The indent comes back unchanged, so nested properties are not indented deeper.
        return indent;
    }

    /** Writes nothing: HTML parameters are not nested. */
    public void writeEnd(String tag, int indent, boolean newline, boolean keepOpen) {
    }

    /**
     * Writes one parameter line. Nothing is written for a null value. A
     * double quote in the key or value (as in embedded data) is written as
     * <code>&amp;#34;</code>, so that it cannot end the attribute.
     */
    public void writeProperty(String prefix, String name, int indent, Object value) {
        if (value == null) {
            return;
        }
        for (int i = 0; i < indent; i++) {
            buffer.append(' ');
        }
        // A null prefix gives the name alone, not "null" in front of it.
        String key = (prefix == null) ? name : prefix + name;
        buffer.append("<PARAM NAME=\"");
        // Only double quotes are replaced. Free text has already been through expandText, and
        // escaping '&' again would make the reader return "&#60;" instead of '<'. The reader
        // decodes "&#34;" back to '"'.
        appendQuoted(key);
        buffer.append("\" VALUE=\"");
        appendQuoted(value.toString());
        buffer.append("\">\n");
    }

    /** Appends text with each double quote written as a character reference. */
    private void appendQuoted(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                buffer.append("&#34;");
            } else {
                buffer.append(c);
            }
        }
    }

    /** Writes nothing: body text belongs to nesting formats. */
    public void writeString(String text, int indent) {
    }

    /**
     * Escapes text for an attribute value: <code>&amp;</code>, <code>"</code>,
     * <code>&lt;</code>, <code>&gt;</code> and every character outside
     * printable ASCII (line ends included) become character references such
     * as <code>&amp;#34;</code>.
     * @param text the text
     * @return the escaped text, or null for null
     */
    public String expandText(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        // Stepping by code point makes a surrogate pair one reference with the full code point,
        // not two.
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            // For example 'é' becomes "&#233;" and a line end "&#10;", which keeps each parameter
            // on one line. Decimal references are the form the reader decodes under "&#".
            if (c == '&' || c == '"' || c == '<' || c == '>' || c < 0x20 || c > 0x7e) {
                buf.append("&#").append(c).append(';');
            } else {
                buf.append((char)c);
            }
        }
        return buf.toString();
    }

    /** Returns "HTML". */
    public String getType() {
        return "HTML";
    }

    /** Returns "html". */
    public String getSubDirectory() {
        return "html";
    }

    /** Sets the object savers read as context. */
    public void setHelperObject(Object helper) {
        helperObject = helper;
    }

    /** Returns the object savers read as context, or null. */
    public Object getHelperObject() {
        return helperObject;
    }
}
