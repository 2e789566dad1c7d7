package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads chart data in some format from a Reader into a data source.
 */
public abstract class JCDataInterpreter {

    /** The data source that is filled. */
    protected BaseDataSource baseDS = null;

    /**
     * Creates an interpreter that fills the given data source.
     * @param dataSource the data source to fill
     */
    public JCDataInterpreter(BaseDataSource dataSource) {
        // Held by reference: the interpreter writes into this source's fields, so whoever holds
        // the source sees the parsed data.
        baseDS = dataSource;
    }

    /**
     * Creates an interpreter for a data source that assigns
     * <code>baseDS</code> itself.
     */
    public JCDataInterpreter() {
    }

    /**
     * Parses the data read from the given reader into the data source.
     * @param reader the data
     * @exception IOException if the data cannot be read or is malformed
     */
    protected abstract void ctor(Reader reader) throws IOException;
}
