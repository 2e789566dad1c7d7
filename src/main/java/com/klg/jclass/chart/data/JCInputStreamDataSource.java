package com.klg.jclass.chart.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A data source read from an InputStream through a JCDataInterpreter.
 * The stream is read completely and closed by the constructor.
 */
public class JCInputStreamDataSource extends JCDefaultDataSource {

    /**
     * Reads text data from a stream with the default interpreter and the
     * platform's charset.
     * @param stream the data
     * @exception IOException if the data cannot be read or is malformed
     */
    public JCInputStreamDataSource(InputStream stream) throws IOException {
        // Both null arguments select the defaults: a new JCDefaultDataInterpreter and the platform
        // charset.
        this(stream, null, null);
    }

    /**
     * Reads data from a stream with the given interpreter and the platform's
     * charset.
     * @param stream the data
     * @param interpreter the interpreter; null means JCDefaultDataInterpreter
     * @exception IOException if the data cannot be read or is malformed
     */
    public JCInputStreamDataSource(InputStream stream, JCDataInterpreter interpreter)
                                    throws IOException {
        // A null charset reads the stream with the platform's default charset.
        this(stream, interpreter, null);
    }

    /**
     * Reads data from a stream with the given interpreter and charset.
     * @param stream the data
     * @param interpreter the interpreter; null means JCDefaultDataInterpreter
     * @param charset the name of the stream's charset; null means the
     * platform's default
     * @exception IOException if the data cannot be read or is malformed
     */
    public JCInputStreamDataSource(InputStream stream, JCDataInterpreter interpreter,
                                    String charset) throws IOException {
        // The finally block closes the stream even when the interpreter or the charset lookup
        // throws. The caller never needs to close it, and must not reuse it afterwards.
        try {
            if (interpreter == null) {
                interpreter = new JCDefaultDataInterpreter();
            }
            // The interpreter writes its result into baseDS, so baseDS must point at this source
            // before ctor runs. A passed interpreter is rebound to this source.
            interpreter.baseDS = this;
            // An unknown charset name throws UnsupportedEncodingException, an IOException, and the
            // stream is still closed.
            InputStreamReader reader = (charset == null) ? new InputStreamReader(stream)
                                            : new InputStreamReader(stream, charset);
            interpreter.ctor(new BufferedReader(reader));
        } finally {
            stream.close();
        }
    }
}
