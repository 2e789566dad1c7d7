package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;

/**
 * Writes chart data view properties in HTML form, flattening nested prefixes into single keys.
 */
public class ChartDataViewHTMLPropertySave extends ChartDataViewPropertySave {

    /**
     * Save embedded data in HTML file
     */
    protected void saveEmbededData(PropertyPersistorModel backEnd, OutputDataProperties output,
            String prefix, int tabCount, ChartDataModel data) throws JCIOException{
        String dataSourceString = ChartDataSourceUtil.buildDataSourceString(data);
        // The prefix is cut at its last dot, so "chart.data." becomes "chart.data" and the data
        // source string is written as the value of that key itself, with an empty property name.
        backEnd.writeProperty(prefix.substring(0, prefix.lastIndexOf(".")), "", tabCount, dataSourceString);
    }

    /**
     * Save Datafile referenced properties in the html file.
     * @param backEnd the back end
     * @param prefix the prefix in which one should save the other properties associated with this data file must be stored
     * @param tabCount the indentation level currently used
     * @param output the output object which referenced the data file
     */
    protected void saveDataFileProperties(PropertyPersistorModel backEnd, String prefix,
            int tabCount, OutputDataProperties output) {
        // With no expandable file name nothing is written, so no partial File/FileType group is
        // left behind.
        String file = backEnd.expandText(output.getPropertyName());
        if (file == null) {
            return;
        }
        // Dropping everything from the last dot turns "view1.data." into "view1.data", so the keys
        // become "view1.dataFile", "view1.dataFileType" and so on.
        prefix = prefix.substring(0, prefix.lastIndexOf("."));
        backEnd.writeProperty(prefix + "File", "", tabCount, file);
        String type = output.getSaveType();
        backEnd.writeProperty(prefix + "FileType", "", tabCount, type);
        String fileAccess = output.getFileAccessStringFromEnum(output.getFileAccess(), false);
        backEnd.writeProperty(prefix + "FileAccess", "", tabCount, fileAccess);
        String charSet = output.getFileCharset();
        // A charset of "JISAutoDetect" is never written; any other value is. A null charset throws
        // here.
        if (!charSet.equals("JISAutoDetect")) {
        backEnd.writeProperty(prefix + "FileCharset", "", tabCount, charSet);
        }
    }
}
