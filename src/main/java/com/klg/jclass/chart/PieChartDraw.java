/*
 * Lays out one pie per data point in a grid inside the plot rectangle, and each pie splits that
 * point's values across the series. calcTransientData builds the slice data for every pie through
 * computeOtherSlice and caches it on the data object: percentages, order, exploded flags and a
 * lumped "other" slot. recalc reads that data back and sizes the grid and the tilted ellipse from
 * the elevation and depth. draw walks the grid and calls drawPie, which paints the shadow plane
 * and side walls (when the pie has thickness), then the top plane, divider lines, label and
 * outline arcs. The same drawing path serves rendering, hit-testing and image-map output: shapeOp
 * selects the ProcessShapeModel that every fill and line goes through. pick redraws one pie with
 * shapeOp 1 through a Picker, and unpick turns the rim coordinates recorded by drawPieLines back
 * into a screen point.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chart draw class for Pie charts.
 */
public class PieChartDraw extends ChartDraw {
	/**
	 * Every slot's rim coordinate starts at this value in calcTransientData until drawPieLines
	 * overwrites it; find_point treats a slot still holding it as having no location.
	 */
	public static final int COORD_DEFAULT_VALUE = -2;
	public static final int COORD_ZERO_SLICE = -1;
	/**
	 * Index given in sortPoints to a series whose value is the hole value or whose series is
	 * hidden; such entries also get y = -1.
	 */
	public static final int INDEX_HOLE = -2;
	public static final int INDEX_NOT_DRAWN = -1;
	public static final int HIT_NOWHERE = 0;
	public static final int HIT_TOP = 1;
	public static final int HIT_EDGE = 2;
	/**
	 * Printed when a threshold method or sort order falls outside the cases computeOtherSlice
	 * handles.
	 */
	public static final String ERRMSG_BIG_ERROR = "Big Error!";

	/*------------------------------------------------------------------------*/

	protected PieChartInfo pieInfo = null;
	/**
	 * Set in calcTransientData from the data object's chart format and read for explode,
	 * threshold, sort and start-angle settings.
	 */
	protected JCPieChartFormat pcf = null;

	/**
	 * Pixel thickness of the pie side; zero gives a flat pie and skips the shadow plane and the
	 * edge walls.
	 */
	protected int delta_y = 0;
	protected JCLineStyle outlineStyle = null;
	// 0 = render, 1 = hit test (pick), 2 = image map
	protected int shapeOp = 0;
	/**
	 * Created by pick for each hit test and read by drawPie and tagData only while shapeOp is 1.
	 */
	protected transient Picker picker = null;
	/**
	 * Replaced for every pie in drawPie; all fills, arcs and lines go through it, so one drawing
	 * path can render, hit-test or map.
	 */
	protected transient ProcessShapeModel processShape = null;
	/**
	 * Read by drawPie and tagData only while shapeOp is 2.
	 */
	protected transient Mapper mapper = null;

	/**
	 * Number of points between the first and last point; zero stops layout, drawing and picking.
	 */
	protected int num_pies = 0;
	/**
	 * Grid rows and columns chosen by pieLayout.
	 */
	protected int num_lines = 0;
	protected int num_pies_line = 0;
	/**
	 * Size of one grid cell; the pie, its thickness, its label and its explode room must fit
	 * inside it.
	 */
	protected int box_width = 0;
	protected int box_height = 0;
	/**
	 * Horizontal inset that centres the pie in its cell.
	 */
	protected int pie_offset = 0;
	/**
	 * First point of series 0; a 0-based pie index plus this value gives the point number used for
	 * labels and data indexes.
	 */
	protected int first_point = 0;
	/**
	 * Top-left corner of the plot rectangle; the grid starts here.
	 */
	protected int graph_left = 0;
	protected int graph_top = 0;

	/**
	 * Indexed by point number, with a null entry where the point label is null.
	 */
	protected transient ChartText[] cLabels;
	/**
	 * Height of the tallest label; recalc reserves it twice when sizing the pie.
	 */
	protected int label_height = 0;
	/**
	 * Zero unless an explode list exists; it is reserved on both sides of the pie.
	 */
	protected int explode_offset = 0;

	// Forces calcTransientData() to rebuild the pie data even when the data
	// has not changed.
	protected boolean recalcTransientData;

	/*------------------------------------------------------------------------*/

	/**
	 * Recalculates the layout of the pie chart.
	 */
	public void recalc() {

		super.recalc();
		// allocates and fills the transient data if necessary
		calcTransientData();

		// Read back after calcTransientData so that pieInfo refers to the stored data.
		pieInfo = (PieChartInfo) (dataObject.getTransientData());

		Rectangle r = chartArea.getPlotRect();
		graph_left = r.x;
		graph_top = r.y;

		// One pixel less than the plot size, never negative, is shared among the grid cells.
		int _wid = Math.max(r.width - 1, 0);
		int _ht = Math.max(r.height - 1, 0);

		// create labels for the pies
		int num_labels = dataObject.getNumPointLabels();
		// Labels count only if at least one is non-empty; labels such as {"", null} give
		// num_labels 0, so no ChartText is made and no label space is reserved.
		if (num_labels > 0) {
			boolean is_labels = false;
			for (int i = 0; i < num_labels; i++) {
				String s = dataObject.getPointLabel(i);
				if (s != null && !s.equals("")) {
					is_labels = true;
					break;
				}
			}
			if (!is_labels) {
				num_labels = 0;
			}
		}

		label_height = 0;

		cLabels = new ChartText[num_labels];
		// Once any label is non-empty, every non-null label gets a ChartText, even an empty one,
		// and label_height becomes the tallest of them.
		for (int i = 0; i < num_labels; i++) {
			String s = dataObject.getPointLabel(i);
			if (s != null) {
				cLabels[i] = new ChartText();
				cLabels[i].setText(s);
				cLabels[i].setParentChart((JCChart) chartArea.getParent());
				cLabels[i].setParentRegion(chartArea);
				int ht = cLabels[i].getHeight();
				label_height = Math.max(label_height, ht);
			} else {
				cLabels[i] = null;
			}
		}

		// Labels are built even with no pies; stopping here keeps num_lines from being zero in the
		// box_height division below.
		if (num_pies == 0) {
			return;
		}

		// pieLayout returns rows first, then columns.
		int[] layout = pieLayout(num_pies, r);
		num_lines = layout[0];
		num_pies_line = layout[1];

		box_width = _wid / num_pies_line;
		box_height = _ht / num_lines;

		explode_offset = (pcf.getExplodeList() == null ? 0 : pcf.getExplodeOffset());

		// Space left for the pie after two label heights, explode room on both sides and a 2-pixel
		// margin: a 200-pixel box with 12-pixel labels and offset 10 leaves 200-24-20-2 = 154.
		int pie_wid_mx = Math.max(box_width - label_height * 2 - explode_offset * 2 - 2, 0);
		int pie_ht_mx = Math.max(box_height - label_height * 2 - explode_offset * 2 - 2, 0);

		// A negative elevation counts as 0; depth is a percentage of the pie width.
		double alphaRad = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
		double sinAlpha = Math.sin(alphaRad);
		double cosAlpha = Math.cos(alphaRad);
		double depth = chartArea.getDepth() / 100.0;

		int height, width;

		// A tilted pie is width*(cos + depth*sin) tall: the top ellipse plus the side thickness.
		// At elevation 30 and depth 20 the factor is 0.866+0.1 = 0.966; with a width of 154 and a
		// height of 100, 154*0.966 exceeds 100, so width = (int)(100/0.966) = 103.
		if (pie_wid_mx * (cosAlpha + depth * sinAlpha) < pie_ht_mx) {
			width = pie_wid_mx;
		}
		else {
			width = (int) (pie_ht_mx / (cosAlpha + depth * sinAlpha));
		}

		// Continuing the example, height = (int)(103*0.866) = 89 and delta_y = (int)(103*0.2*0.5)
		// = 10; delta_y uses the width before the odd adjustment below.
		height = (int) (width * cosAlpha);
		chartArea.setDeltaX(0);
		delta_y = (int) (width * depth * sinAlpha);
		chartArea.setDeltaY(delta_y);

		// Force odd pie dimensions
		if (width != (width | 0x01)) {
			width = (width | 0x01) - 2;
			if (width < 1) {
				width = 1;
			}
		}

		if (height != (height | 0x01)) {
			height = (height | 0x01) - 2;
			if (height < 1) {
				height = 1;
			}
		}

		// All pies share one size, stored in pieInfo.
		pieInfo.width = width;
		pieInfo.height = height;
		// Half the spare cell width, never negative, centres the pie horizontally.
		pie_offset = (int) ((box_width - width) / 2.0);
		if (pie_offset < 0) {
			pie_offset = 0;
		}
	}

	/*------------------------------------------------------------------------*/

	public void draw(Graphics g) {
		// okToProceed may run recalc, so the grid fields are set before the loop reads them.
		if (!okToProceed(g)) {
			return;
		}

		int num = 0;
		int _x = graph_left;
		int _y = graph_top;

		// Cells are visited row by row and num counts them; cells past the last pie stay empty, as
		// the sixth cell does when 5 pies fill a 2x3 grid.
		for (int i = 0; i < num_lines; i++) {
			for (int j = 0; j < num_pies_line; j++) {
				if (num < num_pies) {
					drawPie(g, num, _x, _y);
				}
				num++;
				_x += box_width;
			}
			_x = graph_left;
			_y += box_height;
		}

	}

	/*------------------------------------------------------------------------*/

	protected void drawSinglePie(Graphics g, int i, int _x, int _y) {

		// pick calls this with the cell corner of one pie so that only that pie is redrawn.
		if (!okToProceed(g)) {
			return;
		}

		drawPie(g, i, _x, _y);

	}

	/*------------------------------------------------------------------------*/

	private boolean okToProceed(Graphics g) {
		// Except for image-map output, an empty clip stops drawing. The graphics is not moved:
		// pies are placed from the plot rectangle's corner in drawing-area coordinates.
		if (shapeOp != 2) { // special case
			Rectangle clip = g.getClipBounds();
			if (clip != null && (clip.width == 0 || clip.height == 0)) {
				return (false);
			}
		}

		// Layout is computed on demand when no draw or pick has run recalc yet.
		if (pieInfo == null) {
			recalc();
		}

		if (num_pies == 0) {
			return (false);
		}

		return (true);
	}

	/*------------------------------------------------------------------------*/

	protected Point getPointLabelLocation(ChartText ct, int _x, int _y) {
		Point location = new Point();

		// Uses the same vertical centring as drawPie: the space left after the pie, its thickness
		// and the label is split evenly above the pie.
		int _y_off = _y + (box_height - pieInfo.height - delta_y - label_height) / 2;

		if (ct != null) {
			int w = ct.getWidth();

			// The label is centred in the cell and sits below the pie's lower edge (top height
			// plus thickness) and the explode room.
			location.setLocation(_x + (box_width - w) / 2, _y_off + pieInfo.height + delta_y + explode_offset);
		}

		return (location);
	}

	/*------------------------------------------------------------------------*/

	private void drawPie(Graphics g, int the_pie, int _x, int _y) {
		// The unshifted cell corner is kept for the label position.
		int box_x = _x;
		int box_y = _y;
		_x += pie_offset;
		// Vertically centres pie, thickness and label in the cell.
		_y += ((box_height - pieInfo.height - delta_y - label_height) / 2);

		outlineStyle = dataObject.getOutlineStyle();

		// A new ProcessShapeModel is built for every pie; for picking and mapping it is given this
		// pie's slice data from pieInfo.
		switch (shapeOp) {
		case 1:
			picker.setPieData(pieInfo.data[the_pie]);
			processShape = new PickShape(picker);
			break;
		case 2:
			mapper.setPieData(pieInfo.data[the_pie]);
			processShape = new ImageMapShape(mapper);
			break;
		default:
			processShape = new RenderShape(g, outlineStyle, null);
			break;
		}

		// draw the pie
		if (!pieInfo.data[the_pie].zero_pie) {

			// Built from the centre that drawPieLines stored for this pie on an earlier pass and
			// passed to updateFillOrientation for each fill.
			Rectangle rect = new Rectangle(pieInfo.pos[the_pie].cx, pieInfo.pos[the_pie].cy, pieInfo.width,
					pieInfo.height);

			// Painting order matters: the shadow plane lowered by delta_y and the side walls come
			// first, so the top plane and the divider lines drawn next cover them.
			if (delta_y != 0) {
				drawPiePlane(g, seriesList, pieInfo.data[the_pie], pieInfo, _x, _y + delta_y, the_pie, false, rect);
				drawPieEdge(g, pieInfo.data[the_pie], pieInfo, _x, _y, the_pie, rect);
			}
			drawPiePlane(g, seriesList, pieInfo.data[the_pie], pieInfo, _x, _y, the_pie, true, rect);
			drawPieLines(pieInfo.data[the_pie], pieInfo, _x, _y, the_pie);
		}

		// Labels are only drawn when rendering
		if (shapeOp == 0) {
			// Labels are indexed by point number; points beyond the label array are drawn without
			// one.
			if (the_pie + first_point < cLabels.length) {
				ChartText ct = cLabels[the_pie + first_point];
				if (ct != null) {
					Point p = getPointLabelLocation(ct, box_x, box_y);
					ct.setLocation(p.x, p.y);
					ct.draw(g);
				}
			}
		}

		// Outline arcs are drawn last, after the label.
		if (!pieInfo.data[the_pie].zero_pie) {
			drawPieCircle(pieInfo.data[the_pie], pieInfo, _x, _y, the_pie);
		}

	}

	/*------------------------------------------------------------------------*/

	private int[] pieLayout(int n, Rectangle r) {
		// Starting from a guess of sqrt(n)*width/height columns (capped at n), searches nearby
		// column counts for the largest square cell. For n=5 in 400x200: 4 columns, 2 rows, cell
		// 100; 5 columns give 80, so the search turns to 3, which gives 100 (no gain) and stops at
		// 4 columns.
		int i;

		// With no height, all pies go in one row.
		if (r.height == 0) {
			i = n;
		}
		else {
			i = (int) Math.min(n, Math.sqrt(n) * r.width / r.height);
		}

		if (i < 1) {
			i = 1;
		}

		double j = Math.ceil((double) n / i);

		int mx = (int) Math.min(r.width / i, r.height / j);

		boolean done = false;
		boolean incr = true;
		boolean gt = false;
		boolean lt = false;
		int cols = i, rows;

		// Try one column more (then one less) than the best count found so far
		// until the box size stops growing
		while (!done) {
			i = cols;
			if (incr) {
				i++;
			}
			else {
				i--;
			}

			// Going past n ends the search once a gain has been found, or otherwise turns the
			// search toward fewer columns once.
			if (i > n) {
				if (lt || gt) {
					done = true;
				}
				else if (incr) {
					incr = false;
				}
				else {
					done = true;
				}
				continue;
			}

			// Zero columns cannot hold pies, so the search ends.
			if (i == 0) {
				done = true;
				continue;
			}

			j = Math.ceil((double) n / i);
			int dim = (int) Math.min(r.width / i, r.height / j);

			// Only a strict gain moves the best count; after a gain, the first step without one
			// ends the search.
			if (dim > mx) {
				mx = dim;
				cols = i;
				if (incr) {
					gt = true;
				}
				else {
					lt = true;
				}
			}
			else {
				if (lt || gt) {
					done = true;
				}
				else if (incr) {
					incr = false;
				}
				else {
					done = true;

				}
			}
		}

		// Rows are n divided by columns, rounded up: 5 pies in 4 columns give 5/4 = 1, which is
		// not 1.25, so 2 rows.
		rows = n / cols;

		if (rows != ((double) n / cols)) {
			rows++;
		}

		int[] retVal = new int[2];

		retVal[0] = rows;
		retVal[1] = cols;

		return retVal;
	}

	/*------------------------------------------------------------------------*/

	private ArrayList getExplodeAllPoints() {
		// Returns null when there is no explode list, otherwise the entries whose x means "all
		// points" (possibly none).
		ArrayList exPoints = null;
		Point[] explodeList = pcf.getExplodeList();

		if (explodeList != null) {
			exPoints = new ArrayList();

			for (int i = 0; i < explodeList.length; i++) {
				// -20 stands for "all points"
				if (explodeList[i].x == -20) {
					exPoints.add(explodeList[i]);
				}
			}
		}

		return exPoints;
	}

	/**
	 * Fills one pie's PieData: each series' value and index, the total, zero_pie, explode flags,
	 * the optional sort, the percentages, and then lumps small slices into an "other" slot
	 * according to sortOrder and thresholdMethod. the_pie is a point number here, and the return
	 * value is 1 when an other slice is kept, else 0.
	 */
	private int computeOtherSlice(List series, int the_pie, int num_slices_pie, 
			PieData data, List exPoints) {

		// min_pies, the fewest slices lumping may leave, is capped at the series count; the
		// threshold is a percentage turned into a fraction, so 5 becomes 0.05.
		int min_pies = Math.min(num_slices_pie, pcf.getMinSlices());
		double threshold_value = pcf.getThresholdValue() / 100.0;
		double hole_value = dataObject.getHoleValue();
		double total = 0.0;

		int j;
		for (j = 0; j < num_slices_pie; j++) {
			double x, y;

			ChartDataViewSeries ds = (ChartDataViewSeries) series.get(j);
			x = ds.getX(the_pie);
			y = ds.getY(the_pie);

			// index keeps the series position, so sorting the entries still leaves each value tied
			// to its series.
			data.sortPoints[j].index = j;

			// A hole in x or y, or a hidden series, gets y = -1 and INDEX_HOLE; a negative value
			// becomes an empty slice; only values of zero or more add to the total.
			if (y == hole_value || x == hole_value || !(ds.isVisible())) {
				y = -1.0;
				data.sortPoints[j].index = INDEX_HOLE;
			}
			else if (y < 0.0) {
				y = 0.0;
			}
			else {
				total += y;
			}

			data.sortPoints[j].y = y;
		}

		// zero_pie is set when nothing positive remains, for example when every series is a hole.
		data.zero_pie = (total == 0.0 ? true : false);

		Point[] explodeList = pcf.getExplodeList();
		if (explodeList != null) {

			// -20 in x stands for all points, -20 in y for all series
			boolean all = false;

			// One matching "all series" entry, for this pie or for every point, explodes every
			// slot including the other slot.
			for (int k = 0; k < explodeList.length; k++) {
				if (explodeList[k] != null && (explodeList[k].x == the_pie ||
						explodeList[k].x == -20) &&
						explodeList[k].y == -20) {
					all = true;
					break;
				}
			}

			if (all) {
				for (int k = 0; k < data.exploded.length; k++) {
					data.exploded[k] = true;
				}
			}
			else {
				// -10 in y stands for the "other" slice
				for (int k = 0; k < explodeList.length; k++) {
					if (the_pie == explodeList[k].x) {
						if (explodeList[k].y == -10) {
							data.exploded[data.exploded.length - 1] = true;
						}
						else if (explodeList[k].y < num_slices_pie) {
							data.exploded[explodeList[k].y] = true;
						}
					}
				}

				// "All points" entries apply their series (or -10 for the other slot) to every
				// pie.
				if (exPoints != null) {
					Point p = null;
					for (int i = 0, size = exPoints.size(); i < size; i++) {
						p = (Point) exPoints.get(i);
						if (p != null) {
							if (p.y == -10) {
								data.exploded[data.exploded.length - 1] = true;
							}
							else if (p.y >= 0 && p.y < num_slices_pie) {
								data.exploded[p.y] = true;
							}
						}
					}
				}
			}
		}

		// sortOrder 1 and 2 reorder the entries with the ascending and descending comparators;
		// sortOrder 0 keeps series order.
		switch (pcf.sortOrder) {
		case 1:
			if (data.sortPoints != null) {
				Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());
			}
			break;
		case 2:
			if (data.sortPoints != null) {
				Collections.sort(Arrays.asList(data.sortPoints), new PieSortDescending());
			}
			break;
		default:
			break;
		}

		// Each slot's share of the total carries the series index along; holes get 0. Values 30,
		// 10 and 60 give 0.3, 0.1 and 0.6.
		for (j = 0; j < num_slices_pie; j++) {
			if (data.sortPoints[j].y >= 0.0) {
				data.percents[j].pct = (data.zero_pie ? 0.0 : data.sortPoints[j].y / total);
			}
			else {
				data.percents[j].pct = 0.0;
			}
			data.percents[j].index = data.sortPoints[j].index;
		}

		// When no slice can be removed without going under min_pies, every slot is kept and no
		// other slice exists.
		if (num_slices_pie == min_pies) {
			data.num_slices_pie = num_slices_pie;
			data.other_flag = 0;
			return data.other_flag; // trivial case
		}

		data.other_slice = -1;
		boolean other_flag = false;

		double temp_pct = 0.0, temp = 0.0;
		boolean do_lump = true;
		int set_last_pie = 0;
		int last_pie = num_slices_pie;

		switch (pcf.sortOrder) {
		// Series order: the entries are sorted ascending so the smallest are tested first, while
		// percents stays in series order. Slot num_slices_pie gathers the lumped total; each
		// lumped slice is found by its percentage and the slots after it shift down one, so the
		// accumulator moves down with them and last_pie shrinks.
		case 0:
			if (data.sortPoints != null) {
				Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());
			}
			data.percents[num_slices_pie].pct = 0.0;
			data.percents[num_slices_pie].index = num_slices_pie;
			// Example with shares 0.3, 0.02 and 0.68, threshold 0.05 and method 0: 0.02 is lumped,
			// the slots become 0.3, 0.68, other 0.02, and last_pie goes 3 to 2; 0.3 and 0.68 stay,
			// and the other slice ends as slot 2.
			for (j = 0; j < num_slices_pie && last_pie >= min_pies; j++) {
				temp_pct = 0;
				if (data.sortPoints[j].y >= 0.0) {
					if (data.zero_pie) {
						temp_pct = 0.0;
					}
					else {
						temp_pct = data.sortPoints[j].y / total;
					}
					// Method 0 tests each slice on its own; method 1 adds the running lumped total
					// held in temp, so lumping stops once the sum would reach the threshold.
					switch (pcf.thresholdMethod) {
					case 0:
						do_lump = (temp_pct < threshold_value);
						break;
					case 1:
						do_lump = (temp + temp_pct < threshold_value);
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					do_lump = true; /* always lump holes */
				}

				if (do_lump) {
					data.percents[last_pie].pct += temp_pct;
					temp = data.percents[last_pie].pct;
					// remove the lumped slice, shifting the following ones down
					int k;
					for (k = 0; k < last_pie; k++) {
						if (data.percents[k].pct == temp_pct) {
							k++;
							break;
						}
					}
					for (; k <= last_pie; k++) {
						data.percents[k - 1].pct = data.percents[k].pct;
						data.percents[k - 1].index = data.percents[k].index;
					}
					// Zero-width slices and holes are removed, but only a positive share creates
					// an other slice.
					if (temp_pct > 0.0) {
						other_flag = true;
					}
					last_pie--;
				}
			}
			if (other_flag) {
				data.other_slice = last_pie;
				last_pie++;
			}
			break;
		case 1:
			// Ascending order puts small slices first; each lumped slot adds the running total, so
			// the last lumped slot (set_last_pie) holds the whole lumped sum. Unlike descending
			// order, a slice that is kept does not stop the scan.
			for (j = 0; j < num_slices_pie && (num_slices_pie - j) >= min_pies; j++) {
				if (data.sortPoints[j].y >= 0.0) {
					temp_pct = data.percents[j].pct;
					switch (pcf.thresholdMethod) {
					case 0:
						do_lump = (temp_pct < threshold_value);
						break;
					case 1:
						do_lump = (temp + temp_pct < threshold_value);
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					do_lump = true; /* always lump holes */
				}

				if (do_lump) {
					data.percents[j].pct += temp;
					temp = data.percents[j].pct;
					set_last_pie = j;
					other_flag = true;
				}
			}
			// With shares 0.02, 0.03 and 0.95 and threshold 0.1: slot 1 holds 0.05, slot 3
			// receives it, and the shift leaves 0.95 then other 0.05, so last_pie is 2 and
			// other_slice is 1. A zero lumped sum (holes only) drops those slots without an other
			// slice.
			if (other_flag) {
				if (data.percents[set_last_pie].pct > 0.0) {
					last_pie = num_slices_pie - set_last_pie;
					data.other_slice = last_pie - 1;
					data.percents[num_slices_pie].pct = data.percents[set_last_pie].pct;
					data.percents[num_slices_pie].index = num_slices_pie;
				}
				else {
					last_pie = num_slices_pie - set_last_pie - 1;
					other_flag = false;
				}

				for (int i = set_last_pie + 1; i <= num_slices_pie; i++) {
					data.percents[i - set_last_pie - 1].pct = data.percents[i].pct;
					data.percents[i - set_last_pie - 1].index = data.percents[i].index;
				}
			}
			break;
		case 2: {
			// Descending order puts small slices last; the scan runs from the end and stops at the
			// first slice it keeps. Shares 0.6, 0.35, 0.03 and 0.02 with threshold 0.05 lump the
			// last two into slot 2 (0.05), which takes the other index num_slices_pie; last_pie is
			// 3.
			int lump_start = num_slices_pie - 1;
			for (j = num_slices_pie - 1; j >= 0 && (j + 1) >= min_pies; j--) {
				if (data.sortPoints[j].y >= 0.0) {
					temp_pct = data.percents[j].pct;
					switch (pcf.thresholdMethod) {
					case 0:
						do_lump = (temp_pct < threshold_value);
						break;
					case 1:
						do_lump = (temp + temp_pct < threshold_value);
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					do_lump = true; /* always lump holes */
				}

				if (do_lump) {
					data.percents[j].pct += temp;
					temp = data.percents[j].pct;
					lump_start = j;
					other_flag = true;
				}
				else {
					break;
				}
			}
			if (other_flag) {
				if (data.percents[lump_start].pct > 0.0) {
					data.percents[lump_start].index = num_slices_pie;
					last_pie = lump_start + 1;

					data.other_slice = lump_start;

				}
				else {
					last_pie = lump_start;
					other_flag = false;
				}
			}
			break;
		}
		default:
			// Any other sortOrder lumps nothing and keeps every slot.
			System.out.println(ERRMSG_BIG_ERROR);
			break;
		}

		// num_slices_pie now counts the slots to draw, other slice included.
		data.num_slices_pie = last_pie;
		data.other_flag = (other_flag ? 1 : 0);

		return data.other_flag;
	}

	/*------------------------------------------------------------------------*/

	public void setShapeOperation(int operation) {
		// Stays in effect for every later draw until resetShapeOperation; pick sets it to 1 and
		// resets it around its redraw.
		shapeOp = operation;
	}

	/*------------------------------------------------------------------------*/

	public void resetShapeOperation() {
		shapeOp = 0;
	}

	/*------------------------------------------------------------------------*/

	private void tagData(PieTagModel ptm, int set, int point) {
		int pos = -1;

		ChartDataViewSeries ds = null;

		PieData data = ptm.getPieData();
		// The other slice is tagged -10 with no series; any other slot uses its series index and
		// that series (none for a hole). point is the 0-based pie, tagged with its point number.
		if (data.other_flag != 0 && set == data.other_slice) {
			pos = -10;
		}
		else {
			pos = data.percents[set].index;
			ds = (pos >= 0 ? (ChartDataViewSeries) seriesList.get(pos) : null);
		}

		// The data index carries the point number, so first_point is added to the 0-based pie.
		JCDataIndex di = new JCDataIndex(dataObject, ds, pos, point + first_point);
		ptm.setDataIndex(di);
	}

	/*------------------------------------------------------------------------*/

	private void initShapeOperation(int set, int point, JCFillStyle fs) {
		// Must run before each shape: picking and mapping record which slot the next shape stands
		// for, and rendering switches the fill to that slot's style.
		if (shapeOp == 1) {
			tagData(picker, set, point);
		}
		else if (shapeOp == 2) {
			tagData(mapper, set, point);
		}
		else if (shapeOp == 0) {
			((RenderShape) processShape).setFillStyle(fs);
		}
	}

	/*------------------------------------------------------------------------*/

	private void drawPiePlane(Graphics g, List series, PieData data, PieChartInfo info, int _x, int _y,
			int the_pie, boolean top, Rectangle rect) {

		// Angles are in degrees; each slice runs clockwise from start, so start decreases and the
		// arc sweep is negative.
		double start = 0.0, fillAngle = 0.0, totalAngle = 0.0;

		DefineShape ds = null;
		// When the graphics is a DefineShape, each slice is bracketed by beginShape and endShape
		// with its data index.
		if (g instanceof DefineShape) {
			ds = (DefineShape) g;
		}

		start = pcf.getStartAngle();

		for (int i = 0; i < data.num_slices_pie; i++) {

			JCFillStyle fs = getPieSliceFillStyle(data, i);
			initShapeOperation(i, the_pie, fs);

			// A share becomes degrees: 0.25 gives 90.
			fillAngle = (data.percents[i].pct * 360.0);

			// Check for lastDrawnSlice due to rounding errors
			// This will fix the splitting slice problem
			if (i == data.lastDrawnSlice) {
				// The complete pie has been drawn, don't draw any more
				if (totalAngle >= 360.0) {
					fillAngle = 0;
				}
				// trying to see if the pie i.e. the 360 deg has been covered.
				// If not then the slice is drawn to take care of the accumulated
				// difference.
				else {
					// The last drawn slice takes whatever remains to return to the start angle.
					// With start angle 90, after 269.9999 degrees start is at 180.0001, so this
					// slice gets 90.0001 and the total is 360. A negative gap gains 360; a zero
					// gap with nothing drawn yet means one slice fills the whole pie.
					fillAngle = start - pcf.getStartAngle();
					if (fillAngle < 0.0 || (fillAngle == 0.0 && totalAngle == 0)) {
						fillAngle += 360.0;
					}
				}
			}

			if (fillAngle != 0.0) {

				// The offset toward the slice's middle angle is stored in the slot's offset Point,
				// which drawPieCircle and drawPieLines reuse later in the same pass.
				if (data.exploded[data.percents[i].index]) {

					calcExplodeOffset(start, (fillAngle / 2), explode_offset, info.pos[the_pie].offset[i]);

				}

				Point p = info.pos[the_pie].offset[i];
				processShape.updateFillOrientation(rect, 5);

				if (ds != null) {
					ds.beginShape(getDataIndex(i, data, the_pie, series));
				}

				// The top plane is drawn at the pie position; the shadow pass is called with y
				// lowered by delta_y.
				if (top == true) {
					processShape.fillArc(_x + p.x, _y + p.y, info.width, info.height, start, -fillAngle);

				}
				else {
					// draw the drop shadow
					processShape.fillArcShadow(_x + p.x, _y + p.y, info.width, info.height, start, -fillAngle);
				}

				if (ds != null) {
					ds.endShape(true);
				}

				processShape.resetFillOrientation();

				// start wraps back into the 0 to 360 range after each slice.
				start -= fillAngle;
				totalAngle += fillAngle;

				if (start < 0.0) {
					start += 360.0;
				}
			}
		}
	}

	/*------------------------------------------------------------------------*/

	private JCDataIndex getDataIndex(int set, PieData data, int point, List series) {
		// The other slice maps to series -10 with no series object; any other slot maps to its
		// series and the point number.
		JCDataIndex di = null;
		ChartDataViewSeries ds = null;
		// point is the 0-based pie; the index carries its point number.
		point += first_point;

		if (data.other_flag != 0 && set == data.other_slice) {
			di = new JCDataIndex(dataObject, ds, -10, point);
		}
		else {
			ds = (ChartDataViewSeries) series.get(data.percents[set].index);
			di = new JCDataIndex(point, ds);
		}
		return (di);
	}

	/*------------------------------------------------------------------------*/

	private boolean isSliceVisible() {
		return (true);
	}

	/*------------------------------------------------------------------------*/

	private Point2D.Double createPoint(double cx, double cy, double current_angle, double x_axis, double y_axis) {
		// A point on the ellipse at an angle in radians, with y subtracted because screen y grows
		// downward: angle 0 gives (cx+x_axis, cy).
		return (new Point2D.Double(cx + (Math.cos(current_angle) * x_axis), cy - (Math.sin(current_angle) * y_axis)));
	}

	/*------------------------------------------------------------------------*/

	private Point computeExplodeOffset(PieChartInfo info, int the_pie, int set, double startAngle, double fillAngle) {
		// Stores the offset in the slot and returns a copy of it.
		calcExplodeOffset(startAngle, (fillAngle / 2), explode_offset, info.pos[the_pie].offset[set]);
		return ((Point) info.pos[the_pie].offset[set].clone());
	}

	/*------------------------------------------------------------------------*/

	private void drawSidePanel(Graphics g, JCFillStyle fs, Rectangle rect, int set, PieData data, PieChartInfo info,
			int _x, int _y, int the_pie, double startAngle) {
		// Draws one radial wall: a quadrilateral from the centre to the rim at startAngle, with
		// both points repeated delta_y lower. The angle goes through JCChartUtil.convertAngle
		// before the trigonometry.
		int width = info.width;
		int height = info.height;
		double rx = (double) width / 2;
		double ry = (double) height / 2;
		double cx = _x + rx;
		double cy = _y + ry;
		Shape shp;
		DefineShape ds = null;
		if (g instanceof DefineShape) {
			ds = (DefineShape) g;
		}

		initShapeOperation(set, the_pie, fs);

		Point2D.Double[] p = new Point2D.Double[4];

		p[0] = new Point2D.Double(cx, cy);
		p[1] = new Point2D.Double(p[0].x, p[0].y + delta_y);
		p[3] = createPoint(cx, cy, JCChartUtil.convertAngle(1, 2, startAngle),
				rx, ry);
		p[2] = new Point2D.Double(p[3].x, p[3].y + delta_y);

		shp = null;

		// Image maps get an integer Polygon with rounded vertices; the other operations use a
		// float GeneralPath.
		if (shapeOp == 2) {
			Polygon poly = new Polygon();

			for (int i = 0; i < p.length; i++) {
				poly.addPoint((int) Math.round(p[i].x), (int) Math.round(p[i].y));
			}

			shp = poly;
		}
		else {
			GeneralPath poly = new GeneralPath();

			poly.moveTo((float) p[0].x, (float) p[0].y);

			for (int i = 1; i < p.length; i++) {
				poly.lineTo((float) p[i].x, (float) p[i].y);
			}

			poly.closePath();
			shp = poly;
		}

		processShape.updateFillOrientation(rect, 5);

		if (ds != null) {
			ds.beginShape(getDataIndex(set, data, the_pie, seriesList));
		}

		processShape.fillPolygonShadow(shp);

		if (ds != null) {
			ds.endShape(true);
		}

		processShape.resetFillOrientation();

		// Outlines the wall's centre edge, rim edge and lower edge; its top edge belongs to the
		// top plane.
		processShape.drawLine(p[0].x, p[0].y, p[1].x, p[1].y);
		processShape.drawLine(p[2].x, p[2].y, p[3].x, p[3].y);
		processShape.drawLine(p[1].x, p[1].y, p[2].x, p[2].y);

	}

	/*------------------------------------------------------------------------*/

	private Point2D.Double[] drawFilledParallelogram(Graphics g, JCFillStyle fs, Rectangle rect, int set, PieData data,
			PieChartInfo info, int _x, int _y, int the_pie, double startAngle, double endAngle) {

		// Computes the panel corners, selects this slot for the shape operation, then fills; the
		// corners are returned so callers can outline the panel.
		Point2D.Double[] p = computePanelVertices(info, _x, _y, startAngle, endAngle);

		initShapeOperation(set, the_pie, fs);

		drawFilledParallelogram(g, data, set, the_pie, p, rect);

		return (p);

	}

	/**
	 * Corners of a front panel: the rim points at the start and end angles and the same two points
	 * delta_y lower, in the order start top, start bottom, end bottom, end top.
	 */
	private Point2D.Double[] computePanelVertices(PieChartInfo info, int _x, int _y, double startAngle, double endAngle) {
		int width = info.width;
		int height = info.height;
		double rx = (double) width / 2;
		double ry = (double) height / 2;
		double cx = _x + rx;
		double cy = _y + ry;

		Point2D.Double[] p = new Point2D.Double[4];

		p[0] = createPoint(cx, cy, JCChartUtil.convertAngle(1, 2, startAngle),
				rx, ry);
		p[1] = new Point2D.Double(p[0].x, p[0].y + delta_y);
		p[3] = createPoint(cx, cy, JCChartUtil.convertAngle(1, 2, endAngle), rx,
				ry);
		p[2] = new Point2D.Double(p[3].x, p[3].y + delta_y);
		return p;
	}

	/**
	 * Fills the four corners as one shape with the same Polygon or GeneralPath choice as
	 * drawSidePanel.
	 */
	private void drawFilledParallelogram(Graphics g, PieData data, int set, int the_pie, Point2D.Double[] p,
			Rectangle rect) {
		Shape shp;
		DefineShape ds = null;
		if (g instanceof DefineShape) {
			ds = (DefineShape) g;
		}

		shp = null;

		if (shapeOp == 2) {
			Polygon poly = new Polygon();

			for (int i = 0; i < p.length; i++) {
				poly.addPoint((int) Math.round(p[i].x), (int) Math.round(p[i].y));
			}

			shp = poly;
		}
		else {
			GeneralPath poly = new GeneralPath();

			poly.moveTo((float) p[0].x, (float) p[0].y);

			for (int i = 1; i < p.length; i++) {
				poly.lineTo((float) p[i].x, (float) p[i].y);
			}

			poly.closePath();
			shp = poly;
		}

		processShape.updateFillOrientation(rect, 5);

		if (ds != null) {
			ds.beginShape(getDataIndex(set, data, the_pie, seriesList));
		}

		processShape.fillPolygonShadow(shp);

		if (ds != null) {
			ds.endShape(true);
		}

		processShape.resetFillOrientation();

	}

	/*------------------------------------------------------------------------*/

	private void drawFrontPanel(Graphics g, JCFillStyle fs, Rectangle rect, int set, PieData data, PieChartInfo info,
			int _x, int _y, int the_pie, double startAngle, double endAngle) {

		// Fills the panel between two rim angles, then outlines its two vertical edges and the
		// lower rim arc.
		Point2D.Double[] p = drawFilledParallelogram(g, fs, rect, set, data, info, _x, _y, the_pie, startAngle,
				endAngle);
		processShape.drawLine(p[0].x, p[0].y, p[1].x, p[1].y);
		processShape.drawLine(p[2].x, p[2].y, p[3].x, p[3].y);

		// round off the sweep to 8 decimal places
		double end = JCChartUtil.precCorrect(8, (endAngle - startAngle));

		// The lower rim arc is the top ellipse moved down by delta_y; the sweep is negative when
		// endAngle is below startAngle.
		processShape.drawArc(_x, _y + delta_y, info.width, info.height, startAngle, end);

		
	}

	/*------------------------------------------------------------------------*/

	private void drawPieCircle(PieData data, PieChartInfo info, int _x, int _y, int the_pie) {
		// Outlines the top plane. Runs of non-exploded slices add up in previous_angle and are
		// drawn as one arc at the pie position; an exploded slice first flushes the pending run,
		// then draws its own arc at its stored offset.
		double start = 0.0, fillAngle = 0.0, previous_angle = 0.0, totalAngle = 0.0;

		start = pcf.getStartAngle();

		for (int i = 0; i < data.num_slices_pie; i++) {
			fillAngle = data.percents[i].pct * 360;

			// Check for lastDrawnSlice due to rounding errors
			// This will fix the splitting slice problem
			if (i == data.lastDrawnSlice) {
				// start has not yet moved past a pending non-exploded run, so clearing
				// previous_angle lets the remainder computed below cover that run and this slice
				// together.
				if (data.exploded[data.percents[i].index] == false) {
					previous_angle = 0.0;
				}

				// The complete pie has been drawn, don't draw any more
				if (totalAngle >= 360.0) {
					fillAngle = 0;
				}
				// trying to see if the pie i.e. the 360 deg has been covered.
				// If not then the slice is drawn to take care of the accumulated
				// difference.
				else {
					fillAngle = start - previous_angle - pcf.getStartAngle();
					if (fillAngle < 0.0 || (fillAngle == 0.0 && totalAngle == 0)) {
						fillAngle += 360.0;
					}
				}

			}

			if (fillAngle != 0.0) {

				// Consecutive non-exploded slices are drawn as one arc
				if (data.exploded[data.percents[i].index]) {

					if (previous_angle != 0.0) {
						processShape.drawArc(_x, _y, info.width, info.height, start, -previous_angle);
						start -= previous_angle;
						totalAngle += previous_angle;
						previous_angle = 0.0;
						if (start < 0.0) {
							start += 360.0;
						}
					}

					Point p = info.pos[the_pie].offset[i];
					processShape.drawArc(_x + p.x, _y + p.y, info.width, info.height, start, -fillAngle);
					start -= fillAngle;
					totalAngle += fillAngle;
					if (start < 0.0) {
						start += 360.0;
					}

				}
				else {
					previous_angle += fillAngle;
				}
			}
		}

		// Flushes the run of non-exploded slices that ends the pie.
		if (previous_angle != 0.0) {
			processShape.drawArc(_x, _y, info.width, info.height, start, -previous_angle);

		}
	}

	/*------------------------------------------------------------------------*/

	private void drawPieEdge(Graphics g, PieData data, PieChartInfo info, int _x, int _y, int the_pie, Rectangle rect) {
		// Draws the visible side walls of a thick pie: radial walls at slice edges and front
		// panels along the rim. Angles are in degrees, measured with 90 at the top and -90 at the
		// front bottom, and start is brought into the range above -270 and up to 90.
		int the_slice, i, q, frontslice = Integer.MAX_VALUE;
		double start, fillAngle, end, _panel_start;

		fillAngle = Double.MAX_VALUE;
		end = Double.MAX_VALUE;
		start = JCChartUtil.boundAngle(1, pcf.getStartAngle());

		//+ve y axis is down. so the front of pie is in postive y axis start angles >= 0 and the top of the pie has -ve y
		// axis
		if (start > 90.0) {
			start -= 360.0;
		}

		// Replaces the sortPoints array from computeOtherSlice with each slot's start angle plus
		// one extra entry for the final end angle; each entry's index is its slot.
		data.sortPoints = new PieSortPoint[data.num_slices_pie + 1];

		// We need to determine 2 things:
		// The slices before the top edge and the slices with edges parallel to the "front edge"

		// Since the initial start to be drawn may not start from top we figure out what slices are
		// to be drawn before the postion where top occurs.

		// all edges to left of 90 deg are to be drawn (between -270 and -90
		// all edges to right of 90 deg and -90 are be drawn left of 90 deg  between 90 and -90

		for (the_slice = 0; the_slice < data.num_slices_pie; the_slice++) {

			fillAngle = (data.percents[the_slice].pct * 360.0);

			end = start - fillAngle;

			if (end <= -270) {
				end += 360;
			}

			data.sortPoints[the_slice] = new PieSortPoint(start, the_slice);

			// frontslice is a slot that starts left of the front bottom and ends right of it, so
			// it covers the -90 point; its two radial walls are drawn here, before everything
			// else.
			if (((start > 90.0 && start < 270.0) || (start > -270.0 && start < -90.0)) &&
					((end < 90.0 && end > -90.0) || (end > 270.0))) {
				frontslice = the_slice;
			}

			start = end;
		}

		data.sortPoints[the_slice] = new PieSortPoint(start, the_slice);

		if (frontslice != Integer.MAX_VALUE) {

			start = data.sortPoints[frontslice].y;
			fillAngle = (data.percents[frontslice].pct * 360.0);

			if (isSliceVisible() && fillAngle != 0.0) {

				JCFillStyle fs = getPieSliceFillStyle(data, frontslice);

				int x = _x;
				int y = _y;

				if (data.exploded[data.percents[frontslice].index]) {
					// An exploded slot's walls move by the offset computed for each wall angle.
					Point p = computeExplodeOffset(info, the_pie, frontslice, start - fillAngle, -fillAngle);
					x += p.x;
					y += p.y;
				}

				drawSidePanel(g, fs, rect, frontslice, data, info, x, y, the_pie, start - fillAngle);

				x = _x;
				y = _y;

				if (data.exploded[data.percents[frontslice].index]) {
					Point p = computeExplodeOffset(info, the_pie, frontslice, start, fillAngle);
					x += p.x;
					y += p.y;
				}

				drawSidePanel(g, fs, rect, frontslice, data, info, x, y, the_pie, start);

			}
		}

		// Entry 0 is replaced by a Double.MAX_VALUE placeholder for the descending sort and then
		// put back; the loop below reads only entries 1 onward, where the index minus one names
		// the slot that ends at that angle.
		PieSortPoint swap = data.sortPoints[0];
		data.sortPoints[0] = new PieSortPoint(Double.MAX_VALUE, 0);
		Collections.sort(Arrays.asList(data.sortPoints), new PieSortDescending());
		data.sortPoints[0] = swap;

		the_slice = -1;
		// Everything to the left of the top of pie.
		for (i = 0; i < data.num_slices_pie; i++) {
			the_slice = data.sortPoints[i + 1].index - 1;
			start = data.sortPoints[i + 1].y;

			if (start < -90.0) {
				break;
			}
			else {

				fillAngle = data.percents[the_slice].pct * 360.0;

				if (fillAngle == 0.0) {
					continue;
				}

				fillAngle = (fillAngle < 0.0 ? fillAngle + 360.0 : fillAngle);

				if (isSliceVisible()) {

					JCFillStyle fs = getPieSliceFillStyle(data, the_slice);

					int x = _x;
					int y = _y;

					if (data.exploded[data.percents[the_slice].index]) {
						Point p = computeExplodeOffset(info, the_pie, the_slice, start + fillAngle, fillAngle);
						x += p.x;
						y += p.y;
					}

					if (start < 0.0) {
						_panel_start = start + fillAngle;
						if (_panel_start > 0.0) {
							_panel_start = 0.0;
						}
						drawFrontPanel(g, fs, rect, the_slice, data, info, x, y, the_pie, _panel_start, start);
					}

					if (the_slice != frontslice) {
						drawSidePanel(g, fs, rect, the_slice, data, info, x, y, the_pie, start);
					}
				}
			}
		}

		// Left side, in ascending order from the most negative angle up to -90: each slot gets a
		// front panel from its start down to at most -180 and a wall at its start; the final
		// end-angle entry is skipped.
		Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());

		for (q = 0; q < data.num_slices_pie + 1; q++) {
			the_slice = data.sortPoints[q].index;

			if (the_slice == data.num_slices_pie) {
				continue;
			}

			start = data.sortPoints[q].y;

			if (start > -90.0) {
				break;
			}
			else {

				fillAngle = data.percents[the_slice].pct * 360;

				if (fillAngle == 0.0) {
					continue;
				}

				fillAngle = (fillAngle < 0.0 ? fillAngle + 360.0 : fillAngle);

				if (isSliceVisible()) {

					JCFillStyle fs = getPieSliceFillStyle(data, the_slice);

					int x = _x;
					int y = _y;

					if (data.exploded[data.percents[the_slice].index]) {

						Point p = computeExplodeOffset(info, the_pie, the_slice, start, fillAngle);
						x += p.x;
						y += p.y;
					}

					if (start > -180.0) {
						end = start - fillAngle;

						if (end < -180.0) {
							end = -180.0;
						}

						drawFrontPanel(g, fs, rect, the_slice, data, info, x, y, the_pie, start, end);
					}
					if (the_slice != frontslice) {
						drawSidePanel(g, fs, rect, the_slice, data, info, x, y, the_pie, start);

					}
				}
			}
		}

		// Draws the slot that holds the front bottom. When the left pass ran to the end, the
		// search takes the first slot wider than 180 degrees and starts at 0; otherwise the slot
		// where that pass stopped is used, starting no higher than 0.
		if (data.num_slices_pie > 0) {

			double _start;

			if (q >= data.num_slices_pie + 1) {

				for (q = 0; q < data.num_slices_pie + 1; q++) {
					the_slice = data.sortPoints[q].index;
					// The edges already belong to the left and right of bottom
					// of circle. The bottom center has to be drawn.
					if (the_slice == data.num_slices_pie) {
						continue;
					}

					start = data.sortPoints[q].y;

					fillAngle = (data.percents[the_slice].pct * 360);

					if (fillAngle == 0.0) {
						continue;
					}

					end = start - fillAngle;
					if (end <= -270) {
						end += 360;
					}

					if (fillAngle > 180.0) {
						break;
					}
				}

				_start = 0.0;

			}
			else {

				fillAngle = (data.percents[the_slice].pct * 360.0);

				end = start - fillAngle;
				_start = (start > 0.0 ? 0 : start);
			}

			if (q < data.num_slices_pie + 1 && isSliceVisible()) {

				JCFillStyle fs = getPieSliceFillStyle(data, the_slice);

				if (end < -180.0) {
					end = -180.0;
				}

				int x = _x;
				int y = _y;

				if (data.exploded[data.percents[the_slice].index]) {

					Point p = computeExplodeOffset(info, the_pie, the_slice, start, fillAngle);
					x += p.x;
					y += p.y;
				}

				// A slot of 180 degrees or more is also filled in two halves split at -90 before
				// its front panel is outlined.
				if (fillAngle >= 180.0) {
					if (_start <= 0.0 && _start > -90.0) {
						drawFilledParallelogram(g, fs, rect, the_slice, data, info, x, y, the_pie, _start, -90.0);
					}
					if (end < -90.0 && end >= -180.0) {
						drawFilledParallelogram(g, fs, rect, the_slice, data, info, x, y, the_pie, -90.0, end);
					}
				}

				drawFrontPanel(g, fs, rect, the_slice, data, info, x, y, the_pie, _start, end);
			}
		}
	}

	/*------------------------------------------------------------------------*/

	private void drawPieLines(PieData data, PieChartInfo info, int _x, int _y, int the_pie) {
		// Draws the radial divider lines and records the pie centre and each slot's start point on
		// the rim in pieInfo.pos; drawPie's fill rectangle and find_point read these values.
		double start, fillAngle, rx, ry, x1 = 0, y1 = 0, x2, y2, cx, cy;
		double first_x = 0.0, first_y = 0.0;
		int last_layout_slice;

		rx = (double) info.width / 2;
		ry = (double) info.height / 2;

		start = fillAngle = 0.0;
		x1 = y1 = 0.0;
		cx = _x + rx;
		cy = _y + ry;
		x2 = y2 = 0.0;

		info.pos[the_pie].cx = (int) Math.round(cx);
		info.pos[the_pie].cy = (int) Math.round(cy);

		last_layout_slice = -1;

		start = pcf.getStartAngle();
		double totalAngle = 0;
		int first = 0;
		boolean isFirstExploded = false;
		int last_drawn = data.lastDrawnSlice;

		for (int i = 0; i < data.num_slices_pie; i++) {

			// -1 marks a slot that gets no angle, so it is filled in from a later slot below.
			x1 = -1.0;
			y1 = -1.0;

			// Whether the last drawn slot was exploded; at slot 0 it counts as not exploded.
			boolean _previous_exploded = (i == 0 ? false : data.exploded[data.percents[last_drawn].index]);

			fillAngle = data.percents[i].pct * 360;

			// Check for lastDrawnSlice due to rounding errors
			// This will fix the splitting slice problem
			if (i == data.lastDrawnSlice) {
				// The complete pie has been drawn, don't draw any more
				if (totalAngle >= 360.0) {
					fillAngle = 0;
				}
				// trying to see if the pie i.e. the 360 deg has been covered.
				// If not then the slice is drawn to take care of the accumulated
				// difference.
				else {
					fillAngle = start - pcf.getStartAngle();
					if (fillAngle < 0.0 || (fillAngle == 0.0 && totalAngle == 0)) {
						fillAngle += 360.0;
					}
				}
			}

			if (fillAngle != 0.0) {

				// Only the first drawn slot computes its start point; each later slot starts at
				// the previous slot's end point.
				if (totalAngle == 0.0) {
					double current_angle = JCChartUtil.degToRad(start);
					x1 = cx + (Math.cos(current_angle) * rx);
					y1 = cy - (Math.sin(current_angle) * ry);
					first_x = x1;
					first_y = y1;
					isFirstExploded = data.exploded[data.percents[i].index];
				}
				else {
					x1 = x2;
					y1 = y2;
				}

				start -= fillAngle;
				totalAngle += fillAngle;
				start = (start < 0.0 ? start + 360.0 : start);

				double current_angle = JCChartUtil.degToRad(start);
				x2 = cx + (Math.cos(current_angle) * rx);
				y2 = cy - (Math.sin(current_angle) * ry);

				// An exploded slot draws both of its radii at its own offset; a non-exploded slot
				// draws its end radius in place, and its start radius too when the slot before it
				// was exploded, since that slot drew the shared edge displaced.
				if (data.exploded[data.percents[i].index] == true) {
					Point p = info.pos[the_pie].offset[i];
					processShape.drawLine(cx + p.x, cy + p.y, x1 + p.x, y1 + p.y);
				}
				else if (_previous_exploded == true) {
					processShape.drawLine(cx, cy, x1, y1);
				}

				if (data.exploded[data.percents[i].index] == true) {
					Point p = info.pos[the_pie].offset[i];
					processShape.drawLine(cx + p.x, cy + p.y, x2 + p.x, y2 + p.y);
				}
				else {
					processShape.drawLine(cx, cy, x2, y2);
				}

				last_drawn = i;

			}

			// The start point is recorded for every slot, (-1,-1) for a skipped one.
			info.pos[the_pie].coord[i].x = (int) Math.round(x1);
			info.pos[the_pie].coord[i].y = (int) Math.round(y1);

			// Skipped zero-width slots just before a drawn slot take its start point, so they
			// share its edge.
			if (x1 >= 0) {
				for (int k = i - 1; k >= 0 && info.pos[the_pie].coord[k].x == -1; k--) {
					info.pos[the_pie].coord[k].x = (int) Math.round(x1);
					info.pos[the_pie].coord[k].y = (int) Math.round(y1);
				}
				last_layout_slice = i;
			}
		}

		// Close the first edge when the last slice is exploded and the first is not
		if (!isFirstExploded && data.exploded[data.percents[last_drawn].index]) {
			processShape.drawLine(cx, cy, first_x, first_y);
		}

		// Duplicate the calculated pie coordinates so we have
		// coordinates for every point
		for (int i = last_layout_slice + 1; i < data.num_slices_pie; i++) {
			info.pos[the_pie].coord[i].x = info.pos[the_pie].coord[first].x;
			info.pos[the_pie].coord[i].y = info.pos[the_pie].coord[first].y;
		}
	}

	/*------------------------------------------------------------------------*/

	private JCFillStyle getPieSliceFillStyle(PieData data, int set) {
		// The other slot uses the pie format's other style; a series slot uses its series style; a
		// hole slot (negative index) gets null.
		JCFillStyle fs = null;
		if (set == data.other_slice && data.other_flag != 0) {
			fs = pcf.getOtherStyle().getFillStyle();
		}
		else {
			int seriesIndex;
			seriesIndex = data.percents[set].index;
			if (seriesIndex >= 0) {
				fs = ((ChartDataViewSeries) seriesList.get(seriesIndex)).getStyle().getFillStyle();
			}
		}
		return fs;
	}

	/*------------------------------------------------------------------------*/


	/**
	 * @see com.klg.jclass.chart.ChartDraw#calcTransientData()
	 */
	protected void calcTransientData() {

		// The cached data is reused unless the data changed, nothing is cached yet, or
		// setRecalcFlag has asked for a rebuild.
		if (!dataObject.isChanged() && (dataObject.getTransientData() != null) && recalcTransientData == false) {
			return;
		}
		recalcTransientData = false;
		seriesList = dataObject.getSeries();
		pcf = (JCPieChartFormat) dataObject.getChartFormat();

		// Each series is one slice of every pie.
		int num_slices_pie = dataObject.getNumSeries();

		Point p = dataObject.getFirstLast();

		if (p == null) {
			num_pies = 0;
			return;
		}

		// First point 2 and last point 6 give 5 pies; an inverted range gives 0.
		num_pies = Math.max(p.y - p.x + 1, 0);
		if (num_pies == 0) {
			return;
		}

		// Per-pie arrays have one slot more than the series count to hold the other slice;
		// coordinates start at COORD_DEFAULT_VALUE and offsets at zero.
		PieChartInfo info = new PieChartInfo();

		info.pos = new PiePosition[num_pies];

		info.data = new PieData[num_pies];
		info.num_pies = (num_pies);
		for (int i = 0; i < num_pies; i++) {
			info.pos[i] = new PiePosition();
			info.pos[i].coord = new Point[num_slices_pie + 1];
			info.pos[i].offset = new Point[num_slices_pie + 1];
			for (int j = 0; j <= num_slices_pie; j++) {
				info.pos[i].coord[j] = new Point(COORD_DEFAULT_VALUE, COORD_DEFAULT_VALUE);
				info.pos[i].offset[j] = new Point(0, 0);
			}
			info.pos[i].order = new short[num_slices_pie + 1];
			info.data[i] = new PieData();
			info.data[i].sortPoints = new PieSortPoint[num_slices_pie];
			for (int j = 0; j < num_slices_pie; j++) {
				info.data[i].sortPoints[j] = new PieSortPoint();
			}
			info.data[i].percents = new PiePercent[num_slices_pie + 1];
			info.data[i].exploded = new boolean[num_slices_pie + 1];

			for (int j = 0; j < num_slices_pie + 1; j++) {
				info.data[i].percents[j] = new PiePercent();
				info.data[i].exploded[j] = false;
			}
		}

		ChartDataViewSeries ds = (ChartDataViewSeries) seriesList.get(0);
		this.first_point = ds.getFirstPoint();

		int set;
		info.other_flag = 0;
		int the_pie, other_flag, other_slice, last_pie;

		ArrayList exPoints = getExplodeAllPoints();

		for (the_pie = 0; the_pie < num_pies; the_pie++) {
			// computeOtherSlice receives the point number, so first_point is added here.
			other_flag = computeOtherSlice(seriesList, the_pie + first_point, num_slices_pie, info.data[the_pie],
					exPoints);
			other_slice = info.data[the_pie].other_slice;
			last_pie = info.data[the_pie].num_slices_pie;

			// order maps each drawn slot to its series; lastDrawnSlice ends on the last slot with
			// a positive share, and the drawing passes give it the remaining angle.
			for (set = 0; set < last_pie; set++) {
				info.pos[the_pie].order[set] = (short) info.data[the_pie].percents[set].index;

				if (info.data[the_pie].percents[set].pct > 0.0) {
					info.data[the_pie].lastDrawnSlice = set;
				}
			}

			// Slots past the drawn ones are -1, which find_point treats as the end of the pie.
			for (; set <= num_slices_pie; set++) {
				info.pos[the_pie].order[set] = -1;
			}

			// The other slot is marked -10 in order, the same value used for it in data indexes.
			if (other_flag > 0) {
				// -10 marks the "other" slice
				info.pos[the_pie].order[other_slice] = -10;

			}

			// Set for the whole chart if any pie has an other slice.
			info.other_flag |= other_flag;
		}

		// Storing the data and clearing the change flag lets the next call reuse it.
		dataObject.setTransientData(info);

		dataObject.setChanged(false, 0);
	}

	/**
	 * Raise the recalculate flag for {@link PieChartInfo}.
	 */
	protected void setRecalcFlag() {
		recalcTransientData = true;
	}

	/*------------------------------------------------------------------------*/

	public JCDataIndex pick(Point _in, int flags) {

		int i, j;
		int cur_x_offset = 0, cur_y_offset = 0, box_xlow, box_ylow, box_xhigh, box_yhigh;
		int other_flag, the_pie;
		int wid, ht;

		// _in is in drawing-area coordinates; p is taken from the plot corner, where the grid
		// starts.
		JCDataIndex ret = null;
		Rectangle r = chartArea.getPlotRect();
		// The input point is in drawing-area coordinates; subtracting the plot corner gives a
		// position within the grid.
		Point p = new Point(_in.x - r.x, _in.y - r.y);

		// A scratch PieData sized by the series count; computeOtherSlice fills it only to learn
		// whether this pie has an other slice, while the Picker reads the cached pie data.
		PieData data = new PieData();
		data.sortPoints = null;
		data.percents = null;

		if (seriesList == null) {
			return (ret);
		}

		int series_size = seriesList.size();
		if (series_size == 0) {
			return (ret);
		}

		data.sortPoints = new PieSortPoint[series_size];

		for (i = 0; i < series_size; i++) {
			data.sortPoints[i] = new PieSortPoint();
		}

		data.percents = new PiePercent[series_size + 1];
		data.exploded = new boolean[series_size + 1];

		for (i = 0; i < series_size + 1; i++) {
			data.percents[i] = new PiePercent();
			data.exploded[i] = false;
		}

		if (pieInfo == null) {
			return (ret);
		}

		j = 0;
		wid = pieInfo.width;
		ht = pieInfo.height;

		// A zero-size pie has nothing to hit.
		if (wid == 0 || ht == 0) {
			return (ret);
		}

		// The grid cell comes from integer division and is clamped to the last column and row:
		// with 150-pixel boxes, x = 320 gives column 2.
		j = p.x / box_width;
		if (j >= num_pies_line) {
			j = num_pies_line - 1;
		}
		i = p.y / box_height;
		if (i >= num_lines) {
			i = num_lines - 1;
		}

		// the_pie indexes pieInfo (0-based); its point number is the_pie + first_point.
		the_pie = (i * num_pies_line) + j;

		cur_x_offset += j * box_width;
		cur_y_offset += i * box_height;

		box_xlow = cur_x_offset;
		box_xhigh = box_xlow + box_width;
		box_ylow = cur_y_offset;
		box_yhigh = box_ylow + box_height;

		ArrayList exPoints = getExplodeAllPoints();

		// Empty cells after the last pie return null.
		if (the_pie < num_pies) {
			if (p.x >= box_xlow && p.x <= box_xhigh) {
				if (p.y >= box_ylow && p.y <= box_yhigh) {

					other_flag = computeOtherSlice(seriesList, the_pie + first_point, series_size, data, exPoints);
					// The pie is redrawn in hit-test mode so each fill and line is tested through
					// the Picker instead of painted; the graphics is moved to the drawing-area
					// origin and the cell corner is given in the same coordinates that draw uses.
					setShapeOperation(1);
					picker = new Picker(_in.x, _in.y, pieInfo.data[the_pie]);

					Graphics g = chartArea.getGraphics();
					if (g != null) {
						Rectangle da = chartArea.getDrawingArea();
						g.translate(da.x, da.y);

						this.drawSinglePie(g, the_pie, box_xlow + r.x, box_ylow + r.y);
						g.dispose();

					}

					// Resetting right after the redraw keeps later draws in render mode.
					resetShapeOperation();

					// A hit on the other slice returns series -10 with no series object; otherwise
					// the hit series and point are returned with the distance the picker measured.
					if (other_flag != 0 && picker.set == -10) {
						if (picker.point >= 0) {
							ret = new JCDataIndex(picker.point, null, -10);
							ret.distance = picker.distance;
						}
					}

					else if (picker.set >= 0 && picker.point >= 0) {
						ChartDataViewSeries ds = (ChartDataViewSeries) seriesList.get(picker.set);
						ret = new JCDataIndex(picker.point, ds, picker.set);
						ret.distance = picker.distance;
					}
				}
			}
		}

		return (ret);
	}

	/*------------------------------------------------------------------------*/

	public Point unpick(int set, int point) {

		Point p = null;
		double end;

		// set is the point number; pieInfo is indexed from the first point.
		PieData data = pieInfo.data[set - first_point];

		p = new Point();

		// find_point sets p to the rim point at the slice's middle angle and returns that angle in
		// radians; a negative coordinate means the slice was not found.
		end = find_point(point, set, p);

		if (p.x >= 0 && p.y >= 0) {
			// An exploded slice moves explode_offset pixels along the middle angle, with y
			// negated: offset 10 at angle 0 adds 10 to x.
			int sliceIndex = findSliceIndex(point, set);
			if (data.exploded[data.percents[sliceIndex].index]) {
				int exOffsetX = (int) Math.round(explode_offset * Math.cos(end));
				int exOffsetY = (int) Math.round(-Math.sin(end) * explode_offset);
				p.x += exOffsetX;
				p.y += exOffsetY;
			}
		}
		else {
			p = null;
		}

		return (p);
	}

	//Find the index of the start angle
	private int findSliceIndex(int point, int set) {

		// Looks up the slot that shows the given series in the pie's order array and returns -1
		// when none does; set is a point number.
		int series_size = seriesList.size();

		for (int i = 0; i < series_size + 1; i++) {
			if (pieInfo.pos[set - ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint()].order[i] == point) {
				return (i);
			}

		}
		return (-1);
	}

	/*------------------------------------------------------------------------*/

	private double find_point(int point, int the_pie, Point p) {

		// A hidden series has no location, so it gives (-1,-1).
		int series_size = seriesList.size();

		if (point != -10) {
			if (!((ChartDataViewSeries) seriesList.get(point)).isVisible()) {

				p.x = -1;
				p.y = -1;
				return (Double.MAX_VALUE);
			}
		}

		double angle = Double.MAX_VALUE;

		int k;
		double x1, y1, x2, y2;
		int x, y;
		x = y = -1;

		double elevation = chartArea.getElevation();
		double alphaRad = JCChartUtil.degToRad(Math.max(0, elevation));

		double cosAlpha = Math.cos(alphaRad);

		// Slots are scanned in drawing order until the one showing point is found; a -1 entry
		// marks the end of the drawn slots.
		for (k = 0; k < series_size + 1; k++) {

			int set = the_pie - ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint();
			double teta;

			Point pnt = pieInfo.pos[set].coord[k];
			short index = pieInfo.pos[set].order[k];

			if (index == -1) {
				p.x = -1;
				p.y = -1;
				return (Double.MAX_VALUE);
			}
			else if (index == COORD_DEFAULT_VALUE) {

			}
			else if (index == point) {

				x1 = pnt.x;
				y1 = pnt.y;

				if (x1 == COORD_DEFAULT_VALUE) {
					p.x = -1;
					p.y = -1;
					return (Double.MAX_VALUE);
				}

				// The slice ends where the next slot starts, or at slot 0 when it is the last
				// drawn slot.
				if (k == series_size || pieInfo.pos[set].order[k + 1] == -1) {
					pnt = pieInfo.pos[set].coord[0];
					x2 = pnt.x;
					y2 = pnt.y;
				}
				else {
					pnt = pieInfo.pos[set].coord[k + 1];
					x2 = pnt.x;
					y2 = pnt.y;
				}
				//
				// Now correct y1 and y2 according to rotation

				y1 = ((y1 - pieInfo.pos[set].cy) / cosAlpha) + pieInfo.pos[set].cy;
				// Dividing the offsets from the centre by cos(elevation) undoes the tilt, so atan2
				// gives true circle angles.
				y2 = ((y2 - pieInfo.pos[set].cy) / cosAlpha) + pieInfo.pos[set].cy;

				angle = Math.atan2((pieInfo.pos[set].cy - y1), (x1 - pieInfo.pos[set].cx));
				double angle2 = Math.atan2((pieInfo.pos[set].cy - y2), (x2 - pieInfo.pos[set].cx));

				// teta is the clockwise sweep from start to end; a negative value wraps by 2π, and
				// equal angles with a share above one half mean the slice covers the whole circle.
				teta = angle - angle2;
				if (teta < 0) {
					teta += 2 * Math.PI;
				}
				else if (teta == 0.0 && pieInfo.data[set].percents[k].pct > 0.5) {
					teta += (2 * Math.PI);
				}

				// Moving back half the sweep gives the slice's middle angle, kept above -π.
				angle -= teta / 2;

				if (angle <= -Math.PI) {
					angle += (2.0 * Math.PI);
				}

				// Straight up and straight down are handled apart because the tangent is undefined
				// there; the top and bottom points use half the pie height.
				if (angle == Math.PI / 2) {
					x = pieInfo.pos[set].cx;
					y = pieInfo.pos[set].cy - pieInfo.height / 2;
				}
				else if (angle == -Math.PI / 2) {
					x = pieInfo.pos[set].cx;
					y = pieInfo.pos[set].cy + pieInfo.height / 2;
				}
				else {

					double tanValue = Math.tan(angle);
					double w = (double) pieInfo.width / 2;
					int sign = 1;
					// The rim point at the middle angle: dx = w/sqrt(1+tan²) gives |w·cos|, its
					// sign comes from the half-plane, and dy is scaled by cos(elevation) to follow
					// the tilt. Angle 0 gives (cx+w, cy).
					double dx = Math.sqrt((w * w) / (1 + (tanValue * tanValue)));

					if (angle > (Math.PI / 2.0) || angle < (-Math.PI / 2.0)) {
						sign = -1;
					}

					dx *= sign;
					double dy = (dx) * tanValue * cosAlpha;

					x = (int) (pieInfo.pos[set].cx + dx);
					y = (int) (pieInfo.pos[set].cy - dy);
				}

				break;
			}
		}

		p.x = x;
		p.y = y;

		return (angle);
	}


	/*------------------------------------------------------------------------*/

	private void calcExplodeOffset(double start, double fillAngle, double offset, Point p) {
		// Sets p to a vector of length offset pointing at angle start - fillAngle (degrees,
		// counter-clockwise, y flipped); callers pass half the sweep, so this is the slice's
		// middle angle. Each quadrant gives (cos, -sin)·offset: 45 degrees with offset 10 gives
		// (7,-7) and 225 degrees gives (-7,7).
		double end = start - fillAngle;
		end = (end < 0.0 ? end + 360.0 : end);
		double current_angle = 0;

		if (end >= 0.0 && end <= 90.0) {
			current_angle = JCChartUtil.degToRad(end);
			p.x = (int) Math.round((offset * Math.cos(current_angle)));
			p.y = -(int) Math.round((offset * Math.sin(current_angle)));

		}
		else if (end > 90.0 && end <= 180.0) {
			current_angle = JCChartUtil.degToRad(end - 90.0);
			p.x = -(int) Math.round((offset * Math.sin(current_angle)));
			p.y = -(int) Math.round((offset * Math.cos(current_angle)));

		}
		else if (end > 180.0 && end <= 270.0) {
			current_angle = JCChartUtil.degToRad(end - 180.0);
			p.x = -(int) Math.round((offset * Math.cos(current_angle)));
			p.y = (int) Math.round((offset * Math.sin(current_angle)));
		}
		else if (end > 270.0 && end <= 360.0) {
			current_angle = JCChartUtil.degToRad(end - 270.0);
			p.x = (int) Math.round((offset * Math.sin(current_angle)));
			p.y = (int) Math.round((offset * Math.cos(current_angle)));
		}
	}
}
