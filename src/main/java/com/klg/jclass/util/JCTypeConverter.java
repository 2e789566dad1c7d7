package com.klg.jclass.util;

import java.awt.Point;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Converts property values to and from the text they are saved as. Every
 * <code>to...</code> method gives back its default when the text is null or
 * cannot be read, so a property keeps its current value.
 */
public class JCTypeConverter {

    /** The form dates are written in: fixed fields, milliseconds and zone offset. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Reads a boolean: "true" or "false", case ignored.
     * @param s the text
     * @param def the value for null or other text
     * @return the boolean
     */
    public static boolean toBoolean(String s, boolean def) {
        if (s == null) {
            return def;
        }
        // Trimmed first, so " TRUE " reads as true.
        s = s.trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        if (s.equalsIgnoreCase("false")) {
            return false;
        }
        return def;
    }

    /**
     * Reads a whole number.
     * @param s the text
     * @param def the value for null or text that is not a whole number
     * @return the number
     */
    public static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Only surrounding spaces are taken off; "1.5", "0x10" or a value beyond int range
            // gives def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads a number. The words "max" and "min" (case ignored) stand for
     * <code>Double.MAX_VALUE</code> and <code>Double.MIN_VALUE</code>, as the
     * data writers put them.
     * @param s the text
     * @param def the value for null or text that is not a number
     * @return the number
     */
    public static double toDouble(String s, double def) {
        if (s == null) {
            return def;
        }
        s = s.trim();
        if (s.equalsIgnoreCase("max")) {
            return Double.MAX_VALUE;
        }
        if (s.equalsIgnoreCase("min")) {
            // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most
            // negative one.
            return Double.MIN_VALUE;
        }
        try {
            // parseDouble also accepts forms such as "NaN", "Infinity" and "1e3".
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Gives the name of an enumerated value.
     * @param value the value
     * @param strings the names
     * @param values the values, in the order of the names
     * @return the name, or null if the value is not in the table
     */
    public static String fromEnum(int value, String[] strings, int[] values) {
        // Stops at the shorter of the two arrays, so an entry past its end is never matched.
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Gives the name of an enumerated long value.
     * @param value the value
     * @param strings the names
     * @param values the values, in the order of the names
     * @return the name, or null if the value is not in the table
     */
    public static String fromEnum(long value, String[] strings, long[] values) {
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Reads the name of an enumerated value (case ignored).
     * @param s the name
     * @param strings the names
     * @param values the values, in the order of the names
     * @param def the value for null or an unknown name
     * @return the value
     */
    public static int toEnum(String s, String[] strings, int[] values, int def) {
        int i = indexOf(s, strings);
        // A name whose index is beyond the end of values gives def, not an exception.
        return (i < 0 || i >= values.length) ? def : values[i];
    }

    /**
     * Reads the name of an enumerated value of a property (case ignored).
     * @param s the name
     * @param property the name of the property, which does not change the result
     * @param strings the names
     * @param values the values, in the order of the names
     * @param def the value for null or an unknown name
     * @return the value
     */
    public static int toEnum(String s, String property, String[] strings, int[] values, int def) {
        return toEnum(s, strings, values, def);
    }

    /**
     * Reads the name of an enumerated long value of a property (case ignored).
     * @param s the name
     * @param property the name of the property, which does not change the result
     * @param strings the names
     * @param values the values, in the order of the names
     * @param def the value for null or an unknown name
     * @return the value
     */
    public static long toEnum(String s, String property, String[] strings, long[] values, long def) {
        int i = indexOf(s, strings);
        return (i < 0 || i >= values.length) ? def : values[i];
    }

    private static int indexOf(String s, String[] strings) {
        if (s == null) {
            return -1;
        }
        // Only the name is trimmed, so " Text " matches "Text", but a table entry with its own
        // surrounding spaces never matches.
        s = s.trim();
        for (int i = 0; i < strings.length; i++) {
            // When a name appears twice, the first one wins.
            if (s.equalsIgnoreCase(strings[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes a date as text in the form <code>2001-02-03T04:05:06.007+0000</code>.
     * @param date the date
     * @param def the text for a null date
     * @return the text
     */
    public static String fromDate(Date date, String def) {
        if (date == null) {
            return def;
        }
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.US keeps the
        // fields the same under any default locale. The offset written is that of the default time
        // zone.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Reads a date written by {@link #fromDate}.
     * @param s the text
     * @param def the date for null or text in another form
     * @return the date
     */
    public static Date toDate(String s, Date def) {
        if (s == null) {
            return def;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Not lenient, so a field out of range, such as month 13, gives def instead of rolling
        // over.
        format.setLenient(false);
        try {
            // parse reads a date from the start of the text and ignores anything left after it.
            return format.parse(s.trim());
        } catch (ParseException e) {
            return def;
        }
    }

    /**
     * Splits a comma-separated list. Empty entries are kept and nothing is
     * trimmed.
     * @param s the text
     * @return the entries, or null for null text
     */
    public static String[] toStringList(String s) {
        return toStringList(s, ',', false);
    }

    /**
     * Splits a list at a separator. Empty entries are kept, so
     * <code>"a;;b;"</code> gives four entries.
     * @param s the text
     * @param separator the separator
     * @param trim whether the spaces around each entry are taken off
     * @return the entries, or null for null text
     */
    public static String[] toStringList(String s, char separator, boolean trim) {
        if (s == null) {
            return null;
        }
        Vector list = new Vector();
        int start = 0;
        while (true) {
            int end = s.indexOf(separator, start);
            // With no separator left, the rest of the text is the last entry, so "" gives one
            // empty entry and "a;" gives "a" and "".
            String entry = s.substring(start, end < 0 ? s.length() : end);
            list.addElement(trim ? entry.trim() : entry);
            if (end < 0) {
                break;
            }
            // The next search starts past the separator, so a separator at the end still leads to
            // one more, empty, entry.
            start = end + 1;
        }
        String[] result = new String[list.size()];
        list.copyInto(result);
        return result;
    }

    /**
     * Writes points as <code>x,y</code> pairs joined by a separator, for
     * example <code>1,2|3,4</code>. Null points are left out.
     * @param points the points
     * @param separator the separator between points
     * @return the text
     */
    public static String fromPointList(Point[] points, char separator) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                continue;
            }
            // The separator goes only between written points, so a null point leaves no doubled
            // separator.
            if (buf.length() > 0) {
                buf.append(separator);
            }
            // new Point(1, 2) is written as "1,2".
            buf.append(points[i].x).append(',').append(points[i].y);
        }
        return buf.toString();
    }

    /**
     * Reads points written by {@link #fromPointList}. A coordinate that
     * cannot be read becomes <code>Integer.MAX_VALUE</code>.
     * @param s the text
     * @param separator the separator between points
     * @return the points (none for empty text), or null for null text
     */
    public static Point[] toPointList(String s, char separator) {
        if (s == null) {
            return null;
        }
        // Text of only spaces gives no points rather than one point of MAX_VALUE coordinates.
        if (s.trim().length() == 0) {
            return new Point[0];
        }
        // Entries are trimmed, and toInt trims each coordinate, so "1, 2 | 3,4" reads as (1, 2)
        // and (3, 4).
        String[] entries = toStringList(s, separator, true);
        Point[] points = new Point[entries.length];
        for (int i = 0; i < entries.length; i++) {
            int comma = entries[i].indexOf(',');
            String x = comma < 0 ? entries[i] : entries[i].substring(0, comma);
            // With no comma, the entry is x alone and y is null, so "5" reads as (5,
            // Integer.MAX_VALUE). An empty entry from a doubled separator reads as (MAX_VALUE,
            // MAX_VALUE).
            String y = comma < 0 ? null : entries[i].substring(comma + 1);
            points[i] = new Point(toInt(x, Integer.MAX_VALUE), toInt(y, Integer.MAX_VALUE));
        }
        return points;
    }
}
