package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Static number, angle and string helpers used by the chart. A "precision" is a number of decimal
 * places; a negative precision rounds to tens, hundreds and so on.
 */
public class JCChartUtil {

    private JCChartUtil() {
    }

    /** Returns the absolute value. */
    public static double abs(double v) {
        return v < 0 ? -v : v;
    }

    /** Returns the absolute value. */
    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    /** Returns the smaller value. */
    public static double min(double a, double b) {
        return a < b ? a : b;
    }

    /** Returns the larger value. */
    public static double max(double a, double b) {
        return a > b ? a : b;
    }

    /** Returns v limited to lo..hi. */
    public static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /** Returns the largest int not above v. */
    public static int ifloor(double v) {
        return (int)Math.floor(v);
    }

    /** Returns the smallest int not below v. */
    public static int iceil(double v) {
        return (int)Math.ceil(v);
    }

    /** Returns the base-10 logarithm. */
    public static double log10(double v) {
        return Math.log10(v);
    }

    /** Returns 10 to the power e. */
    public static double pow10(int e) {
        return Math.pow(10.0, e);
    }

    /**
     * Returns the comparison tolerance for values shown with the given precision: a tenth of the
     * smallest step the precision can show.
     */
    public static double calcError(int precision) {
        // Precision 2 gives 0.001. Precision -1 gives 1.
        return 0.1 * pow10(-precision);
    }

    /**
     * Rounds v to the given number of decimal places, which removes floating-point noise such as
     * 0.30000000000000004.
     */
    public static double precCorrect(int precision, double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return v;
        }
        double r = unscale(precision, Math.rint(scale(precision, v)));
        // When scaling overflows, as with a huge v at many places, the unrounded v is returned
        // instead of infinity.
        return (Double.isNaN(r) || Double.isInfinite(r)) ? v : r;
    }

    /** Rounds v down to the given precision. */
    public static double precFloor(int precision, double v) {
        // precFloor(1, 1.27) gives 1.2, and precFloor(-1, 47) gives 47 / 10 = 4.7, floored to 4,
        // then 40.
        return unscale(precision, Math.floor(noiseFree(scale(precision, v))));
    }

    /** Rounds v up to the given precision. */
    public static double precCeil(int precision, double v) {
        // precCeil(-2, 101) gives 1.01, ceiled to 2, then 200.
        return unscale(precision, Math.ceil(noiseFree(scale(precision, v))));
    }

    // v times 10^p, and back. A negative power divides by the exact 10^-p rather than
    // multiplying by the inexact 10^p, so 3000000 at -5 gives 30 and 30 gives back 3000000.
    private static double scale(int p, double v) {
        return p >= 0 ? v * pow10(p) : v / pow10(-p);
    }

    private static double unscale(int p, double v) {
        return p >= 0 ? v / pow10(p) : v * pow10(-p);
    }

    // A scaled value within a hair of a whole number is taken as that number, so that 0.3 * 10
    // floors to 3 and not 2.
    private static double noiseFree(double scaled) {
        double r = Math.rint(scaled);
        if (abs(scaled - r) < 1e-9 * Math.max(1.0, abs(scaled))) {
            return r;
        }
        return scaled;
    }

    /**
     * Returns the precision that suits labels over a range: the place of the leading digit of
     * half the range, e.g. 1000 gives -2, 83 gives -1 and 5 gives 0, so bounds rounded to it are
     * round numbers and the range still spans at least two steps of it.
     */
    public static int nicePrecision(double range) {
        range = abs(range);
        if (range == 0 || Double.isNaN(range) || Double.isInfinite(range)) {
            return 0;
        }
        // The 1e-9 nudge keeps a log that lands a hair under a whole number on that number, so
        // range 20 gives -1 and not 0.
        return -ifloor(log10(range / 2) + 1e-9);
    }

    /**
     * Returns the number of decimal places needed to show multiples of the increment, e.g. 0.25
     * gives 2 and 250 gives -1.
     */
    public static int tickBasedPrecision(double increment) {
        increment = abs(increment);
        if (increment == 0 || Double.isNaN(increment) || Double.isInfinite(increment)) {
            return 0;
        }
        // The search starts at the leading digit. For 0.25 it tries p = 1, where 0.25 rounds to
        // 0.2, then p = 2, which holds it exactly.
        int p = -ifloor(log10(increment));
        for (int i = 0; i < 15; i++, p++) {
            // It stops once rounding to p places moves the value by no more than a billionth of
            // itself. The bound of 15 steps caps the search for values with no exact decimal form.
            if (abs(precCorrect(p, increment) - increment) <= 1e-9 * increment) {
                break;
            }
        }
        return p;
    }

    /**
     * Picks round tick and number spacings for a rough spacing: the number spacing is 1, 2 or 5
     * times a power of ten, never finer than the precision can show; ticks fall halfway between.
     * @return x the tick spacing, y the number spacing
     */
    public static DoubleCoord calcTik(double rough, int precision) {
        double smallest = pow10(-precision);
        double num;
        if (rough <= 0 || Double.isNaN(rough) || Double.isInfinite(rough)) {
            // A non-positive or non-finite rough spacing falls back to the smallest step the
            // precision can show.
            num = smallest;
        } else {
            int e = ifloor(log10(rough));
            double base = pow10(e);
            // a hair over a step (rounding noise) still takes that step
            double f = rough / base - 1e-9;
            if (f <= 1.0) {
                num = base;
            } else if (f <= 2.0) {
                num = 2 * base;
            } else if (f <= 5.0) {
                num = 5 * base;
            } else {
                num = 10 * base;
            }
            // With rough 0.003 at precision 2, num 0.005 is raised to 0.01.
            if (num < smallest) {
                num = smallest;
            }
        }
        num = clean(num);
        return new DoubleCoord(clean(num / 2.0), num);
    }

    /**
     * Removes floating-point noise by keeping 12 significant digits.
     */
    static double clean(double v) {
        if (v == 0 || Double.isNaN(v) || Double.isInfinite(v)) {
            return v;
        }
        // new BigDecimal(double) holds the exact binary value, and rounding it to 12 significant
        // digits turns 0.30000000000000004 into 0.3.
        return new BigDecimal(v).round(new MathContext(12)).doubleValue();
    }

    /**
     * Formats a value with the given number of decimal places; a negative precision rounds to
     * tens, hundreds and so on.
     */
    public static String format(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        if (precision < 0) {
            // setScale only sets places after the point, so tens and hundreds are rounded here
            // first. At precision -2, 1234 becomes 1200 and prints "1200".
            value = precCorrect(precision, value);
        }
        // Double.toString gives the shortest decimal form, so HALF_UP rounds the digits as shown.
        // At 2 places, 2.675 gives "2.68".
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(Math.max(precision, 0), RoundingMode.HALF_UP);
        if (bd.signum() == 0) {
            bd = bd.abs();
        }
        return bd.toPlainString();
    }

    /**
     * Formats a decade label from its exponent: 2 gives "100", -1 gives "0.1".
     */
    public static String logFormat(int exponent) {
        // Exponent -3 formats 0.001 with 3 places. Exponent 2 formats 100 with none.
        return format(pow10(exponent), Math.max(0, -exponent));
    }

    /** Converts degrees to radians. */
    public static double degToRad(double deg) {
        return deg * Math.PI / 180.0;
    }

    // one full turn in each angle unit: 1 degrees, 2 radians, 3 grads
    private static double fullTurn(int unit) {
        if (unit == 2) {
            return 2 * Math.PI;
        } else if (unit == 3) {
            return 400.0;
        }
        return 360.0;
    }

    /**
     * Converts an angle between units (1 degrees, 2 radians, 3 grads).
     */
    public static double convertAngle(int fromUnit, int toUnit, double angle) {
        if (fromUnit == toUnit) {
            return angle;
        }
        // 90 degrees is 90 / 360 * 400 = 100 grads.
        return angle / fullTurn(fromUnit) * fullTurn(toUnit);
    }

    /**
     * Brings an angle into one turn, from 0 up to but not including a full turn.
     */
    public static double boundAngle(int unit, double angle) {
        double turn = fullTurn(unit);
        // Java's % keeps the sign of the dividend, so -90 degrees gives -90 here and 270 after a
        // turn is added.
        double a = angle % turn;
        if (a < 0) {
            a += turn;
        }
        // A tiny negative remainder plus a turn can round to exactly a full turn, which is folded
        // to 0 here.
        if (a >= turn) {
            a -= turn;
        }
        return a;
    }

    /**
     * Returns the position of an angle, measured from the origin base, as a fraction of a turn
     * from 0 up to 1.
     * @param unit unit of angle
     * @param angle the angle
     * @param originBase the zero direction, in radians
     * @param reversed true if angles run the other way
     */
    public static double getAngleRatio(int unit, double angle, double originBase, boolean reversed) {
        // The angle is taken to radians (unit 2) because originBase is in radians.
        double a = convertAngle(unit, 2, angle);
        if (reversed) {
            a = -a;
        }
        // 90 degrees with base 0 gives 0.25, or 0.75 when reversed.
        return boundAngle(2, a + originBase) / (2 * Math.PI);
    }

    /**
     * Returns the angle of a radar spoke: spokes are spread evenly round the circle.
     * @param unit the unit of the result
     * @param count number of spokes
     * @param index spoke index from 0
     * @param reversed true if spokes run the other way
     */
    public static double getRadarAngle(int unit, int count, int index, boolean reversed) {
        // No spokes returns 0 instead of dividing by zero.
        if (count <= 0) {
            return 0.0;
        }
        double turn = fullTurn(unit);
        // Four spokes in degrees sit at 0, 90, 180 and 270. Reversed, they sit at 0, 270, 180 and
        // 90.
        double a = turn * index / count;
        if (reversed) {
            a = boundAngle(unit, -a);
        }
        return a;
    }

    /**
     * Returns true if two colours are so alike that one would not show on the other.
     */
    public static boolean colorsNear(Color a, Color b) {
        if (a == null || b == null) {
            return false;
        }
        int d = Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen())
            + Math.abs(a.getBlue() - b.getBlue());
        // This is the sum of the red, green and blue differences, and alpha is ignored. White and
        // (240, 240, 240) give 45, so they count as near.
        return d < 60;
    }

    /**
     * Counts the occurrences of one string in another.
     */
    public static int countInString(String what, String in) {
        // An empty search string would match at every position without moving on, so it counts 0.
        if (what == null || in == null || what.length() == 0) {
            return 0;
        }
        int count = 0;
        int i = in.indexOf(what);
        while (i >= 0) {
            count++;
            // The search resumes after each match, so overlaps are not counted: "aa" occurs twice
            // in "aaaa".
            i = in.indexOf(what, i + what.length());
        }
        return count;
    }

    /**
     * Widens the size of a label in an italic font, whose last letter leans out of the measured
     * width.
     */
    public static void fudgeItalicLabel(Font f, Dimension d) {
        if (f != null && d != null && f.isItalic()) {
            // A label 16 pixels high gains 4 pixels of width.
            d.width += d.height / 4;
        }
    }
}
