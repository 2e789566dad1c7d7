package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.StringReader;

/**
 * A data source read from a String in the text format of
 * JCDefaultDataInterpreter, as ChartDataSourceUtil.buildDataSourceString
 * writes it.
 */
public class JCStringDataSource extends JCDefaultDataSource {

    /**
     * Reads the data from a String.
     * @param data the data as ARRAY or GENERAL text
     * @exception IOException if the data is malformed
     */
    public JCStringDataSource(String data) throws IOException {
        // This interpreter constructor binds the interpreter to this source, so baseDS needs no
        // separate assignment here.
        new JCDefaultDataInterpreter(this).ctor(new StringReader(data));
    }
}
