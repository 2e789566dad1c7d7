package com.klg.jclass.util.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OutputDataPropertiesTest {

    @Test
    public void saveTypeAndAccessNamesMatchTheirCodes() {
        OutputDataProperties out = new OutputDataProperties(null, null, null, 0);
        assertEquals("None", out.getSaveType());
        assertEquals("JISAutoDetect", out.getFileCharset());
        out.setSaveType("XML");
        assertEquals(3, out.getSaveTypeAsEnum());
        assertEquals("Xml", out.getSaveType());
        out.setSaveType("Embed");
        out.setSaveType("Binary");
        assertEquals(1, out.getSaveTypeAsEnum());
        assertEquals("Text", new OutputDataProperties("a", "a.dat", "UTF-8", 2).getSaveType());

        assertEquals("File", out.getFileAccessStringFromEnum(1, false));
        assertEquals(1, out.getFileAccessEnumFromString("file"));
        assertEquals(0, out.getFileAccessEnumFromString("Ftp"));
    }
}
