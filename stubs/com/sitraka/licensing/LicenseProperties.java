package com.sitraka.licensing;

import java.util.Properties;

/**
 * Stand-in for one entry of the licensing library of the component's maker.
 * It holds the entry's properties but can verify none, so it is never valid
 * and accepts no host.
 */
public class LicenseProperties {

    /** Result of validateHost for a null property name. */
    private static final int NULL_PARAMETER = 11;
    /** Result of validateHost when the entry has no such property. */
    private static final int NO_HOST_PROPERTY = 12;
    /** Result of validateHost when the host is not accepted. */
    private static final int HOST_NOT_LICENSED = 2;

    private Properties properties;

    /** An empty entry, with no product. */
    public LicenseProperties() {
        this(new Properties());
    }

    LicenseProperties(Properties properties) {
        this.properties = properties;
    }

    /** An entry's signature cannot be checked here: always false. */
    public boolean isValid() {
        return false;
    }

    /** Returns the entry's product, or null. */
    public String getProduct() {
        return properties.getProperty("product");
    }

    /** Returns the entry's serial number, or null. */
    public String getSerialNumber() {
        return properties.getProperty("serial_number");
    }

    /**
     * Checks the local host against a host property of the entry. No host is
     * accepted.
     * @param propertyName the name of the host property
     * @return 11 for a null name, 12 when the property is missing, otherwise 2
     */
    public int validateHost(String propertyName) {
        if (propertyName == null) {
            return NULL_PARAMETER;
        }
        if (properties.getProperty(propertyName) == null) {
            return NO_HOST_PROPERTY;
        }
        return HOST_NOT_LICENSED;
    }

    /** Returns a property of the entry, or null. */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
