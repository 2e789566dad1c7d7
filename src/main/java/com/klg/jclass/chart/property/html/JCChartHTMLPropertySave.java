package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Point;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Writes top-level chart properties in HTML form: data view names, labels, triggers, locale and
 * point lists.
 */
public class JCChartHTMLPropertySave extends JCChartPropertySave {


    /**
     * HTML property output has no header block, so this writes nothing.
     */
    protected void saveHeader(PropertyPersistorModel backEnd, int tabCount) {
    // No-OP for properties
  }

  /**
   * Saves the data view, first writing a name property associated
   * with the view
   */
  protected void saveDataView(ChartDataView view, ChartDataView defaultView, String name,
      PropertyPersistorModel backEnd,
      String prefix, int tabCount) throws JCIOException {
    String dataName = prefix + "data" + name;
    // With a null or empty name no dataName entry is written, but the view is still saved. A null
    // name makes dataName end in "null".
    if (name != null && name.length() > 0) {
        backEnd.writeProperty(prefix, "dataName" + name, tabCount, dataName);
    }
    super.saveDataView(view, defaultView, name, backEnd, prefix, tabCount);
  }

  /**
   * Method for saving chart labels. Each label is indexed with
   * "labelNameN", where N is the label number. Each sub-property is
   * saved under the prefix "labelN.".
   * @param backEnd The target for the save.
   * @param prefix The prefix for properties.
   * @param tabCount The number of tabs to indent this block as.
   */
  protected void saveChartLabels(PropertyPersistorModel backEnd, String prefix,
                   int tabCount) throws JCIOException {
      JCChartLabel label, defaultLabel = new JCChartLabel();
      int index = 1;
      JCChartLabelManager chartLabelManager = chart.getChartLabelManager();
      if (chartLabelManager == null || chartLabelManager.getChartLabels() == null) {
          return;
      }
      ListIterator i = chartLabelManager.getChartLabels().listIterator();
      while (i.hasNext()) {
          label = (JCChartLabel)i.next();
          // The first label triggers a single refresh against the default label before any label
          // is written.
          if (index == 1) {
              PropertySaveFactory.refresh(backEnd, label, defaultLabel,
                                          "label" + index + ".");
          }
          // Labels are numbered from 1 in list order, each stored under "labelN." and indexed by
          // "labelNameN".
          backEnd.writeProperty(prefix, "labelName" + index, tabCount,
                                      "label" + index);
          PropertySaveFactory.save(backEnd, label, defaultLabel,
                                    "label" + index + ".", tabCount);
          index++;
      }

      // if there are no labels, 0 is saved
      backEnd.writeProperty(prefix, "lastLabelIndex", tabCount, index - 1 + "");
  }

    protected void saveEventTriggers(PropertyPersistorModel backEnd, String prefix, int tabCount) {
        if (chart == null) {
            return;
        }
        EventTrigger trig;
        // Null triggers are skipped. Each written key is the action name plus "Trigger", and its
        // value is the modifier name.
        for (int i = 0; i < chart.getNumTriggers(); i++) {
            trig = chart.getTrigger(i);
            if (trig != null) {
                String s =  JCTypeConverter.fromEnum(trig.getAction(),
                                                     JCChartEnumMappings.trigger_strings,
                                                     JCChartEnumMappings.trigger_values);
                String value = JCTypeConverter.fromEnum(trig.getModifiers(),
                                                        JCChartEnumMappings.eventMod_strings,
                                                        JCChartEnumMappings.eventMod_values);
                backEnd.writeProperty(prefix, s + "Trigger", tabCount, value);
            }
        }
        if (chart.getResetKey() != defaultChart.getResetKey()) {
            backEnd.writeProperty(prefix, "resetKey", tabCount, new Integer(chart.getResetKey()));
        }
        if (chart.getCancelKey() != defaultChart.getCancelKey()) {
            backEnd.writeProperty(prefix, "cancelKey", tabCount, new Integer(chart.getCancelKey()));
        }
  }
 // Locale
    protected void saveLocale(PropertyPersistorModel backEnd, 
            String prefix, 
            int tabCount) {
        if (chart == null) {
            return;
        }
        Locale chartLocale = chart.getLocale();
        // This is a reference comparison, so an equal but distinct Locale object is still written.
        if (chartLocale == Locale.getDefault()) {
            return;
      }
        String language = chartLocale.getLanguage();
        if (language == null) {
            language = "";
        }
        String country = chartLocale.getCountry();
        String variant = chartLocale.getVariant();
        backEnd.writeProperty(prefix, "locale.language", tabCount, language);
        if (country != null && !country.equals("")) {
            backEnd.writeProperty(prefix, "locale.country", tabCount, country);
        }
      if (variant != null && !variant.equals("")) {
            backEnd.writeProperty(prefix, "locale.variant", tabCount, variant);
      }
        // The locale block is closed here, even when only the language was written.
        backEnd.writeEnd(null, tabCount, true, false);
  }
  public static void savePointList(PropertyPersistorModel backEnd,
            Point[] pts,
            String prefix,
            String propertyName,
                                   int tabCount) {
        
    if ((pts == null) || (pts.length == 0)) return;
    String[] dataFormatStrings = JCChartEnumMappings.data_format_strings;
    
    // The first two data format names are the text used for the special coordinates in the point
    // list.
    String allName = dataFormatStrings[0];
    String otherSliceName = dataFormatStrings[1];
    String pointList = JCTypeConverter.fromPointList(pts, '|');
    // the special values -20 and -10 are written as their data format names; other numbers that
    // start with them, such as -200 or -105, stay as they are
    pointList = pointList.replaceAll(Integer.toString(-20) + "\\b", allName);
    pointList = pointList.replaceAll(Integer.toString(-10) + "\\b", otherSliceName);
        backEnd.writeProperty(prefix, propertyName, tabCount, pointList);
    }

  /**
   * Saves the imagemap properties. This is a stub method,
   * subclasses have to implement it, if required.
   * @param backEnd the property backEnd
   * @param prefix the prefix to add to the property name
   * @param tabCount the number of tabs to indent this block of code from
   * the current indent
   * @exception JCIOException The save failed
   */
  protected void saveImageMapRules(PropertyPersistorModel backEnd, String prefix, int tabCount)
    throws JCIOException {
    // no op
  }

}
