package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.List;

/**
 * Subclasses of this handle the actual drawing of datapoints, markers,
 * error bars, etc.  This is done by a method named draw, which should
 * be implemented by all subclasses of this class.
 */
public abstract class ChartDraw extends TrackChange implements Drawable, Serializable {

    // protected shared variables
    protected List                  seriesList           = null;
    protected boolean               inverted             = false;
    protected double                holeValue            = Double.MAX_VALUE;
    protected boolean               fastUpdate           = false;
    protected boolean               cachePlotData        = true; /*PlotPoint array 
                                                                   will be cached	after 
                                                                   first calculation*/
    protected JCAxis                xaxis                = null;
    protected JCAxis                yaxis                = null;
    protected int                   chartType            = JCChart.NONE;
    protected ChartDataView         dataObject           = null;
    protected JCChartArea           chartArea            = null;
    protected int                   numActiveDataSeries;
    protected boolean               drawFront            = true;
    protected boolean               usingDoublePixels    = false;

    /**
     * Array that contains the names of classes implementing
     * each kind of drawing.
     */
    public static String[] drawables = {
        "com.klg.jclass.chart.FastPlotChartDraw",
        "com.klg.jclass.chart.FastPlotChartDraw",
        "com.klg.jclass.chart.PolarChartDraw",
        "com.klg.jclass.chart.RadarChartDraw",
        "com.klg.jclass.chart.AreaRadarChartDraw",
        "com.klg.jclass.chart.FastHiloChartDraw",
        "com.klg.jclass.chart.FastHLOCChartDraw",
        "com.klg.jclass.chart.FastCandleChartDraw",
        "com.klg.jclass.chart.AreaChartDraw",
        "com.klg.jclass.chart.BarChartDraw",
        "com.klg.jclass.chart.SBarChartDraw",
        "com.klg.jclass.chart.PieChartDraw",
        "com.klg.jclass.chart.SAreaChartDraw",
    };

    /**
     * base 10 margin for subclasses to use
     */
    public static final int BASE_MARGIN                 = 10;

    public static final int NUM_SERIES_PER_DATA         = 1;

    // results of tryDrawYAxisTroughGrid
    static final int TROUGH_NOT_DRAWN                   = 0;
    static final int TROUGH_DRAWN                       = 1;
    static final int FINISH_TROUGH_LATER                = 2;

    public ChartDraw() {
    }

    //---------------------------------------------------------------
    public void setDataView(ChartDataView dataObject) {
        this.dataObject = dataObject;
        // if data object is null, go with default chart type!!!
        if (this.dataObject != null) {
            if (dataObject.getParent() != null) this.chartArea = dataObject.getParent().getChartArea();
            this.chartType = this.dataObject.getChartType();
        }
    }

    //---------------------------------------------------------------
    public ChartDraw(ChartDataView dataObject) {
        setDataView(dataObject);
    }

    //---------------------------------------------------------------
    public static ChartDraw makeDrawObject(ChartDataView dataObject) {
        ChartDraw cd = null;
        try {
            // The view's chart type is used directly as an index into drawables, and each listed
            // class needs a public no-argument constructor because of newInstance.
            cd = (ChartDraw)Class.forName(drawables[dataObject.getChartType()]).newInstance();
        } catch (Throwable th) {
            th.printStackTrace();
            throw new RuntimeException("Could not find a drawable for chart type " + dataObject.getChartType());
        }

        // The no-argument constructor leaves the object unattached, so the view, chart area and
        // chart type are assigned here.
        if (cd != null) cd.setDataView(dataObject);
        return cd;

    } // static method

    //---------------------------------------------------------------
    public static void setDrawClass(int index, String className) {
        // drawables is static, so replacing an entry changes what makeDrawObject builds for every
        // chart created afterwards.
        drawables[index] = className;
    }

    public static String getDrawClass(int index) {
        return drawables[index];
    }

    //---------------------------------------------------------------
    public static void setDrawables(String[] locations) {
        // make sure array is large enough for existing chart types
        if (locations.length <= JCChart.LAST_PREDEFINED_CHART_TYPE)
            throw new IllegalArgumentException("Array too small for pre-existing chart types");
        
        // The caller's array is kept by reference, not copied, and getDrawables hands out the same
        // live array.
        drawables = locations;
    }

    //---------------------------------------------------------------
    public static String[] getDrawables(){
		return drawables;
    }
    
    //---------------------------------------------------------------
    public void recalc() {

        // default implementation... subclasses should call super() first
        numActiveDataSeries = 0;
        List l = dataObject.getSeries();
        // With no series this returns before usingDoublePixels and drawFront are refreshed, so
        // they keep their values from the previous recalc.
        if (l == null || l.size() == 0) return;

        for (int i = 0; i < l.size(); i++) {
            ChartDataViewSeries series = (ChartDataViewSeries)l.get(i);
            if(series.isVisible()){
                numActiveDataSeries++;
            }

        } // for loop

        usingDoublePixels = dataObject.isUsingDoublePixels();

        // Front-plane drawing is turned off only when the chart area draws in 3D, this view's type
        // is not a 3D type, and either axis or the view has its front plane disabled. The flag is
        // passed to every toPixel call below.
        if (chartArea != null &&
            chartArea.getDraw3D() && !dataObject.is3DChartType() &&
            (!dataObject.getXAxis().frontPlane ||
             !dataObject.getYAxis().frontPlane ||
             !dataObject.getDrawFrontPlane())){
            drawFront = false;
        } else {
            drawFront = true;
        }

    } // recalc

    public void recalc(int numPoints, int length){}

    /** Takes the series, axes and settings from the data view. */
    void takeViewSettings() {
        seriesList    = dataObject.getSeries();
        xaxis         = dataObject.getXAxis();
        yaxis         = dataObject.getYAxis();
        inverted      = dataObject.isInverted();
        holeValue     = dataObject.getHoleValue();
        fastUpdate    = dataObject.getFastUpdate();
        cachePlotData = dataObject.getBufferPlotData();
        chartType     = dataObject.getChartType();
    }

    //---------------------------------------------------------------
    public void draw(Graphics g, int width, int height) {
        // this is the default implementation... subclasses must be
        // provided for all cases anyway
    }

    public void setChanged(boolean b, int parameter) {
        super.setChanged(b, parameter);
        // signal the data object as well...
        if (!changed && dataObject != null) {
            // Only clearing is passed on, and it uses the non-recursive form. Setting the flag to
            // true is never forwarded to the data object.
            dataObject.setChanged(false, 0, false);
        }
    }

    public void setChanged(boolean b, int parameter, boolean recurse) {
        if (recurse) {
            setChanged(b,parameter);
        } else {
            // The non-recursive path sets the field directly and skips the superclass's handling
            // of parameter.
            changed = b;
            // signal the data object as well...
            if (!changed && dataObject != null) {
                dataObject.setChanged(false, 0, false);
            }
        }
    }

    // You can override this
    protected void calcTransientData() {}

    // You can override this in 2D
    public JCDataIndex pick(Point p, int tolerance) { return null; }
    public Point unpick(int point, int series) { return null; }

    /** Maps the points of a series to pixels, from its first point; none by default. */
    protected PlotPoint[] calcPlotPoints(ChartDataViewSeries s) { return new PlotPoint[0]; }

    /**
     * Recalculates.
     * @return true if the view then has its series and both axes
     */
    boolean recalcReady() {
        recalc();
        return seriesList != null && xaxis != null && yaxis != null;
    }

    /** Returns the first point drawn for a series. */
    protected int getFirstPoint(ChartDataViewSeries s) { return s.getFirstPoint(); }

    /**
     * Returns the valid point nearest to p over all visible series, as placed by calcPlotPoints.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     * @return the nearest point with its distance, or null if there is none
     */
    JCDataIndex pickNearest(Point p, int tolerance) {
        if (!recalcReady()) {
            return null;
        }
        JCDataIndex best = null;
        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            if (!series.isVisible()) {
                continue;
            }
            PlotPoint[] pts = calcPlotPoints(series);
            int first = Math.max(getFirstPoint(series), 0);
            for (int i = 0; i < pts.length; i++) {
                if (!pts[i].valid) {
                    continue;
                }
                int d = (int) Math.round(Math.sqrt((pts[i].px - p.x) * (pts[i].px - p.x)
                                                   + (pts[i].py - p.y) * (pts[i].py - p.y)));
                best = nearer(best, d, tolerance, s, first + i);
            }
        }
        return best;
    }

    /**
     * Returns the pixel position of a point's x and y values, in drawing-area coordinates.
     * @param point the point index
     * @param series the series index
     * @return the position, or null for a hole or a hidden series
     */
    Point valuePixel(int point, int series) {
        ChartDataViewSeries s = (ChartDataViewSeries) seriesList.get(series);
        double x = s.getX(point);
        double y = s.getY(point);
        if (!s.isVisible() || x == holeValue || y == holeValue) {
            return null;
        }
        if (inverted) {
            return new Point(yaxis.toPixel(y, drawFront), xaxis.toPixel(x, drawFront));
        }
        return new Point(xaxis.toPixel(x, drawFront), yaxis.toPixel(y, drawFront));
    }

    /**
     * Keeps the nearest point in a pick.
     * @param best the nearest point so far, or null
     * @param d the distance of a point, in pixels
     * @param tolerance the largest distance that counts (negative: any)
     * @param series the point's series index
     * @param point the point index
     * @return the point with its distance if d counts and is less than best's, else best
     */
    JCDataIndex nearer(JCDataIndex best, int d, int tolerance, int series, int point) {
        if ((tolerance >= 0 && d > tolerance) || (best != null && d >= best.distance)) {
            return best;
        }
        best = new JCDataIndex(dataObject, (ChartDataViewSeries) seriesList.get(series), series, point);
        best.distance = d;
        return best;
    }

    /* You can override these, defaults do nothing */
    void startEdit(JCDataIndex i) {}
    void showEdit(JCDataIndex i, int xOffset, int yOffset) {}
    int  endEdit(JCDataIndex i, int xOffset, int yOffset) { return -1; }

    /**
     * While a point is edited: its neighbours and its position, in drawing-area coordinates;
     * null where there is none.
     */
    protected Point prev, last, next;

    /**
     * Starts editing a point of this view where unpick puts it: notes where it and its
     * neighbours are and draws the rubber band through them.
     * @param ji the point
     */
    void startUnpickedEdit(JCDataIndex ji) {
        prev = last = next = null;
        if (ji == null || ji.dataView != dataObject || ji.series == null) {
            return;
        }
        last = unpick(ji.point, ji.seriesIndex);
        if (last == null) {
            return;
        }
        if (ji.point > ji.series.getFirstPoint()) {
            prev = unpick(ji.point - 1, ji.seriesIndex);
        }
        if (ji.point < ji.series.getLastPoint()) {
            next = unpick(ji.point + 1, ji.seriesIndex);
        }
        drawEditLines();
    }

    /**
     * Moves the edited point of the rubber band, if a point of this view is edited.
     * @param ji the point
     * @param x the new position, in drawing-area coordinates
     * @param y
     */
    void moveEdit(JCDataIndex ji, int x, int y) {
        if (ji == null || ji.dataView != dataObject || last == null) {
            return;
        }
        // XOR drawing: drawing the band again takes it away.
        drawEditLines();
        last = new Point(x, y);
        drawEditLines();
    }

    /**
     * Stops editing a point of this view: takes the rubber band away.
     * @param ji the point
     * @return where the edited point was last, or null if it was not being edited
     */
    Point stopEdit(JCDataIndex ji) {
        Point p = ji == null || ji.dataView != dataObject ? null : last;
        if (p != null) {
            drawEditLines();
            prev = last = next = null;
        }
        return p;
    }

    /** Draws the rubber band from the edited point to its neighbours, in XOR mode. */
    void drawEditLines() {
        chartArea.drawRubberLine(prev, last);
        chartArea.drawRubberLine(last, next);
    }

    public int getNumSeriesPerData() { return NUM_SERIES_PER_DATA; }                                        

    void financialClip(double x1, double y1, double x2, double y2,
                       MinMax xrange, MinMax yrange,
                       PlotPoint points[], boolean polar, boolean hasPoint2Tick) {

        boolean    point1Drawable = true, point2Drawable = true;
        double     xmin      = xrange.min, xmax = xrange.max;
        double     ymin      = yrange.min, ymax = yrange.max;
        
        // Skip lines that touch a hole value.
		if ( y1 == dataObject.getHoleValue() || x1 == dataObject.getHoleValue() || 
			 y2 == dataObject.getHoleValue() || x2 == dataObject.getHoleValue() ){
            return;
        }

        //only vertical or horizontal lines are drawn
        if( !(x1 == x2) && !(y1 == y2) )
			return;

        //throw away lines that lie below or above ymin and ymax
        if ( ((y1 < ymin && y2 < ymin) || (y1 > ymax && y2 > ymax))
             &&  !(y1 == y2 && hasPoint2Tick)) {
            return;
        }
        // Clamped ends stay in the segment but are flagged not drawable, so the line still reaches
        // the plot edge without a marker. Example: ymin 0, ymax 10, y1 -5 gives y1 0 with
        // point1Drawable false.
        if (y1 < ymin) {
            y1 = ymin;
            point1Drawable = false;
        } else if (y1 > ymax) {
            y1 = ymax;
            point1Drawable = false;
        }
        if (y2 < ymin) {
            y2 = ymin;
            point2Drawable = false;
        } else if (y2 > ymax) {
            y2 = ymax;
            point2Drawable = false;
        }

        //throw away lines that lie to the right or left of xmin and xmax
        if ( (x1 < xmin && x2 < xmin) || (x1 > xmax && x2 > xmax)) {
            return;
        }
        if (x1 < xmin) {
            x1 = xmin;
            point1Drawable = false;
        } else if (x1 > xmax) {
            x1 = xmax;
            point1Drawable = false;
        }
        if (x2 < xmin) {
            x2 = xmin;
            point2Drawable = false;
        } else if (x2 > xmax) {
            x2 = xmax;
            point2Drawable = false;
        }

        // Results go only to points[0] and points[1]. On any early return above, neither entry is
        // written, so both keep whatever valid flags they already held.
        addClippedPoint(points, 0, x1, y1, this.xaxis, this.yaxis, polar, point1Drawable);
        addClippedPoint(points, 1, x2, y2, this.xaxis, this.yaxis, polar, point2Drawable);
    } // financialClip

    void addClippedPoint(PlotPoint[] points, int index, double xcoord, double ycoord, JCAxis xAxis, JCAxis yAxis,
                         boolean polar, boolean draw) {
        // No point is written when either axis is polar or radar.
        if (xAxis.isPolarRadar() || yAxis.isPolarRadar()) return;
        PlotPoint point = points[index];
        // In polar mode the axes are swapped: the y value gives px and the x value gives py.
        if (polar) {
            if (usingDoublePixels) {
                point.px = yAxis.toPixelDouble(ycoord, drawFront);
                point.py = xAxis.toPixelDouble(xcoord, drawFront);
            } else {
                point.px = yAxis.toPixel(ycoord, drawFront);
                point.py = xAxis.toPixel(xcoord, drawFront);
            }
        } else {
            if (usingDoublePixels) {
                point.px = xAxis.toPixelDouble(xcoord, drawFront);
                point.py = yAxis.toPixelDouble(ycoord, drawFront);
            } else {
                point.px = xAxis.toPixel(xcoord, drawFront);
                point.py = yAxis.toPixel(ycoord, drawFront);
            }
        }
        point.drawPoint = draw;
        point.valid     = true;
    } // addClippedPoint


    //----------------------------------------------------------------------
    int tryDrawYAxisTroughGrid(Graphics g,
                               int size, int order,
								JCAxis axis, int curPixel, int prevPixel){
        boolean inTrough = false;
        boolean postDraw = false;

        // The side is picked by the sign of size when not inverted, and by the sign of order when
        // inverted. The same test chooses bar and trough in drawXAxisTroughGrid.
        if( (!inverted && size > 0) || (inverted && order > 0) ){
            if(curPixel > axis.linePosition()){
                // axis visible, and grid on, draw
                if(axis.isVisible() && axis.gridVisible){
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                                          Double.MAX_VALUE);
                }
                //draw outline in trough
                axis.postDrawOutlineTrough(g, 3);

                inTrough = true;
            } else if(prevPixel > axis.linePosition()){
                // axis visible, and grid on, draw
                if(axis.isVisible() && axis.gridVisible){
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                                          Double.MAX_VALUE);
                }
                postDraw = true;
                inTrough = true;
            }
        }
        else {
            if(prevPixel < axis.linePosition()){
                // axis visible, and grid on, draw
                if(axis.isVisible() && axis.gridVisible){
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                                          Double.MAX_VALUE);
                }
                //draw outline in trough
                axis.postDrawOutlineTrough(g, 3);
                inTrough = true;
            } else if(curPixel < axis.linePosition()){
                // axis visible, and grid on, draw
                if(axis.isVisible() && axis.gridVisible){
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                                          Double.MAX_VALUE);
                }
                postDraw = true;
                inTrough = true;
            }
        }

        // FINISH_TROUGH_LATER takes precedence over TROUGH_DRAWN, because postDraw is only ever
        // set together with inTrough.
        return postDraw ? ChartDraw.FINISH_TROUGH_LATER : inTrough ? ChartDraw.TROUGH_DRAWN : ChartDraw.TROUGH_NOT_DRAWN;

    } // tryDrawTroughGrid

    //----------------------------------------------------------------------
    void finishDrawYAxisTroughGrid(Graphics g,
                                   int size, int order,
                                   JCAxis axis, int postPixel, 
                                   double lastVal, double yValue){
        // postPixel selects which end was past the axis line. These cases draw the grid from the
        // bottom up to the smaller of the two values, with outline mode 2; all other cases draw
        // from the larger value upward, with mode 1.
        if( (!inverted && postPixel == 0 && order >= 0) ||
            (!inverted && postPixel == 1 && order < 0) ||
            (inverted && postPixel == 0 && size < 0) ||
            (inverted && postPixel == 1 && size >= 0) ){

            // axis visible, and grid on, draw
            if(axis.isVisible() && axis.gridVisible){
                axis.drawGridInTrough(g, -Double.MAX_VALUE, Math.min(lastVal, yValue));
            }
            //fill in trough bounds
            axis.postDrawOutlineTrough(g, 2);
        } else {
            // axis visible, and grid on, draw
            if(axis.isVisible() && axis.gridVisible){
                axis.drawGridInTrough(g, Math.max(yValue, lastVal), Double.MAX_VALUE);
            }
            //fill in trough bounds
            axis.postDrawOutlineTrough(g, 1);
        }

    } // finishDrawYAxisTroughGrid


    //----------------------------------------------------------------------
    int drawXAxisTroughGrid(Graphics g,
                            int size, int order,
                            JCAxis axis, int curPixel, 
                            double  curValue, int prev, int next    , // pixels
                            double  cur     , double  nextInVal, // values
							double  yValues[], 
                            int     points  , int incr         ,
                            JCLineStyle gridLines           ){

        boolean overBar = isDrawOverBar(inverted, curPixel, order, 
                                        size, curValue, nextInVal, cur);

        int trough = 0;
        int bar = 0;
        // The orientation decides which neighbouring pixel is the bar edge and which is the trough
        // edge. overBar then picks which of the two limits the grid walk below.
        if( (!inverted && size > 0) || (inverted && order > 0) ){
            bar    = prev;
            trough = next;
        } else {
            bar    = next;
            trough = prev;
        }

        double dataBoundary;
        // Walking upward (incr 1) starts at the axis minimum and walking downward starts at the
        // maximum, so the outline is drawn when the walk hits that end value.
        if(incr == 1){
            dataBoundary = axis.getMin();
        } else {
            dataBoundary = axis.getMax();
        }

        //move over invisible axis values
        while(points >= 0 && points < yValues.length &&
              (yValues[points] == Double.MAX_VALUE)){
            points += incr;
        }

        // set color and draw lines or rectangle
        boolean   g_changed = gridLines.updateGraphics(g);

        if( (!inverted && size > 0) || (inverted && order > 0) ){
            // Lines are drawn while their pixel is at or below the limit. The mirrored branch uses
            // a strictly greater test, so a value exactly on the limit is handled by only one of
            // the two branches.
            while (points >= 0 && 
                   points < yValues.length && 
                   axis.toPixel(yValues[points], drawFront) <= ((overBar)?bar:trough)) {

                if (g_changed) {
                    axis.drawGridLineInTrough(g, gridLines, yValues[points]);
                }

                // outline stuff
                if(yValues[points] == dataBoundary){
                    // The grid style is dropped before drawing the outline and reapplied
                    // afterwards, so the outline is not drawn in grid-line style.
                    gridLines.resetGraphics(g);
                    if(incr == 1){
                        axis.postDrawOutlineTrough(g, 1);
                    } else {
                        axis.postDrawOutlineTrough(g, 2);
                    }
                    // switch back to current grid line settings.
                    gridLines.updateGraphics(g);
                }

                points += incr;
            }
        } else {
            while (points >= 0 && 
                   points < yValues.length && 
                   axis.toPixel(yValues[points], drawFront) > ((overBar)?bar:trough) ) {
                if (g_changed) {
                    axis.drawGridLineInTrough(g, gridLines, yValues[points]);
                }

                // outline stuff
                if(yValues[points] == dataBoundary){
                    gridLines.resetGraphics(g);
                    if(incr == 1){
                        axis.postDrawOutlineTrough(g, 1);
                    } else {
                        axis.postDrawOutlineTrough(g, 2);
                    }
                    // switch back to current grid line settings.
                    gridLines.updateGraphics(g);
                }
                
                points += incr;
            }
        }

        gridLines.resetGraphics(g);

        // Returns the first index not yet drawn, so the next call resumes there. When the walk is
        // exhausted this is -1 or yValues.length.
        return points;

    } // drawXAxisTroughGrid

    //----------------------------------------------------------------------
    boolean isDrawOverBar(boolean inverted, int curPixel, int order, int size,
                          double curValue, double nextInVal, double cur){
        // The first group of cases counts as over the bar when curValue is at least both
        // neighbouring values; the rest when it is at most both. Ties count as over.
        if( (!inverted && curPixel == 0 && order <= 0) ||
            (!inverted && curPixel != 0 && order > 0) ||
            (inverted && curPixel == 0 && size > 0) ||
            (inverted && curPixel != 0 && size <= 0) ){
            if( curValue >= nextInVal &&
                curValue >= cur ){
                return true;
            }
        } else {
            if( curValue <= nextInVal &&
                curValue <= cur ){
				return true;
            }
        }
		return false;
    } // isDrawOverBar

    //----------------------------------------------------------------------
    boolean isDrawFinalGridAndTrough(BarPoint currRect, boolean filled, boolean vertical,
                                     int prevVal, int prevPixel){
        if(filled){
            return true;
        }

        if(currRect != null){

            int barPos = 0;
            int barEnd = 0;

            if(vertical){
                barEnd = currRect.front.y + currRect.front.height;
                barPos = currRect.front.y;
            } else {
                barPos = currRect.front.x;
                barEnd = currRect.front.x + currRect.front.width;
            }

            int max = Math.max(prevVal, prevPixel);
            int min = Math.min(prevVal, prevPixel);

            // True only when the bar's whole front span lies between the two pixels. Example:
            // prevVal 40, prevPixel 100, bar y 50, height 30 gives 50..80, so true; y 90, height
            // 20 ends at 110, so false.
            if( (barPos <= max) && (barEnd <= max) &&
                (barPos >= min) && (barEnd >= min)
                ){

                return true;
            }else {
                return false;
            }
        }

        // A missing bar rectangle is treated like a filled one.
        return true;
    } // isDrawFinalGridAndTrough

    //----------------------------------------------------------------------
    void finalDrawAxisTroughGrid(Graphics g, JCAxis axis, JCAxis others, 
                                 int preDraw, boolean allClipped, 
                                 double yValues[], 
                                 int points  , int incr          ,
                                 JCLineStyle gridLines           ){


        double boundary = Double.MAX_VALUE;

        //outline is drawn based on whether any other axis is visible
        //and has grid on
        if(!allClipped && others.isVisible() && others.gridVisible){
            others.drawGridInTrough(g, boundary, boundary);
        }

        if(axis.isVisible() && axis.gridVisible){
            boolean g_changed = gridLines.updateGraphics(g);

            while(points >= 0 && points < yValues.length &&
                  (yValues[points] == Double.MAX_VALUE)){
                points += incr;
            }

            // Unlike drawXAxisTroughGrid, there is no pixel limit here: every remaining entry to
            // the end of the array in the walk direction is drawn.
            while (points >= 0 && points < yValues.length) {
                if (g_changed) {
                    axis.drawGridLineInTrough(g, gridLines, yValues[points]);
                }

                points += incr;
            }
            gridLines.resetGraphics(g);
        } // Axis Visible and grid on?

        //draw outline in trough
        if(!allClipped){
            others.postDrawOutlineTrough(g, 3);
        }

        // Only TROUGH_NOT_DRAWN gets outline mode 2; both TROUGH_DRAWN and FINISH_TROUGH_LATER get
        // mode 1.
        if(preDraw == ChartDraw.TROUGH_NOT_DRAWN){
            axis.postDrawOutlineTrough(g, 2);
        } else {
            axis.postDrawOutlineTrough(g, 1);
        }


    }  // finalDrawAxisTroughGrid

    public boolean isDrawingOnFront() {
        return drawFront;
    }
}
