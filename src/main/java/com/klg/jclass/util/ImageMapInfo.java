package com.klg.jclass.util;

import java.io.Serializable;

/**
 * The HTML image-map information of one part of a chart: the URL it links to
 * and extra attributes for its AREA tag.
 */
public class ImageMapInfo implements Serializable {

    protected String url;
    protected String extra;

    /** Creates empty information. */
    public ImageMapInfo() {
    }

    /**
     * Creates information with a URL and extra attributes.
     * @param url the link, or null
     * @param extra the extra attributes, or null
     */
    public ImageMapInfo(String url, String extra) {
        this.url = url;
        this.extra = extra;
    }

    /** Returns the URL, or null. */
    public String getUrl() {
        return url;
    }

    /** Returns the extra attributes, or null. */
    public String getExtra() {
        return extra;
    }

    /**
     * Sets the URL.
     * @param url the link, or null
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the extra attributes.
     * @param extra the extra attributes, or null
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Returns true when neither a URL nor extra attributes are set. */
    public boolean isEmpty() {
        // An empty string counts the same as null, so new ImageMapInfo("", null) is empty.
        return (url == null || url.length() == 0) && (extra == null || extra.length() == 0);
    }

    /**
     * Returns true when an array is null or holds only null or empty entries.
     * @param infos the array
     */
    public static boolean isEmpty(ImageMapInfo[] infos) {
        // A null array, an empty array and an array of only nulls are all empty.
        if (infos == null) {
            return true;
        }
        for (int i = 0; i < infos.length; i++) {
            // Stops at the first entry with a URL or extra attributes; null slots are passed over.
            if (infos[i] != null && !infos[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
