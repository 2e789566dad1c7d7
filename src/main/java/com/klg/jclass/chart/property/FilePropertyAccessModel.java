package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;

import java.io.InputStream;

/**
 * A property reader that opens the data files its properties name, relative
 * to the document the properties come from.
 */
public interface FilePropertyAccessModel extends PropertyAccessModel {

    /**
     * Opens the data file named by <code>name + "File"</code> (reached as
     * <code>name + "FileAccess"</code> says) and records its name and access
     * in <code>out</code>.
     * @param name the key of the data, for example "data"
     * @param out receives the name and access of the file
     * @return the open file, or null if no file is named
     * @exception JCIOException if the file cannot be opened
     */
    public InputStream getFilePropertyStream(String name, OutputDataProperties out) throws JCIOException;
}
