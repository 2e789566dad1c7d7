package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.util.Arrays;

/**
* Line style properties for line-type objects.
All line features such as width, color and pattern
can be configured.
For dashed line types, the line appearance can be customized.
The line style may also be used for drawing filled polygon outlines, 
as JCLineStyle also defines the join type and line end shapes that 
may be used when drawing connected line segments.
*/
public class JCLineStyle extends JCStyle {

	protected int join = 0,
		cap = 0,
		pattern = 1,
		width = 1,
		colorIndex;

	protected Color color = null;

	// constants for pattern
	public static final int NONE = 0;
	public static final int SOLID = 1;
	public static final int LONG_DASH = 2;
	public static final int SHORT_DASH = 3;
	public static final int LSL_DASH = 4;
	public static final int DASH_DOT = 5;
	public static final int CUSTOM = 6;

	//----------------------------------------------------------
	// various default dash array prototypes
	//----------------------------------------------------------
	public static final float[] LONG_DASH_ARRAY = new float[] { 10.0f, 10.0f };
	public static final float[] SHORT_DASH_ARRAY = new float[] { 5.0f, 10.0f };
	public static final float[] LSL_DASH_ARRAY = new float[] { 10.0f, 10.0f,
			5.0f, 10.0f };
	public static final float[] DASH_DOT_ARRAY = new float[] { 10.0f, 10.0f,
			1.0f, 10.0f };
	public static final float[] LEGEND_LONG_DASH_ARRAY = new float[] { 5.0f,
			5.0f };
	public static final float[] LEGEND_SHORT_DASH_ARRAY = new float[] { 2.5f,
			5.0f };
	public static final float[] LEGEND_LSL_DASH_ARRAY = new float[] { 5.0f,
			5.0f, 2.5f, 5.0f };
	public static final float[] LEGEND_DASH_DOT_ARRAY = new float[] { 5.0f,
			5.0f, 1.0f, 5.0f };
	protected float[] dashArray = null;
	protected float[] legendDashArray = null;

	// cached arrays for polygon outline construction
	protected int[] xp = null;
	protected int[] yp = null;

	/**
	* Creates a default line style with the given width, color, and pattern.
	* @param w width in pixels
	* @param c Color
	* @param p pattern specified with constants defined in this class
	*/
	public JCLineStyle(int w, Color c, int p) {
		this.width = w;
		this.color = c;
		this.pattern = p;
		this.join = BasicStroke.JOIN_MITER;
		this.cap = BasicStroke.CAP_BUTT;
		updateDashArray();
	}

	/**
	* Creates a line style with the given parameters.
	* @param w width in pixels
	* @param c Color
	* @param p pattern specified with constants defined in this class
	* @param cap the line cap style, as passed to BasicStroke
	* @param join the line join style, as passed to BasicStroke
	*/
	public JCLineStyle(int w, Color c, int p, int cap, int join) {
		this(w, c, p, cap, join, null, null);
	}

	/**
	* Creates a line style with the given parameters.
	* If a custom line pattern is being defined by the application developer, 
	* the dashArray and legendDashArray parameters must be defined a 
	* non-null values.
	* The dashArray provides information about the actual pattern to use 
	* when drawing the line. The legend dash array
	* defines the pattern used in drawing the symbol for the line style
	* in the legend box.
	* @param w width in pixels
	* @param c Color
	* @param p pattern specified with constants defined in this class
	* @param cap the line cap style, as passed to BasicStroke
	* @param join the line join style, as passed to BasicStroke
	* @param dashArray a float array defining the custom line pattern
	* @param legendDashArray a float array defining the custom line pattern for the line appearing in the legend box
	*/
	public JCLineStyle(int w, Color c, int p, int cap, int join,
			float[] dashArray, float[] legendDashArray) {
		this.width = w;
		this.color = c;
		this.pattern = p;
		this.cap = cap;
		this.join = join;
		this.dashArray = dashArray;
		if (legendDashArray != null) {
			this.legendDashArray = legendDashArray;
		} else {
			this.legendDashArray = dashArray;
		}
		updateDashArray();
	}

	/**
	* Creates the default line style for the next line of the given chart.
	*/
	public static JCLineStyle makeDefault(JCChart chart) {
		// getDefaultColor advances the chart's color index, so each call to makeDefault takes the
		// next color.
		JCLineStyle res = new JCLineStyle(1, getDefaultColor(chart),
				getDefaultPattern(chart));
		// remember the index of the color just taken from the chart
		int colorIndex = 0;
		if (chart != null) {
			colorIndex = chart.getLineColorIndex();
			// Steps back one place, with wraparound, to the index that was current before the
			// advance. If a background-clash skip advanced it twice, this gives the skipped
			// color's index instead.
			if (colorIndex == 0) {
				colorIndex = JCStyle.defaultColors.length - 1;
			} else {
				colorIndex--;
			}
		}
		res.colorIndex = colorIndex;
		return res;
	}

	/**
	* Sets the color, width and pattern without scaling the dash pattern.
	*/
	public boolean updateGraphics(Graphics g) {
		return updateGraphics(g, -1);
	}

	/**
	* Sets the color, width and pattern of the points. 
	* This method must be called prior to drawing the object.
	* @param g the Graphics context for the current chart.
	* @param numPoints the number of points to be drawn
	*/
	public boolean updateGraphics(Graphics g, int numPoints) {
		// Returns false, and sets no color or stroke, when nothing should be drawn. Callers skip
		// drawing and skip resetGraphics on false.
		if (pattern == JCLineStyle.NONE || width <= 0) {
			return false;
		}

		if (color != null && !g.getColor().equals(color)) {
			g.setColor(color);
		}

		// This cast requires a Graphics2D context. A plain Graphics throws ClassCastException.
		Graphics2D g2d = (Graphics2D) g;

		if (pattern == JCLineStyle.SOLID) {
			g2d.setStroke(new BasicStroke(width, cap, join));
		}

		else {
			if (numPoints > 0) {

				float total = 0.0f;
				// A non-SOLID pattern with a null dash array, which a CUSTOM style built with null
				// arrays has, fails here with a NullPointerException.
				int numDotsDashes = dashArray.length;
				for (int i = 0; i < numDotsDashes; ++i) {
					total += dashArray[i];
				}
				// make sure to add on the gap as well as return off the dot dash
				total = total + dashArray[0];
				// count how many dashes and dots will be drawn very small
				float[] scaledArray = new float[numDotsDashes + 1];
				int numSmall = 0;
				for (int i = 0; i < scaledArray.length; ++i) {
					float val;
					if (i == scaledArray.length - 1) {
						val = dashArray[0];
					} else {
						val = dashArray[i];
					}
					// A segment is "small" when it would span less than one whole unit at this
					// point count. With 30 points and total 30, a 1.0 entry in DASH_DOT_ARRAY
					// floors to 1 and stays; with 20 points it floors to 0 and becomes small.
					float numCycles = (float) Math.floor((numPoints / total) * val);
					if (numCycles < 1) {
						numSmall++;
					}
				}
				// remove the small ones from the total, counting each as 1
				float remainingTotal = total - numSmall;
				// for the rest be bounded by number of points
				float boundPts = numPoints - numSmall;
				for (int i = 0; i < scaledArray.length; ++i) {
					float val;
					if (i == scaledArray.length - 1) {
						val = dashArray[0];
					} else {
						val = dashArray[i];
					}
					float numCycles = (float) Math.floor((numPoints / total) * val);
					if (numCycles < 1) {
						val = 1.0f; // too small to display as intended
					} else {
						// The segment is rescaled so that the non-small entries sum to boundPts.
						// For LONG_DASH with 60 points, each entry becomes 60/30*10 = 20.
						val = (boundPts / remainingTotal) * val;
					}
					scaledArray[i] = val;
				}
				// reassign
				g2d.setStroke(new BasicStroke(width, cap, join,
						10.0f, scaledArray, 0.0f));
				return true;
			}
			// With numPoints <= 0, which includes the one-argument overload's -1, the dash array
			// is used unscaled.
			g2d.setStroke(new BasicStroke(width, cap, join,
					10.0f, dashArray, 0.0f));
		}
		return true;
	}

	/**
	* Restore the default Stroke
	*/
	public void resetGraphics(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The stroke is reset to width 1 with BasicStroke defaults, not to the stroke the context
		// had before updateGraphics.
		g2d.setStroke(new BasicStroke(1.0f));
	}

	/**
	* Draws with this line style
	*/
	public void draw(Graphics g, int x1, int y1, int x2, int y2) {
		draw(g, x1, y1, x2, y2, null);
	}

	/**
	* Draws with this line style
	*/
	public void draw(Graphics g, int x1, int y1, int x2, int y2, Color c) {
		if (!updateGraphics(g)) {
			return;
		}

		// An explicit color given here overrides the style color set by updateGraphics, for this
		// draw only.
		if (c != null && !g.getColor().equals(c)) {
			g.setColor(c);
		}

		drawLine(g, x1, y1, x2, y2);

		resetGraphics(g);
	}

	/**
	* Draws a line from (x1,y1) to (x2,y2) with the current graphics settings
	*/
	public void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	* Draws a line from (x1,y1) to (x2,y2)
	*/
	public void drawLine(Graphics g, double x1, double y1, double x2, double y2) {
		// Unlike the int overload, this method applies the style itself and never calls
		// resetGraphics, so the stroke stays set on g afterwards.
		if (updateGraphics(g)) {
			Graphics2D g2d = (Graphics2D) g;
			Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
			g2d.draw(line);
		}
	}

	/**
	* Draws a line of the current width as a filled shape,
	* clipped to the plot range given by plotStart and plotEnd.
	*/
	public void drawSquaredLine(Graphics g, int x1, int y1, int x2, int y2,
			boolean vertical, int inoff, int plotStart, int plotEnd) {
		// This method never calls updateGraphics. It fills with g's current color and ignores
		// pattern, cap and join.
		int x, y, l, w;
		// if thickness equals one, then just call drawLine.
		if (width == 1) {
			g.drawLine(x1, y1, x2, y2);
			return;
		}

		// completely vertical line
		if (x1 == x2) {
			y = Math.min(y1, y2);
			l = Math.abs(y2 - y1);
			if (!vertical) {
				// The band is centred on the line. width/2 rounds down, so an even width puts the
				// extra pixel on the low side. Width 4 at x1=10 fills x from 8 to 11.
				x = x1 - (width / 2);
				w = width;
				// l + 1 makes the fill include both endpoints, as drawLine does.
				g.fillRect(x, y, w, l + 1);
			} else {
				w = width;
				x = x1 - (width / 2);

				// clip the line to the frame
				if (x < plotStart) {
					w -= (plotStart - x);
					x = plotStart;
				} else if (x + w > plotEnd) {
					w -= ((x + w) - plotEnd);
				}

				g.fillRect(x, y, w, l + 1);
			}
		}

		// completely horizontal line
		else if (y1 == y2) {
			x = Math.min(x1, x2);
			l = Math.abs(x2 - x1);
			if (!vertical) {
				y = y1 - (width / 2);
				w = width;
				// clip the line to the frame
				if (y < plotStart) {
					w -= (plotStart - y);
					y = plotStart;
				} else if (y + w > plotEnd) {
					w -= ((y + w) - plotEnd);
				}
				g.fillRect(x, y, l + 1, w);
			} else {
				y = y1 - (width / 2);
				g.fillRect(x, y, l + 1, width);
			}
		}

		// line is slanted
		else {
			// initialize polygon arrays if not already done
			if (xp == null || yp == null) {
				// The arrays are reused across calls, so they belong to this style and are
				// overwritten on every slanted draw.
				xp = new int[4];
				yp = new int[4];
			}
			if (!vertical) {
				// f1 + f2 == width for odd and even widths alike. Width 5 gives 2 below and 3
				// above.
				int f1 = (width / 2);
				int f2 = (width + 1) / 2;
				xp[0] = x1;
				yp[0] = y1 + f1;
				xp[1] = x2;
				yp[1] = y2 + f1;
				xp[2] = x2;
				yp[2] = y2 - f2;
				xp[3] = x1;
				yp[3] = y1 - f2;

				// clip the line to the frame
				for (int i = 0; i < 4; ++i) {
					int off = 0;
					// The corners at the (x2,y2) end, indices 1 and 2, are clamped against a range
					// shifted by inoff. Corners 0 and 3 use the plain frame.
					if (i == 1 || i == 2) {
						off = inoff;
					}
					if (yp[i] < plotStart + off) {
						yp[i] = plotStart + off;
					} else if (yp[i] > plotEnd + off) {
						yp[i] = plotEnd + off;
					}
				}
			} else {
				int f1 = (width / 2);
				int f2 = (width + 1) / 2;
				xp[0] = x1 + f1;
				yp[0] = y1;
				xp[1] = x2 + f1;
				// One pixel is added to y on the second end so the fill includes the last row.
				yp[1] = y2 + 1;
				xp[2] = x2 - f2;
				yp[2] = y2 + 1;
				xp[3] = x1 - f2;
				yp[3] = y1;
				// clip the line to the frame
				for (int i = 0; i < 4; ++i) {
					int off = 0;
					if (i == 1 || i == 2) {
						off = inoff;
					}
					if (xp[i] < plotStart + off) {
						xp[i] = plotStart + off;
					} else if (xp[i] >= plotEnd + off) {
						xp[i] = plotEnd + off;
					}
				}
			}

			g.fillPolygon(xp, yp, 4);
		}
	}

	/**
	* Draws a rectangular outline with this line style
	*/
	public void drawRect(Graphics g, int x, int y, int w, int h) {
		if (updateGraphics(g)) {
			g.drawRect(x, y, w, h);
			resetGraphics(g);
		}
	}

	/**
	* Draws a solid rectangle with this line style
	*/
	public void fillRect(Graphics g, int x, int y, int w, int h) {
		if (updateGraphics(g)) {
			g.fillRect(x, y, w, h);
			resetGraphics(g);
		}
	}

	/**
	* Draws a circle outline with this line style
	*/
	public void drawCircle(Graphics g, int x, int y, int r) {
		if (updateGraphics(g)) {
			// r is a radius. The bounding box is 2r square, centred on (x, y).
			g.drawArc(x - r, y - r, r * 2, r * 2, 0, 360);
			resetGraphics(g);
		}
	}

	/**
	* Draws an arc with this line style
	*/
	public void drawArc(Graphics g, double x, double y, double w, double h,
			double startAngle, double arcAngle) {
		// Like drawLine(double...), this method leaves the stroke set afterwards.
		if (updateGraphics(g)) {
			Graphics2D g2d = (Graphics2D) g;
			Arc2D.Double arc = new Arc2D.Double(x, y, w, h, startAngle,
					arcAngle, Arc2D.OPEN);
			g2d.draw(arc);
		}
	}

	/**
	* Retrieves the pattern property of this line style
	*/
	public int getPattern() {
		return pattern;
	}

	/**
	* Sets the pattern property of this line style
	* @param p the pattern specified with constants defined in this class
	*/
	public void setPattern(final int p) {
		// An unchanged value returns early, so there is no change notification and no reset of the
		// dash arrays.
		if (p == pattern) {
			return;
		}
		// CUSTOM is rejected here. It can only be set through setPattern(float[], float[]).
		switch (p) {
		case JCLineStyle.NONE:
		case JCLineStyle.SOLID:
		case JCLineStyle.LONG_DASH:
		case JCLineStyle.SHORT_DASH:
		case JCLineStyle.LSL_DASH:
		case JCLineStyle.DASH_DOT:
			pattern = p;
			break;

		default:
			throw new IllegalArgumentException(
					"Invalid value for Pattern in JCLineStyle.  Should be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT");
		}
		updateDashArray();
		setChanged(true, 17);
	}

	/**
	* Sets the line pattern to a custom-defined array and its legends array.
	* @param dashArray	the array defining the custom line pattern.
	* @param legendDashArray the same pattern array for display in the legend.
	*/
	public void setPattern(float[] dashArray, float[] legendDashArray) {
		// The arrays are stored by reference, not copied. A null legend array falls back to the
		// main array.
		pattern = JCLineStyle.CUSTOM;
		this.dashArray = dashArray;
		if (legendDashArray != null) {
			this.legendDashArray = legendDashArray;
		} else {
			this.legendDashArray = dashArray;
		}
		setChanged(true, 17);
	}

	/**
	* Returns the dash pattern associated for the CUSTOM type
	*/
	public float[] getCustomPatternArray() {
		return dashArray;
	}

	/**
	* Returns the dash pattern associated for the CUSTOM type
	*/
	public float[] getCustomLegendPatternArray() {
		return legendDashArray;
	}

	/**
	* updates the arrays
	*/
	private void updateDashArray() {
		// Every preset uses the same array for the line and the legend. The LEGEND_* arrays are
		// not assigned here.
		switch (pattern) {
		case JCLineStyle.NONE:
		case JCLineStyle.SOLID:
			dashArray = null;
			legendDashArray = null;
			break;
		case JCLineStyle.LONG_DASH:
			// The shared static arrays are assigned, not copied. Code that changes these arrays
			// changes them for every style.
			dashArray = JCLineStyle.LONG_DASH_ARRAY;
			legendDashArray = JCLineStyle.LONG_DASH_ARRAY;
			break;
		case JCLineStyle.SHORT_DASH:
			dashArray = JCLineStyle.SHORT_DASH_ARRAY;
			legendDashArray = JCLineStyle.SHORT_DASH_ARRAY;
			break;
		case JCLineStyle.LSL_DASH:
			dashArray = JCLineStyle.LSL_DASH_ARRAY;
			legendDashArray = JCLineStyle.LSL_DASH_ARRAY;
			break;
		case JCLineStyle.DASH_DOT:
			dashArray = JCLineStyle.DASH_DOT_ARRAY;
			legendDashArray = JCLineStyle.DASH_DOT_ARRAY;
			break;
		case JCLineStyle.CUSTOM:
			// leave the allocated ones as they are
			break;
		default:
			dashArray = null;
			legendDashArray = null;
			break;
		}
	}

	/**
	* Retrieves the width property of this line style
	*/
	public int getWidth() {
		return width;
	}

	/**
	* Sets the width property of this line style
	* @param w width in pixels
	*/
	public void setWidth(final int w) {
		if (width == w) {
			return;
		}
		width = w;
		setChanged(true, 18);
	}

	/**
	* Returns the color property of this line style
	*/
	public Color getColor() {
		return color;
	}

	/**
	* Sets the color property of this line style
	* @param c Color
	*/
	public void setColor(final Color c) {
		// This compares references, so an equal but different Color instance still counts as a
		// change and notifies.
		if (color == c) {
			return;
		}
		color = c;
		setChanged(true, 17);
	}

	/**
	* Returns the index of this style's color in the default colors.
	*/
	public int getColorIndex() {
		return colorIndex;
	}

	/**
	* Picks the next default color for the chart and advances its line color index.
	*/
	static Color getDefaultColor(JCChart jc) {
		Color res;

		// if no plot return default
		if (jc == null) {
			res = JCStyle.defaultColors[0];
		} else {
			int colorIndex = jc.getLineColorIndex();
			// The index is advanced past the color just taken and wraps to 0 at the end of
			// defaultColors.
			res = JCStyle.defaultColors[colorIndex++];
			if (colorIndex >= JCStyle.defaultColors.length) {
				colorIndex = 0;
			}

			// if color is no good select next
			if (jc != null && jc.getChartArea() != null) {
				Color bkg = jc.getChartArea().getPlotArea().getBackground();
				// A color too close to the plot background is replaced by the next one. Only one
				// skip is made.
				if (JCChartUtil.colorsNear(res, bkg)) {
					res = JCStyle.defaultColors[colorIndex++];
					if (colorIndex >= JCStyle.defaultColors.length) {
						colorIndex = 0;
					}
				}
			}

			// update index in jc chart
			jc.setLineColorIndex(colorIndex);
		}
		return res;
	}

	/**
	* Returns the default pattern, always SOLID.
	*/
	static int getDefaultPattern(JCChart jc) {
		return JCLineStyle.SOLID;
	}

	// Joint styles:

	public int getJoin() {
		return join;
	}

	public void setJoin(final int style) {
		if (style == join) {
			return;
		}
		join = style;
		setChanged(true, 17);
	}

	public int getCap() {
		return cap;
	}

	public void setCap(final int style) {
		if (style == cap) {
			return;
		}
		cap = style;
		setChanged(true, 17);
	}

	private boolean isSameColor(final Color c2) {
		if (color == null) {
			return c2 == null;
		}
		return color.equals(c2);
	}

	public boolean equals(final Object o) {
		// The classes must match exactly, so a subclass instance never equals a JCLineStyle. This
		// keeps equals symmetric.
		if (o == null || !o.getClass().equals(getClass())) {
			return false;
		}
		JCLineStyle ls = (JCLineStyle) o;
		if (this == ls) {
			return true;
		}
		// The arrays are compared by content, consistent with the element-wise hash in hashCode.
		return ls.getJoin() == join && ls.getCap() == cap
				&& ls.getPattern() == pattern && ls.getWidth() == width
				&& isSameColor(ls.getColor())
				&& Arrays.equals(ls.getCustomPatternArray(), dashArray)
				&& Arrays.equals(ls.getCustomLegendPatternArray(), legendDashArray);
	}

	public int hashCode() {
		int hash = 17;

		int colorCode = (color == null ? 0 : color.hashCode());
		hash = 37 * hash + join;
		hash = 37 * hash + cap;
		hash = 37 * hash + pattern;
		hash = 37 * hash + width;
		hash = 37 * hash + colorCode;
		hash = 37 * hash + getArrayHashCode(dashArray);
		hash = 37 * hash + getArrayHashCode(legendDashArray);
		return hash;
	}

	private int getArrayHashCode(float[] arr) {
		int hash = 0;
		if (arr != null) {
			for (int i = 0; i < arr.length; ++i) {
				// Hashes the element bits, so equal contents give equal hashes. A null array and
				// an empty array both hash to 0.
				hash = 37 * hash + Float.floatToIntBits(arr[i]);
			}
		}
		return hash;
	}

}
