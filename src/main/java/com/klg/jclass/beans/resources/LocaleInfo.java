package com.klg.jclass.beans.resources;

import java.util.ListResourceBundle;

/**
 * Default-locale resource bundle for the bean editors: the colour names that ColorEditorPanel
 * shows and accepts, and the word for an inherited (unset) colour.
 */
public class LocaleInfo extends ListResourceBundle
{
    static final Object strings[][] = {
    {"inherit", "inherit"},
    {"black", "black"},
    {"blue", "blue"},
    {"cyan", "cyan"},
    {"darkGray", "dark gray"},
    {"gray", "gray"},
    {"green", "green"},
    {"lightGray", "light gray"},
    {"magenta", "magenta"},
    {"orange", "orange"},
    {"pink", "pink"},
    {"red", "red"},
    {"white", "white"},
    {"yellow", "yellow"},
    };

    /** Returns the key and value pairs of this bundle. */
    public Object[][] getContents()
    {
        return strings;
    }
}
