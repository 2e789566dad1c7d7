package com.klg.jclass.cell;

import java.util.Hashtable;

/** Maps a data class, and optionally a registry type, to the class of
 * its cell editor and of its cell renderer. A lookup tries the data
 * class and then each of its superclasses, first with the registry type
 * and then without one, and returns a new instance of the class found,
 * or null when none is registered.
 */
public class EditorRendererRegistry {

    /** The registry shared by all tables. */
    private static EditorRendererRegistry centralRegistry = new EditorRendererRegistry();

    /** Editor classes, keyed by {@link #key(Class, String) key}. */
    protected Hashtable editors = new Hashtable();

    /** Renderer classes, keyed by {@link #key(Class, String) key}. */
    protected Hashtable renderers = new Hashtable();

    /** Returns the registry shared by all tables. */
    public static EditorRendererRegistry getCentralRegistry() {
        return centralRegistry;
    }

    /** Returns a new editor for the data type, or null if none is registered.
     * @param dataType the class of the cell values
     * @param registryType the registry type of the column, or null
     */
    public JCCellEditor getCellEditorInstance(Class dataType, String registryType) {
        return (JCCellEditor) getInstance(editors, dataType, registryType);
    }

    /** Returns a new renderer for the data type, or null if none is registered.
     * @param dataType the class of the cell values
     * @param registryType the registry type of the column, or null
     */
    public JCCellRenderer getCellRendererInstance(Class dataType, String registryType) {
        return (JCCellRenderer) getInstance(renderers, dataType, registryType);
    }

    /** Returns the key of a data class and registry type in the tables. */
    protected static String key(Class dataType, String registryType) {
        // Example: Integer with "money" gives "java.lang.Integer/money", with null just
        // "java.lang.Integer".
        return (registryType == null) ? dataType.getName() : dataType.getName() + "/" + registryType;
    }

    private static Object getInstance(Hashtable table, Class dataType, String registryType) {
        // Only superclasses are tried, not interfaces; a null data type finds nothing and returns
        // null.
        for (Class c = dataType; c != null; c = c.getSuperclass()) {
            Class found = (Class) table.get(key(c, registryType));
            // At each class the typed key wins over the plain one, and a subclass's plain key wins
            // over a superclass's typed key.
            if (found == null)
                found = (Class) table.get(key(c, null));
            if (found != null) {
                try {
                    // A new object per lookup, so no two cells share one; the class needs a public
                    // no-argument constructor.
                    return found.newInstance();
                } catch (Exception e) {
                    // A failed creation is printed and yields null; superclasses are not tried
                    // then.
                    System.err.println("EditorRendererRegistry: " + e);
                    return null;
                }
            }
        }
        return null;
    }
}
