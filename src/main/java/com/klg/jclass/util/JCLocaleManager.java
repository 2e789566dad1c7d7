package com.klg.jclass.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/** Keeps a list of resource bundles for the default locale and looks
 * keys up in them, in the order the bundles were added.
 */
public class JCLocaleManager implements JCLocaleManagerModel {

  /** Names of the bundles added, in the order they were added. */
  protected Vector names = new Vector();

  /** The bundles, in the same order as <code>names</code>. */
  protected Vector bundles = new Vector();

  /** Adds the resource bundle of the given base name for the default
   * locale. A name that was added before is not added again; a bundle
   * that cannot be found is reported on stderr and left out.
   * @param locale the base name of the resource bundle
   */
  public synchronized void add(String locale) {
    // Checked by name before loading, so a repeated add neither loads the bundle again nor lists
    // the name twice.
    if (names.contains(locale)) {
      return;
    }
    try {
      // The bundle is added before its name, so a missing bundle throws before either list grows
      // and both lists keep the same length.
      bundles.addElement(ResourceBundle.getBundle(locale, Locale.getDefault()));
      names.addElement(locale);
    } catch (MissingResourceException e) {
      System.err.println("JCLocaleManager: " + e.getMessage());
    }
  }

  /** Returns the text for a key, or the key itself when no bundle
   * holds it.
   * @param keyString the key
   */
  public String getString(String keyString) {
    Object value = getObject(keyString);
    return (value == null) ? keyString : value.toString();
  }

  /** Returns the value for a key from the first bundle that holds it,
   * or null when none does.
   * @param keywordString the key
   */
  public synchronized Object getObject(String keywordString) {
    for (int i = 0; i < bundles.size(); i++) {
      try {
        // The first bundle holding the key wins; a bundle without it throws and the loop moves on.
        return ((ResourceBundle) bundles.elementAt(i)).getObject(keywordString);
      } catch (MissingResourceException e) {
      }
    }
    return null;
  }
}
