package com.klg.jclass.chart.data;

import com.klg.jclass.util.io.LoadProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads chart data in XML with an XMLDataHandler and the JDK's SAX parser.
 * The DTD named in the files' DOCTYPE, JCChartData.dtd, is read from this
 * package on the classpath.
 */
public class JCXMLDataInterpreter extends JCDataInterpreter {

    /**
     * The system id is matched only by its end. Any path or URL that ends in this name is served
     * the packaged copy.
     */
    private static final String DTD = "JCChartData.dtd";

    /** The load options this interpreter was made with. */
    protected LoadProperties loadProperties;

    /**
     * Creates an interpreter for a data source that assigns
     * <code>baseDS</code> itself.
     * @param loadProperties the load options, or null
     */
    public JCXMLDataInterpreter(LoadProperties loadProperties) {
        this.loadProperties = loadProperties;
    }

    /**
     * Parses the XML read from the given reader into the data source.
     * @param reader the data
     * @exception IOException if the data cannot be read or is malformed
     */
    protected void ctor(Reader reader) throws IOException {
        // A new handler is made on each call, bound to the baseDS that is current at that moment.
        XMLDataHandler handler = new XMLDataHandler(baseDS) {
            public InputSource resolveEntity(String publicId, String systemId)
                    throws IOException, SAXException {
                // Only the chart DTD comes from the classpath. Other entities, and a DTD resource
                // that cannot be found, fall back to the handler's own resolution.
                InputStream dtd = (systemId != null && systemId.endsWith(DTD))
                        ? JCXMLDataInterpreter.class.getResourceAsStream(DTD) : null;
                return (dtd == null) ? super.resolveEntity(publicId, systemId)
                                     : new InputSource(dtd);
            }
        };
        // Parser and configuration failures are rewrapped as IOException with the cause kept, so
        // callers handle one exception type.
        try {
            // A new factory and parser are made on every call, so nothing is shared between
            // parses.
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), handler);
        } catch (SAXException e) {
            throw new IOException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
