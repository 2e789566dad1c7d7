package com.klg.jclass.chart.data;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A JCDataSource facilitates access to data in a text file via an InputStream.
 * A JCURLDataSource enables data to be read over a network.
 *
 * @see com.klg.jclass.chart.data.JCInputStreamDataSource
 */
public class JCURLDataSource extends JCInputStreamDataSource {

    /**
     *  Construct a JCURLDataSource using the specified URL with the default data interpreter and the default charset.
     *  @param urlString Url to get the data stream from.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String urlString) throws MalformedURLException, IOException {
        // The stream is opened before the superclass runs, so a bad URL or failed connection
        // aborts construction and no data source exists.
        super(new URL(urlString).openStream());
    }

    /**
     *  Construct a JCURLDataSource using the specified URL
     *  with the specified data interpreter and the default charset.
     *  @param urlString Url to get the data stream from.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String urlString, JCDataInterpreter di) throws MalformedURLException, IOException
    {
        // Same as the single-argument form, but the given interpreter parses the stream instead of
        // the default one.
        super(new URL(urlString).openStream(), di);
    }

    /**
     *  Construct a JCURLDataSource using the specified URL,
     *  data interpreter, and charset.
     *  @param urlString Url to get the data stream from.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @param charset The name of the stream's charset, passed on to JCInputStreamDataSource.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String urlString, JCDataInterpreter di,
        String charset) throws MalformedURLException, IOException
    {
        // The charset is passed through unchanged; the stream is opened before any superclass state
        // is set.
        super(new URL(urlString).openStream(), di, charset);
    }

    /**
     *  Construct a JCURLDataSource using the specified host and file
     *  with the default data interpreter and the default charset.
     *  @param host The host name to connect to.
     *  @param file The file to open on the specified host.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String host, String file) 
	    throws MalformedURLException, IOException
    {
        // The protocol is fixed to http; for other protocols use the constructor that takes one.
        super(new URL("http", host, file).openStream());
    }

    /**
     *  Construct a JCURLDataSource using the specified host, file,
     *  and data interpreter, and the default charset.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @param host The host name to connect to.
     *  @param file The file to open on the specified host.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String host, String file, JCDataInterpreter di)
	    throws MalformedURLException, IOException
    {
        // Always http, as in the two-argument host and file constructor.
        super(new URL("http", host, file).openStream(), di);
    }

    /**
     *  Construct a JCURLDataSource using the specified host, file,
     *  data interpreter, and charset.
     *  @param host The host name to connect to.
     *  @param file The file to open on the specified host.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @param charset The name of the stream's charset, passed on to JCInputStreamDataSource.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String host, String file,
        JCDataInterpreter di, String charset) throws MalformedURLException, IOException
    {
        // Always http; the interpreter and charset go to the superclass as given.
        super(new URL("http", host, file).openStream(), di, charset);
    }

    /**
     *  Construct a JCURLDataSource using the specified protocol, host, and file
     *  with the default data interpreter and the default charset.
     *  @param protocol What protocol to use, for example, HTTP, FTP, etc.
     *  @param host The host name to connect to,
     *  @param file The file to open on the specified host.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String protocol, String host,
        String file) throws MalformedURLException, IOException
    {
        // An unknown protocol string makes the URL constructor throw MalformedURLException before
        // any connection is tried.
        super(new URL(protocol, host, file).openStream());
    }

    /**
     *  Construct a JCURLDataSource using the specified protocol, host, file,
     *  and data interpreter, with the default charset.
     *  @param protocol What protocol to use, for example, HTTP, FTP, etc.
     *  @param host The host name to connect to,
     *  @param file The file to open on the specified host.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String protocol, String host,
        String file, JCDataInterpreter di)
	    throws MalformedURLException, IOException
    {
        // The protocol, host and file are combined by the URL constructor, so the file should
        // start with a slash.
        super(new URL(protocol, host, file).openStream(), di);
    }

    /**
     *  Construct a JCURLDataSource using the specified protocol, host,
     *  file, data interpreter, and charset.
     *  @param protocol What protocol to use, for example, HTTP, FTP, etc.
     *  @param host The host name to connect to,
     *  @param file The file to open on the specified host.
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @param charset The name of the stream's charset, passed on to JCInputStreamDataSource.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (String protocol, String host,
        String file, JCDataInterpreter di, String charset)
	    throws MalformedURLException, IOException
    {
        // The stream is opened here and handed to the superclass; this class keeps no reference to
        // the URL.
        super(new URL(protocol, host, file).openStream(), di, charset);
    }

    /**
     *  Construct a JCURLDataSource with the specified context and spec.
     *  @param context A URL that should refer to a file.
     *  @param spec What to append to the file in context, such as a
     *  filename.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (URL context, String spec)
	    throws MalformedURLException, IOException
    {
        // The spec is resolved against the context URL, so a relative name replaces the last path
        // segment of the context.
        super(new URL(context, spec).openStream());
    }

    /**
     *  Construct a JCURLDataSource with the specified context, spec,
     *  and data interpreter, with the default charset.
     *  @param context A URL that should refer to a file.
     *  @param spec What to append to the file in context, such as a filename
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (URL context, String spec,
        JCDataInterpreter di) throws MalformedURLException, IOException
    {
        // Relative resolution works as in the two-argument context form; only the interpreter
        // differs.
        super(new URL(context, spec).openStream(), di);
    }

    /**
     *  Construct a JCURLDataSource with the specified context,
     *  spec, data interpreter, and charset.
     *  @param context A URL that should refer to a file.
     *  @param spec What to append to the file in context, such as a filename
     *  @param di The JCDataInterpreter to use to read the data stream.
     *  @param charset The name of the stream's charset, passed on to JCInputStreamDataSource.
     *  @throws java.net.MalformedURLException if no protocol is specified in the url or if it is an unknown protocol.
     *  @throws java.io.IOException if the connection cannot be made.
     */
    public JCURLDataSource (URL context, String spec,
        JCDataInterpreter di, String charset)
	    throws MalformedURLException, IOException
    {
        // Relative resolution works as in the two-argument context form; the interpreter and charset
        // are passed on.
        super(new URL(context, spec).openStream(), di, charset);
    }
}
