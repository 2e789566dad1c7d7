package com.sitraka.licensing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the licensing library of the component's maker, which no
 * registry serves. It reads the licence resource as one set of properties and
 * hands it on as a single entry; the entry is never valid, so every licence
 * check refuses.
 */
public class Licenses {

    private Vector entries = new Vector();

    /**
     * Reads the licence resource.
     * @param url where the resource is
     * @throws IOException when the resource cannot be read or is malformed
     */
    public Licenses(URL url) throws IOException {
        Properties properties = new Properties();
        InputStream in = url.openStream();
        try {
            properties.load(in);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        } finally {
            in.close();
        }
        entries.addElement(new LicenseProperties(properties));
    }

    /** Returns the entries read, each a LicenseProperties. */
    public Iterator iterator() {
        return entries.iterator();
    }
}
