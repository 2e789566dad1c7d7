package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

/**
 * How the data of a chart data view is saved, and where it was read from.
 * The save type is 0 ("None", not saved), 1 ("Embed", written into the
 * properties), 2 ("Text", a text data file) or 3 ("Xml", an XML data file).
 */
public class OutputDataProperties extends OutputProperties {

    /**
     * Names and values are paired by index, so this array and saveTypeValues must stay in the same
     * order.
     */
    private static final String[] saveTypeStrings = { "None", "Embed", "Text", "Xml" };

    /**
     * Each value equals its index, 0 to 3.
     */
    private static final int[] saveTypeValues = { 0, 1, 2, 3 };

    /** The charset a data file is read with when none is named. */
    private static final String DEFAULT_CHARSET = "JISAutoDetect";

    /** The file the data is written to. */
    protected String outputFileName = null;

    /** The charset of the data file. */
    protected String fileCharset = DEFAULT_CHARSET;

    /** The save type: 0 none, 1 embedded, 2 text file, 3 XML file. */
    protected int saveType = 0;

    /** Creates properties that save no data. */
    public OutputDataProperties() {
    }

    /**
     * Creates properties for saving data.
     * @param outputFileName the file the data is written to (save types 2
     *        and 3); the saver adds ".dat" or ".xml" if it is missing
     * @param propertyName the file name written into the properties, the
     *        name the data is read back from
     * @param fileCharset the charset of the data file, or null for the
     *        default "JISAutoDetect"
     * @param saveType 0 none, 1 embedded, 2 text file, 3 XML file
     */
    public OutputDataProperties(String outputFileName, String propertyName,
                                String fileCharset, int saveType) {
        this.outputFileName = outputFileName;
        this.propertyName = propertyName;
        // A null charset keeps the default, so passing null gives "JISAutoDetect".
        if (fileCharset != null) {
            this.fileCharset = fileCharset;
        }
        this.saveType = saveType;
    }

    /** Returns the file the data is written to, or null. */
    public String getOutputFileName() {
        return outputFileName;
    }

    /** Returns the charset of the data file. */
    public String getFileCharset() {
        return fileCharset;
    }

    /**
     * Sets the charset of the data file.
     * @param fileCharset the charset
     */
    public void setFileCharset(String fileCharset) {
        // Unlike the constructor, this stores null as given.
        this.fileCharset = fileCharset;
    }

    /** Returns the save type: 0 none, 1 embedded, 2 text file, 3 XML file. */
    public int getSaveTypeAsEnum() {
        return saveType;
    }

    /** Returns the name of the save type: "None", "Embed", "Text" or "Xml". */
    public String getSaveType() {
        // A save type outside 0 to 3, which the constructor accepts, gives null.
        return JCTypeConverter.fromEnum(saveType, saveTypeStrings, saveTypeValues);
    }

    /**
     * Sets the save type by its name (case ignored); another name keeps the
     * current type.
     * @param saveType "None", "Embed", "Text" or "Xml"
     */
    public void setSaveType(String saveType) {
        // The current type is passed as the default, so "xml" sets 3 while "binary" or null leaves
        // the type as it was.
        this.saveType = JCTypeConverter.toEnum(saveType, saveTypeStrings, saveTypeValues, this.saveType);
    }

    /**
     * Returns whether a data file that cannot be written is passed over
     * instead of ending the save. It is not.
     */
    public boolean ignoreExternalResourceExceptions() {
        // Fixed at false, so a data file that cannot be written always ends the save.
        return false;
    }
}
