package com.klg.jclass.chart.property;

/**
 * The writer that savers hand their properties to. A nesting format (XML)
 * groups properties in elements opened by <code>writeBegin</code> and closed by
 * <code>writeEnd</code>; a flat format (HTML) writes one line per
 * <code>writeProperty</code> and nothing for the groups.
 */
public interface PropertyPersistorModel {

    /**
     * Opens a group of properties.
     * @param tag the name of the group, for example "axis"
     * @param indent the indent of the group
     * @return the indent of the group's own properties
     */
    public int writeBegin(String tag, int indent);

    /**
     * Closes a group. With a null tag the opening of the current group is
     * ended: kept open for nested groups if <code>keepOpen</code>, otherwise
     * closed as a group with no children. With a tag the named group is closed.
     * @param tag the name of the group, or null
     * @param indent the indent of the group
     * @param newline whether a line ends after it (false only when body text follows)
     * @param keepOpen whether the group stays open for nested groups
     */
    public void writeEnd(String tag, int indent, boolean newline, boolean keepOpen);

    /**
     * Writes one property under the key <code>prefix + name</code>. Nothing is
     * written for a null value.
     * @param prefix the key prefix
     * @param name the rest of the key
     * @param indent the indent
     * @param value the value (String, Boolean, Integer or Double), written with
     *        toString(); free text in it is already escaped by {@link #expandText}
     */
    public void writeProperty(String prefix, String name, int indent, Object value);

    /**
     * Writes body text of the current group.
     * @param text the text
     * @param indent the indent
     */
    public void writeString(String text, int indent);

    /**
     * Escapes free text (names, titles, labels) for the output.
     * @param text the text
     * @return the escaped text, or null for null
     */
    public String expandText(String text);

    /** Returns the type of the output, "HTML" or "XML". */
    public String getType();

    /** Returns the subpackage holding the savers of this type, for example "html". */
    public String getSubDirectory();

    /**
     * Sets an object that savers of nested objects read as context (the chart
     * while its header and footer are saved, the label while its component is).
     * @param helper the object, or null
     */
    public void setHelperObject(Object helper);

    /** Returns the object set by {@link #setHelperObject}, or null. */
    public Object getHelperObject();
}
