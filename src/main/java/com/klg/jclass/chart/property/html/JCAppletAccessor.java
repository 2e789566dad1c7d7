package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads properties from the parameters of an applet (its PARAM tags, as the
 * applet context hands them out). Image files named in them are found relative
 * to the applet's document base.
 */
public class JCAppletAccessor implements PropertyAccessModel {

    /** The applet whose parameters are read. */
    protected Applet applet;

    /** The chart the parameters are loaded into. */
    protected JCChart chart;

    /** The load options. */
    protected LoadProperties loadProperties = new LoadProperties();

    /**
     * Creates a reader of an applet's parameters.
     * @param applet the applet
     * @param chart the chart the parameters are loaded into
     */
    public JCAppletAccessor(Applet applet, JCChart chart) {
        this.applet = applet;
        this.chart = chart;
    }

    /** Returns the applet whose parameters are read. */
    public Applet getApplet() {
        return applet;
    }

    /**
     * Returns the applet parameter of a name.
     * @param key the name
     * @return the value, or null if the applet has no such parameter
     */
    public String getProperty(String key) {
        return applet.getParameter(key);
    }

    /**
     * Returns the applet parameter of a name.
     * @param key the name
     * @return the value, or null if the applet has no such parameter
     */
    public Object getPropertyObject(String key) {
        // Applet parameters are only text, so the object is the same string that getProperty
        // returns.
        return applet.getParameter(key);
    }

    /**
     * Finds the file named by <code>prefix + "image.fileName"</code> and
     * <code>prefix + "image.fileAccess"</code>, relative to the applet's
     * document base.
     * @param prefix the key prefix
     * @param out receives the name and access of the file
     * @return the URL of the file, or null if no file is named
     * @exception MalformedURLException if the name gives no URL
     */
    public URL getPropertyURL(String prefix, OutputProperties out) throws MalformedURLException {
        String name = getProperty(prefix + "image.fileName");
        // With no file name, out is left untouched and the access key is not read.
        if (name == null) {
            return null;
        }
        // The name is recorded as written, not as the resolved URL.
        out.setPropertyName(name);
        out.setFileAccess(out.getFileAccessEnumFromString(getProperty(prefix + "image.fileAccess")));
        // A relative name is resolved against the document base, so it points next to the page. An
        // absolute URL name ignores the base.
        return new URL(applet.getDocumentBase(), name);
    }

    /** Returns the load options. */
    public LoadProperties getLoadProperties() {
        // Every call returns the same options object, so changes made to it last for this reader.
        return loadProperties;
    }

    /** Returns "HTML". */
    public String getType() {
        return "HTML";
    }

    /** Returns "html". */
    public String getSubDirectory() {
        return "html";
    }
}
