package com.klg.jclass.chart;

import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.Serializable;

import javax.swing.CellRendererPane;

/**
  * The ChartText object is responsible for drawing a text string at any
  * orientation.  It's used, for example, to draw the axis title or units
  * string.  The actual drawing is done in the <i>draw()</i> method, which
  * is common to all ChartObjects.  Because this is a ChartText object, it
  * can draw a single line of text, but can't understand newlines that might
  * be embedded within the text string.
  */
public class ChartText extends ChartInteriorRegion implements Serializable 
{
	protected int    adjust     = CENTER;
	protected int    rotation   = DEG_0;
	protected String text       = null;
	protected JCAxis parentAxis = null;
	// this bit is true if the string represents HTML
	protected boolean   isHTML       = false;
	protected TextRenderer rendComp    = null;
	transient protected Image   buffer;

	//-------------------------------------------------------------------------
	// The following have nothing to do with the instance variables declared
	// above; they're constants representing constraint values.
	//-------------------------------------------------------------------------

	/** A constraint indicating to position to the left */
	public final static int LEFT    = 0;
	/** A constraint indicating to position center */
	public final static int CENTER  = LEFT + 1;
	/** A constraint indicating to position to the right */
	public final static int RIGHT   = CENTER + 1;

	// possible rotations
	/** A constraint indicating horizontal orientation */
	public final static int DEG_0   = 0;
	/** A constraint indicating vertical orientation */
	public final static int DEG_90  = DEG_0 + 1;
	/** A constraint indicating upside-down orientation */
	public final static int DEG_180 = DEG_90 + 1;
	/** A constraint indicating flipped orientation */
	public final static int DEG_270 = DEG_180 + 1;
	/** Use annotation rotation */
	public final static int DEG_OTHER = DEG_270 + 1;

	/**  Constructor */
	public ChartText(){
		super();
	};

	/** Constructor.
	    @param c    the chart in which to draw the text
	    @param text The text to draw.
	    @param axis the axis to use for the ChartText
	*/
	public ChartText(JCChart c, String text, JCAxis axis)
	{
		super();
		// The axis and text are set before the chart because setParentChart runs recalc, which
		// takes its font from the axis and its size from the text. setText only flags a change
		// once a chart is set.
		this.setParentAxis(axis);
		this.setText(text);
		this.setParentChart(c);
	} // constructor

	/** Constructor.
	    @param c    the chart in which to draw the text
	    @param text The text to draw.
	    @param region the parent region of the ChartText
	*/
	public ChartText(JCChart c, String text, ChartRegion region)
	{
		super();
		this.setParentRegion(region);
		this.setText(text);
		this.setParentChart(c);
	} // constructor

	void setParentAxis(JCAxis a){ this.parentAxis = a; }

	/**
	 * Obtain a font metrics object.
	 * @return FontMetrics The font metrics to use.
	 */
	public FontMetrics getFontMetrics(Font f)
	{
		FontMetrics fm = null;
		try {
			// The chart's query graphics is preferred, with the toolkit as a fallback. Any
			// exception is swallowed and null is returned.
			Graphics g = parentChart.getQueryGraphics();
			if (g != null) {
				fm = g.getFontMetrics(f);
			}
			else {
				fm = parentChart.getToolkit().getFontMetrics(f);
			}
		}
		catch (Exception e) {}
		return fm;
	}

	/**  Overridden draw method to properly use the rotation and adjust values
	     when positioning the text.
	*/
	public void draw(Graphics g) {
		// skip the drawing if the parent chart is undefined
		if (!visible || parentChart == null) {
			return;
		}
		Graphics g2 = null;
		if(g != null){
			// A transparent text with a background colour is painted as opaque for super.draw
			// only, and its flag is restored afterwards.
			boolean wasTransparent = transparent;
			// a transparent chart text with a background color
			// still paints its background
			if (transparent && background != null) {
				transparent = false;
			}
			super.draw(g);
			transparent = wasTransparent;
			// Colour, font and the rotation below are applied to a copy, so the caller's Graphics
			// is left unchanged. The copy is disposed at the end.
			g2 = g.create();
			g2.setColor(getForeground());
			g2.setFont(getFont());
		}

		if (text != null) {
			Rectangle r = getDrawingArea();
			Graphics2D g2d = (Graphics2D) g2;
			int width = 0, height = 0;
			double angle = 0.0;
			boolean doTransform = true;

			// Each turn rotates about the text's top-left corner and then shifts by the rotated
			// extent to bring it back into r. DEG_OTHER uses the axis's annotation angle only for
			// non-polar, non-radar axes; other cases, and text with no axis, are not transformed.
			if (rotation == DEG_90) {
				width = r.width;
				angle = Math.PI/2;
			}
			else if (rotation == DEG_180) {
				width = r.width;
				height = r.height;
				angle = Math.PI;
			}
			else if (rotation == DEG_270) {
				height = r.height + 1;
				angle = 1.5*Math.PI;    // 3 * ( Math.PI/2 );
			}
			else if (rotation == DEG_OTHER && parentAxis != null &&
			         !parentAxis.isPolar() && !parentAxis.isRadar()) {
				angle = parentAxis.getAnnotationRotationAngle(2);
			}
			else {
				doTransform = false;
			}

			// without graphics, only record the text's shape in the axis mapper
			if(g2 == null){
				if(parentAxis != null){
					Mapper m = parentAxis.getMapper();
					if(m != null){
						AffineTransform transform = new AffineTransform();
						JCChartArea ca = parentAxis.getChartArea();
						if(ca != null){
							Point p = ca.getLocation();
							Rectangle r1 = ca.getDrawingArea();
							// The recorded shape is offset by the chart area's location plus its
							// drawing-area origin.
							transform.translate(r1.x + p.x, r1.y + p.y);
						}
						if(doTransform){
							transform.translate(width, height);
							transform.rotate(angle, r.x, r.y);
						}
						m.addShape(transform.createTransformedShape(r));
					}
				}
				// This return skips the setChanged(false, 0) at the end, so the change flag stays
				// set.
				return;
			}

			if (doTransform) {
				g2d.translate(width, height);
				g2d.rotate(angle, r.x, r.y);
			}

			// this bit checks if the string is HTML, and uses a
			// TextRenderer to render it
			if(isHTML){
				ChartRegion region = (parentAxis == null) ? this.getParentRegion() : parentAxis.getParentRegion();
				CellRendererPane pane = region.getCellRendererPane();
				if ( pane != null ) {
					if (rendComp == null) {
						rendComp = new TextRenderer();
					}
					// At 90 and 270 degrees the region was sized with width and height swapped in
					// recalc, so they are swapped back here.
					if ((rotation == DEG_OTHER) || (rotation == DEG_0) || (rotation == DEG_180)) {
						rendComp.drawHTMLText(g2d, pane, region, text, this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
					}
					else {
						rendComp.drawHTMLText(g2d, pane, region, text, this.getLeft(), this.getTop(), this.getHeight(), this.getWidth());
					}
				}
			} else {
				FontMetrics fm = g2.getFontMetrics();
				if (text.length() > 0 && fm != null) {
					g2.drawString(text, r.x + 1,  r.y + 1 + fm.getAscent());
				}
			}
		}

		if (g2 != null)
			g2.dispose();

		setChanged(false, 0);
	}

	public void setRotation(int val) {
		if (val == rotation) return;
		rotation = val;
		// Parameter 2 is what recalc tests, so a rotation change makes the size be recomputed.
		// setAdjust flags parameter 1, which does not trigger that.
		setChanged(true, 2);
	}

	public int getRotation() {
		return rotation;
	}

	//--------------------------------------------------------------------
	/**
	 * Return the adjust of the ChartText
	 */
	public int getAdjust() { return adjust; }

	/**
	 * Set which side to anchor the ChartText from.
	 */
	public void setAdjust(int which)
	{
		if (which == adjust) return;
		switch (which)
		{
			case RIGHT:
			case CENTER:
			case LEFT:
				adjust = which;
				// mark it as pending recalculation
				setChanged(true, 1);
				break;
			default:
				throw new IllegalArgumentException("Invalid Adjust in ChartText.  Must be one " + "of LEFT, CENTER or RIGHT");
		}
	}

	/**
	 * Return the string for the ChartText
	 */
	public String getText() { return text; }

	/**
	 * Set the text for the ChartText, tell the parent to update itself.
	 */
	public void setText(String text) { setText(text, true); }

	/**
	 * Set the text for the ChartText. If updateVisible is true then tell the parent to update itself.
	 */
	public void setText(String text, boolean updateVisible) {
		this.text = text;

		// This flag picks both the drawing path and the sizing path.
		if(TextRenderer.isHTML(this.text)){
			isHTML = true;
		}else{
			isHTML = false;
		}
		if(updateVisible){
			setVisible(true);
		}
		// if the chart is not constructed yet, then
		// ignore the set data
		if (parentChart == null) {
			return;
		}
		setChanged(true, 2);
	}

	// recalc may also do repositioning
	protected void recalc(boolean doReposition) {
		int parameter = 0;
		// The size is rebuilt when parameter 2 is flagged or when repositioning is requested, but
		// the flag is cleared only in the first case.
		if (isChanged(2)) {
			parameter = 1;
		} else if (!doReposition) {
			return;
		}
		java.awt.Dimension size = calcSize();
		if (size.width == 0 || size.height == 0) {
			setSize(0,0);
		} else
		if (rotation == DEG_90 || rotation == DEG_270) {
			// Quarter turns store the measured size swapped; a zero in either dimension collapses
			// the text to 0x0.
			setSize(size.height, size.width);
		} else {
			setSize(size.width, size.height);
		}
		if (parameter == 1) {
			// we just recalculated
			setChanged(false, 0);
		}
	}

	public void recalc() {
		recalc(false);
	}

	public void setParentChart(JCChart c){
		super.setParentChart(c);
		setChanged(true, 2, false);
		recalc();
	}

	/**
	 * Calculate the size for the chart text
	 */
	protected Dimension calcSize() {
		if(isHTML){
			if (rendComp == null) {
				rendComp = new TextRenderer();
			}
			return rendComp.calcHTMLTextSize(text);
		}

		Font f = getFont();
		if(f == null){
			return new Dimension(0, 0);
		}
		FontMetrics fm = getFontMetrics(getFont());
		if (fm == null) {
			return new Dimension(0, 0);
		}
		else {
			if (text == null) {
				// Null text still takes one line's height, with zero width.
				return new Dimension(0, fm.getHeight());
			}
			else {
				Dimension tempDim = new Dimension(fm.stringWidth(text),
										fm.getHeight());
				JCChartUtil.fudgeItalicLabel(f, tempDim);
				return tempDim;
			}
		}
	}

	/**
	 * Calculate the size for a chart text line.
	 */
	public Dimension calcLineSize() {
		if(isHTML){
			// Lines are counted as 1 plus each <p>, <br>, <P> and <BR>. Other letter cases are not
			// counted. Example: "a<br>b<p>c" at height 60 gives 3 lines of 20.
			int lines = 1;
			lines += JCChartUtil.countInString("<p>", text);
			lines += JCChartUtil.countInString("<br>", text);
			lines += JCChartUtil.countInString("<P>", text);
			lines += JCChartUtil.countInString("<BR>", text);
			return new Dimension(getWidth(), this.getHeight()/lines);
		}

		Font f = getFont();
		if(f == null){
			return new Dimension(0, 0);
		}
		FontMetrics fm = getFontMetrics(f);
		if (fm == null) {
			return new Dimension(0, 0);
		}
		// Plain text reports the font ascent, not the full line height.
		return new Dimension(getWidth(), fm.getAscent());
	}

	/*
		In order to make DataPoint labels be able to inherit
		some properties from their parent JCChart or ChartText,
		we override the getXXX() methods
	*/
	public Color getForeground(){
		// Inherited in this order: own colour, parent region, axis, then chart.
		Color c = foreground;
		if(c == null && parentRegion != null){
			c = parentRegion.getForeground();
		}
		if(c == null && parentAxis != null){
			c = parentAxis.getForeground();
		}
		if(c == null && parentChart != null){
			c = parentChart.getForeground();
		}
		return c;
	}

	public Color getBackground(){
		Color c = background;
		if(c == null && parentAxis != null){
			c = parentAxis.getBackground();
		}
		if(c == null && parentChart != null){
			// The chart's background is inherited only when the chart is opaque. Unlike the
			// foreground, the parent region is not consulted.
			c = parentChart.isOpaque() ? parentChart.getBackground() : null;
		}
		return c;
	}

	public Font getFont() {
		Font f = font;
		if(f == null && parentAxis != null){
			f = parentAxis.getFont();
		}
		if(f == null && parentChart != null){
			f = parentChart.getFont();
		}
		return f;
	}

	/**
	 * PreferredSize() needs to be overridden to take into account the size.
	 * This method is called by the layout manager.
	 */
	public Dimension preferredSize() {
		// recalc(false) recomputes the size only when a parameter 2 change is pending.
		this.recalc();
		return this.size();
	}

	public String toString() {
		if (text == null) {
			return super.toString();
		}
		return text;
	}
} // ChartText
