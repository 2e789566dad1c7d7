/*
 * Base class for the objects that lay out and transform one JCAxis. makeAxisHandler chooses a
 * circular or rectangular, log or linear subclass and binds it to the axis. Scale-specific work
 * such as precision, range, translation, tick labels and the annotation defaults is delegated to
 * the axisScaleHandler that each subclass supplies. The shared code measures annotation labels,
 * picks the origin, maps values to pixels through scale and shift, and draws tick marks for each
 * annotation that asks for one.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

abstract class AxisHandler {
    protected static final int ANNO_PADDING = 2;
    JCAxis parent = null;
    double shift;
    double scale = 1.0;
    /**
     * setParent dereferences this field, so a subclass must assign it in its constructor.
     * makeAxisHandler calls setParent straight after creating the instance.
     */
    AxisScaleHandler axisScaleHandler = null;

    void setParent(JCAxis p) {
	parent = p;
	axisScaleHandler.setParent(p);
    }

    static AxisHandler makeAxisHandler(JCAxis axis) {
	AxisHandler handler = null;
	try {
	    String cls = null;
	    // Polar and radar axes use the circular handlers. The circular log handler is chosen only
	    // for a logarithmic vertical axis; otherwise the linear handler is used. A failure in
	    // loading or creating the class leaves handler null, and null is returned.
	    if (axis.isPolar() || axis.isRadar()) {
		 if (axis.logarithmic && axis.i_vertical) {
		     cls = "com.klg.jclass.chart.CircularChartLogAxisHandler";
		 } else {
		     cls = "com.klg.jclass.chart.CircularChartLinearAxisHandler";
		 }
	     } else if (axis.logarithmic) {
		 cls = "com.klg.jclass.chart.RectangularChartLogAxisHandler";
	     } else {
		 cls = "com.klg.jclass.chart.RectangularChartLinearAxisHandler";
	     }
	    handler = (AxisHandler)Class.forName(cls).newInstance();
	} catch (Exception e) {
	}
	if (handler != null) {
	    handler.setParent(axis);
	}
	return handler;
    }

    /**
     * Uses the chart's query graphics when there is one and falls back to the toolkit otherwise.
     * Any exception gives null, and callers treat that as "cannot measure".
     */
    protected FontMetrics getFontMetrics()
    {
	JCChart chart = parent.getParentChart();
	FontMetrics fm = null;
	try {
	    Graphics g = chart.getQueryGraphics();
	    if (g != null)
		fm = g.getFontMetrics(parent.getFont());
	    else
		fm = chart.getToolkit().getFontMetrics(parent.getFont());
	} catch (Exception e) {
	}
	return fm;
    }


    /**
     * A ChartText returned by the label generator measures itself. Any other object is measured as
     * its string, using string width by font height. Without a generator, the scale handler's
     * formatted value is measured instead.
     */
    Dimension getAnnoDimension(double val , int precision) {
	FontMetrics fm = getFontMetrics();
	if( fm == null) {
	    return null;
	}
	Dimension dim = null;
	if( parent.labelGenerator != null) {
	    Object obj = parent.labelGenerator.makeLabel( val, precision);
	    if( obj == null) {
		return null;
	    }
	    if( obj instanceof ChartText) {
		ChartText text = (ChartText) obj;
		text.setParentChart( parent.getParentChart());
		dim = new Dimension( text.getWidth(), text.getHeight());
	    }
	    else {
		String str = null;
		if ( obj instanceof String) {
		    str = (String)obj;
		} else {
		    str = obj.toString();
		}
		dim = new Dimension( fm.stringWidth( str), fm.getHeight());
	    }
	}
	else {
	    String str = axisScaleHandler.format( val, precision);
	    dim = new Dimension( fm.stringWidth( str), fm.getHeight());
	}
	return dim;
    }

    /**
     * Grows dim in place so that it fits this label; it never shrinks it. For example, a 40x12
     * label at rotation 1 on a 0x0 dim gives 12 wide by 40 tall.
     */
    void getAnnotationExtent( Dimension dim, double val, int precision) {
	Dimension anno_dim = getAnnoDimension( val, precision);

	if ( anno_dim == null) {
	    return;
	}
	// rotations 1 and 3 turn the annotation on its side
	if ( (parent.annotationRotation == 1) || (parent.annotationRotation == 3)) {
	    if ( dim.width < anno_dim.height) {
		dim.width = anno_dim.height;
	    }
	    if ( dim.height < anno_dim.width) {
		dim.height = anno_dim.width;
	    }
	} else {
	    if ( dim.width < anno_dim.width) {
		dim.width = anno_dim.width;
	    }
	    if ( dim.height < anno_dim.height) {
		dim.height = anno_dim.height;
	    }
	}
    }
    double calcOrigin( double min, double max)
    {
	double origin_val = 0.0;
	if( parent.origin.isDefault) {
	    // Placement 0 uses 0 when the range spans zero, otherwise min: min -5, max 20 gives 0,
	    // while min 5, max 20 gives 5. Any placement outside 0 to 3 leaves 0.0.
	    switch( parent.originPlacement.value) {
	    case 0:
		if ( min <= 0 && max >= 0) {
		    origin_val = 0;
		} else {
		    origin_val = min;
		}
		break;
	    case 1:
		origin_val = min;
		break;
	    case 2:
		origin_val = max;
		break;
	    case 3:
		origin_val = 0.0;
		break;
	    }
	}
	else {
	    origin_val = parent.origin.value;
	}
	return origin_val;
    }

    int calcRotatedAnnoSpacing( double annoAxisStartVal, double annoAxisEndVal) {
	int requiredlen = 0;
	double rotateAngle = parent.getAnnotationRotationAngle( 2);
	AnnotationHandler annotationHandler = parent.getAnnotationHandler();
	Vector userLabels = annotationHandler.userValueLabels;
	// With annotation method 0 or no user labels, only the labels at the two ends of the axis are
	// measured. Otherwise every user label is measured, and the widest rotated extent is kept.
	if ( (parent.getAnnotationMethod( ) == 0) || (userLabels == null) || (!(userLabels.size() > 0))) {
	    int dim1len = 0;
	    int dim2len = 0;
	    Dimension annoDim = getAnnoDimension( annoAxisStartVal, parent.getPrecision());
	    if ( annoDim != null) {
		dim1len = annotationHandler.calcRotatedAnnoSpacing( annoDim.width, annoDim.height, rotateAngle);
	    }
	    annoDim = getAnnoDimension( annoAxisEndVal, parent.getPrecision());
	    if ( annoDim != null) {
		dim2len = annotationHandler.calcRotatedAnnoSpacing( annoDim.width, annoDim.height, rotateAngle);
	    }
	    requiredlen = Math.max( dim1len, dim2len);
	} else {
	    int len1 = 0;
	    for( int idx = 0; idx < userLabels.size(); idx++) {
		JCValueLabel ann = (JCValueLabel) userLabels.elementAt(idx);
		ChartText text = ann.getChartText();
		len1 = annotationHandler.calcRotatedAnnoSpacing( text.width.value, text.height.value, rotateAngle);
		requiredlen = Math.max( len1, requiredlen);
	    }
	}
	return requiredlen;
    }

    /**
     * Draws a tick only for those annotations that ask for one, all at the axis line's position.
     */
    void drawTicks(Graphics g) {

        if ( parent == null) {
            return;
        }
	int intersection_val = parent.linePosition();
	Vector annotations = parent.getAnnotations();
	for ( int i = 0; i <  annotations.size(); i++) {
	    JCValueLabel ann = (JCValueLabel)annotations.elementAt(i);
	    if ( ann.isDrawTick()) {
		drawTickMark( g, ann, intersection_val);
	    }
	}
    }

    /**
     * Sets scale and shift so that pixel = value*scale + shift. For example, values 0 to 100 over
     * length 200 with pixelStart 50 give scale 2 and shift 50. When reversed, the length becomes
     * -200 and shift becomes 250, so 100 maps to 50. A near-zero linear range falls back to
     * identity.
     */
    protected void computeTransformation( double val1, double val2, int length) {
	double error = JCChartUtil.calcError( parent.getPrecision());
	if ( parent.reversed) {
	    length = -length;
	}
	if ( !parent.logarithmic && Math.abs( val2 - val1) < error) {
	    scale = 1.0;
	    shift = 0.0;
	} else {
	    double range = val2 - val1;
	    scale = (range != 0 ? length / range : 0);
	    int pixstart = parent.pixelStart();
	    if ( length < 0) {
		shift = pixstart - val2 * scale;
	    } else {
		shift = pixstart - val1 * scale;
	    }
	}
    }

    abstract void calcParams();

    void calcPrecision() {
	axisScaleHandler.calcPrecision();
    }

    double range() {
	return axisScaleHandler.range();
    }

    abstract void calcTransformation();

    void translate(double pixel) {
	axisScaleHandler.translate(pixel);
    }

    protected void makeTickLabels(JCAnno anno) {
	axisScaleHandler.makeTickLabels(anno);
    }

    abstract void drawTickMark( Graphics g, JCValueLabel ann, int intersection_val);

    /**
     * Without an annotation, tick extents default to 2.
     */
    protected double getInnerExtent( JCAnno anno) {
	return (anno == null ? 2 : anno.getInnerExtent());
    }

    protected double getOuterExtent( JCAnno anno) {
	return (anno == null ? 2 : anno.getOuterExtent());
    }

    /**
     * Falls back to the axis foreground colour, and then to black if that is also null.
     */
    protected Color getTickColor( JCAnno anno) {
	Color color = (anno == null ? parent.getForeground() : anno.getTickColor());
	if ( color == null) {
	    color = Color.black;
	}
	return color;
    }

    protected void updateAnnoObject(JCAnno anno) {
	axisScaleHandler.updateAnnoObject(anno);
    }
}
