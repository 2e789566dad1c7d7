package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;
import com.klg.jclass.util.swing.JCExitFrame;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/**
 * JCChart is a container for the various components in a chart,
 * such as the chart area, axes, and legend.
 * JCChart also manages data references and points of interaction for users and
 * applets.
 * <p>
 * A Chart normally contains all of the components required to define
 * and display a chart, such as the chart area, legend, and headers.
 * The chart area, legend and headers are all JComponents,
 * and they are maintained by calling the appropriate "set"
 * and "get" methods in the JCChart class.
 * <p>
 * So that JCChart can be used for charts that are not data plots,
 * it does not deal directly with the relations between data, axes
 * and the chart area.
 * Instead, JCCartesianChart (for XY charts) has methods for establishing
 * those relationships.
 *
 * @see JCCartesianChart
 * @see ChartDataView
 */
public class JCChart extends JComponent implements Changeable, LegendComponentLayoutUser, ServerRenderable, Serializable, KeyListener, MouseListener, MouseMotionListener, AncestorListener, JCName, RenderProperties {
	/**
	 * The key to look up the name of the delegate class
	 * that implements the standard look and feel for a chart.
	 */
	private final static String uiClassID = "JCChartUI";
	/**
	 * The chart area for this chart.
	 */
	protected JCChartArea chartArea = null;
	/**
	 * The legend for this chart.
	 * The legend contents are derived from ChartDataView objects
	 * added to this chart.
	 */
	protected JCLegend legend = null;
	/**
	 * The legend manager for this chart.
	 * The legend manager determines which text, lines, and symbols
	 * are shown in the legend, but the placement of each item
	 * is determined by the legend itself.
	 */
	protected JCChartLegendManager legendManager = null;
	/**
	 * The footer for this chart.
	 * By default the footer is not visible.
	 * Even though the footer is a JComponent,
	 * the most common case would be to use a JLabel.
	 */
	protected JComponent footer = null;
	/**
	 * The header for this chart.
	 * By default the header is not visible.
	 * Even though the header is a JComponent,
	 * the most common case would be to use a JLabel.
	 */
	protected JComponent header = null;
	/**
	 * Vector of data views.
	 */
	protected Vector data = new Vector();
	/**
	 * Mouse click and key event triggers.
	 */
	protected Vector triggers = new Vector();
	/**
	 * Chart listeners.
	 */
	protected JCListenerList listeners = null;
	/**
	 * Pick listeners.
	 */
	protected JCListenerList pickListeners = null;
	/**
	 * Chart label manager.
	 */
	protected JCChartLabelManager chartLabelManager = null;
	/**
	 * The chart applet used with this chart.
	 */
	protected Applet chartApplet = null;
	/**
	 * A handle for associating an object with this chart.
	 * For example, this could be a reference to a data model,
	 * or other object selected by the user.
	 */
	protected Object userObject = null;
	protected ImageMapInfo imageMapInfo = null;
	protected ImageMapInfo footerImageMapInfo = null;
	protected ImageMapInfo headerImageMapInfo = null;
	private boolean warningOn = true;
	private boolean batched = false;
	private boolean allowUserChanges = false;
	// chart types
	public static final int NONE = -1;
	public static final int PLOT = 0;
	public static final int SCATTER_PLOT = 1;
	public static final int POLAR = 2;
	public static final int RADAR = 3;
	public static final int AREA_RADAR = 4;
	public static final int HILO = 5;
	public static final int HILO_OPEN_CLOSE = 6;
	public static final int CANDLE = 7;
	public static final int AREA = 8;
	public static final int BAR = 9;
	public static final int STACKING_BAR = 10;
	public static final int PIE = 11;
	public static final int STACKING_AREA = 12;
	public static final int LAST_PREDEFINED_CHART_TYPE = STACKING_AREA;
	/**
	 * An integer value that indicates whether anti-aliasing should be enabled.
	 * <p>The possible values for antiAliasing are as follows:
	 * <ul>
	 *    <li> ANTI_ALIASING_DEFAULT - whatever the default for the Graphics instance (this is the default)
	 *    <li> ANTI_ALIASING_ON
	 *    <li> ANTI_ALIASING_OFF
	 * </ul>
	 * <p>By default, this is set to ANTI_ALIASING_DEFAULT.
	 */
	protected int antiAliasing = ANTI_ALIASING_DEFAULT;
	/**
	 * Exception message used when a trigger index is out of range.
	 */
	public static final String ERRMSG_INVALID_TRIGGER_INDEX = "Invalid EventTrigger index.";
	// customizer class name
	protected String customizerName = "com.klg.jclass.chart.customizer.ChartCustomizer";
	// Delegate colors and attributes
	protected int lineColorIndex;
	protected int symbolColorIndex;
	protected int fillColorIndex;
	protected int symbolShapeIndex;
	// for detecting changes in component size
	private Dimension curSize = new Dimension(-1, -1);
	/**
	 * Layout hints for the components.
	 */
	protected Rectangle chartAreaLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle legendLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle headerLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle footerLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	/**
	 * The key code that resets axis ranges ('r').
	 * @see #setResetKey
	 */
	protected int resetKey = 114;
	/**
	 * The key code that cancels an action in progress ('c').
	 * @see #setCancelKey
	 */
	protected int cancelKey = 99;
	private boolean changed = false;
	/**
	 * Graphics set by setGraphics().
	 */
	protected transient Graphics prevSetGraphics = null;
	/**
	 * Graphics used while processing.
	 */
	protected Graphics queryGraphics = null;
	/**
	 * Locale for component.  Default is system default.
	 */
	protected Locale locale = Locale.getDefault();
	/**
	 * Default is true.
	 * @serial
	 */
	protected boolean usingDoublePixels = true;
	protected boolean layoutDone = false;
	/**
	 * Current customizer for this chart.
	 */
	public transient JCCustomizerPage customizer = null;

	// methods
	protected void init() {
		// setOpaque runs first and leaves the changed flag true, so the setChanged(true, 548) from
		// addDataView(0) below returns at once. Type 1 sets no legend or chart-area bits, so this
		// call touches neither component before they exist.
		setOpaque(true);
		super.setLayout(new LegendComponentLayout());
		createHeader();
		createFooter();
		createLegend();
		createChartArea();
		resetDefaults();
		// This must follow createChartArea(), because setDataView calls
		// chartArea.clearDrawables(). The constructor then sets the chart type on the view created
		// here.
		addDataView(0);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		// The delegate class is registered before updateUI() so that UIManager.getUI can resolve
		// uiClassID.
		registerUI();
		updateUI();
	}

	/**
	 * Called from init() to create a header.
	 */
	protected void createHeader() {
		header = new JLabel();
		header.setLocale(locale);
		// make it so we don't see it
		header.setVisible(false);
		add(header);
	}

	/**
	 * Called from init() to create a footer.
	 */
	protected void createFooter() {
		footer = new JLabel();
		footer.setLocale(locale);
		// make it so we don't see it
		footer.setVisible(false);
		add(footer);
	}

	/**
	 * Called from init() to create a legend.
	 */
	protected void createLegend() {
		legend = new JCGridLegend();
		legendManager = new JCChartLegendManager(this);
		legend.setLocale(locale);
		legend.setLegendPopulator(legendManager);
		legend.setLegendRenderer(legendManager);
		add(legend);
	}

	/**
	 * Called from init() to create a chart area.
	 */
	protected void createChartArea() {
		chartArea = new JCChartArea(locale);
		add(chartArea);
		chartArea.setParentOnAxes(this);
	}

	/**
	 * Enables chart events for an JCChart.
	 *
	 * @param eventMask mask of the events to enable.
	 */
	public void enableChartEvents(long eventMask) {
		enableEvents(eventMask);
	}

	/**
	 * Disables chart events for an JCChart.
	 *
	 * @param eventMask mask of the events to disable.
	 */
	public void disableChartEvents(long eventMask) {
		disableEvents(eventMask);
	}

	/**
	 * Processes mouse events to handle the event for a chart.
	 *
	 * @param event the mouse event
	 */
	protected void processMouseEvent(MouseEvent event) {
		super.processMouseEvent(event);
		if (event.isConsumed()) {
			return;
		}
		switch (event.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				mouseClicked(event);
				break;
			case MouseEvent.MOUSE_PRESSED:
				mousePressed(event);
				break;
			case MouseEvent.MOUSE_RELEASED:
				mouseReleased(event);
				break;
			case MouseEvent.MOUSE_ENTERED:
				mouseEntered(event);
				break;
			case MouseEvent.MOUSE_EXITED:
				mouseExited(event);
				break;
		}
	}

	/**
	 * Processes mouse motion events to handle the event for a chart.
	 *
	 * @param event the mouse motion event
	 */
	protected void processMouseMotionEvent(MouseEvent event) {
		super.processMouseMotionEvent(event);
		if (event.isConsumed()) {
			return;
		}
		switch (event.getID()) {
			case MouseEvent.MOUSE_MOVED:
				mouseMoved(event);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				mouseDragged(event);
				break;
		}
	}

	/**
	 * Processes key events to handle the event for a chart.
	 *
	 * @param event the key event
	 */
	protected void processKeyEvent(KeyEvent event) {
		super.processKeyEvent(event);
		// Unlike the mouse handlers, key events are dispatched even if a listener consumed them.
		switch (event.getID()) {
			case KeyEvent.KEY_TYPED:
				keyTyped(event);
				break;
			case KeyEvent.KEY_PRESSED:
				keyPressed(event);
				break;
			case KeyEvent.KEY_RELEASED:
				keyReleased(event);
				break;
		}
	}

	/**
	 * Determines mouse action trigger and starts action.
	 *
	 * @param event the mouse event that caused the action to start.
	 * @see #mouseReleased
	 * @see #findMatchingTrigger
	 * @see EventTrigger
	 * @see ActionHandler
	 */
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		// Focus is taken only for presses that are neither meta-down nor carrying modifier bit 8.
		if (!event.isMetaDown() && (event.getModifiers() & 8) == 0 && isFocusTraversable()) {
			requestFocus();
		}
		// Triggers are matched on modifiers only. Actions 4 and 6 are handled here, -1 is ignored,
		// and every other action is passed to the chart area.
		EventTrigger trigger = findMatchingTrigger(event.getModifiers());
		if (trigger != null) {
			// actions 3 and 6 need user changes to be allowed
			if (!allowUserChanges && (trigger.action == 3 || trigger.action == 6)) {
				return;
			}
			if (trigger.action == 4) {
				sendPickEvent(pick(new Point(x, y), null));
			}
			else {
				if (trigger.action == 6) {
					launchPropertyPage(new Point(x, y));
				}
				else {
					if (trigger.action == -1) {
						return;
					}
					// An action starts only when the press lands on the chart area. Its
					// coordinates are converted to chart-area-local ones.
					if (getComponentAt(x, y) == chartArea) {
						chartArea.startAction(trigger, x - chartArea.getLocation().x, y - chartArea.getLocation().y);
					}
				}
			}
		}
	}

	/**
	 * Mouse clicked.  Method is just a stub.
	 *
	 * @param event the mouse event that triggered the click event.
	 */
	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * Ends mouse action.
	 *
	 * @param event the mouse event that caused the action to end.
	 * @see #mousePressed
	 */
	public void mouseReleased(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		// Release and drag only act while the chart area has an action in progress, that is, one
		// started by mousePressed.
		if (chartArea.getActionHandler() != null) {
			chartArea.endAction(x - chartArea.getLocation().x, y - chartArea.getLocation().y);
		}
	}

	/**
	 * Mouse entered.  Method is just a stub.
	 *
	 * @param event the mouse event that triggered the mouse entered event.
	 */
	public void mouseEntered(MouseEvent event) {
	}

	/**
	 * Mouse exited.  Method is just a stub.
	 *
	 * @param event the mouse event that triggered the mouse exited event.
	 */
	public void mouseExited(MouseEvent event) {
	}

	/**
	 * Mouse dragged.  Shows action.
	 *
	 * @param event the mouse event that triggered the mouse dragged event.
	 */
	public void mouseDragged(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		if (chartArea.getActionHandler() == null) {
			return;
		}
		chartArea.showAction(x - chartArea.getLocation().x, y - chartArea.getLocation().y);
	}

	/**
	 * Mouse moved.  Method is just a stub.
	 *
	 * @param event the mouse event that triggered the mouse moved event.
	 */
	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * Key typed.  Method is just a stub.
	 *
	 * @param event the key event that caused the keyTyped event.
	 */
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Reset or cancel action.
	 *
	 * @param event the key event.
	 * @see #cancelKey
	 * @see #resetKey
	 */
	public void keyPressed(KeyEvent event) {
		char key = event.getKeyChar();
		// The typed character is compared, not a VK_ code. The default 114 therefore matches 'r'
		// but not 'R'.
		if (key == resetKey) {
			reset();
		}
		else {
			if (key == cancelKey) {
				cancel();
			}
		}
	}

	/**
	 * Key released.  Method is just a stub.
	 *
	 * @param event the key event that caused the keyReleased event.
	 */
	public void keyReleased(KeyEvent event) {
	}
	//---------------------------------------------------------------------
	// AncestorListener interface implementation
	//---------------------------------------------------------------------


	/**
	 * Ancestor added.  Method is just a stub.
	 *
	 * @param event the ancestor event that caused the ancestor added event.
	 */
	public void ancestorAdded(AncestorEvent event) {
	}

	/**
	 * Ancestor moved.  Method is just a stub.
	 *
	 * @param event the ancestor event that caused the ancestor moved event.
	 */
	public void ancestorMoved(AncestorEvent event) {
	}

	/**
	 * Ancestor removed.  This method is used to clean up
	 * when the connector between a tool tip and the chart
	 * area still needs to be shown, and the ancestor is the component
	 * showing the tool tip.
	 *
	 * @param event the ancestor event that caused the ancestor removed event.
	 */
	public void ancestorRemoved(AncestorEvent event) {
		((JComponent)event.getSource()).removeAncestorListener(this);
		// if we were connecting to the tool tip, now repaint
		// the image area so we don't see that we were there
		JCChartLabel cl = chartLabelManager.getCurrentDwellLabel();
		// The repaint erases the connector drawn directly onto the chart in createToolTip.
		// chartLabelManager is non-null here because this listener is only added when a manager
		// exists.
		if ((cl != null && cl.isConnected()) || cl == null) {
			repaint();
		}
	}
	//---------------------------------------------------------------------


	/**
	 * Launches property page.
	 * @param point the point at which the page was requested.
	 */
	protected void launchPropertyPage(Point point) {
		if (!allowUserChanges) {
			return;
		}
		if (customizer == null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
				// The customizer is created once by reflection and then cached. Class.newInstance
				// needs an accessible no-argument constructor.
				JCCustomizerPage page = (JCCustomizerPage)Class.forName(getCustomizerName()).newInstance();
				page.init();
				customizer = page;
			}
			catch (Exception e) {
				e.printStackTrace(System.out);
				// After a failure the customizer stays null, so the next request tries again.
				customizer = null;
				ErrorDialog.raise(this, JCChartBundle.string("com.klg.jclass.chart.Key20", locale) + "\n" + e);
			}
			// The default cursor is restored whether creation succeeded or failed.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (customizer != null) {
			customizer.setObject(this);
			customizer.launch();
		}
	}

	/**
	 * Constructs a chart with the specified chart type
	 * and default Locale.
	 */
	public JCChart(int chartType) {
		this(chartType, Locale.getDefault());
	}

	/**
	 * Constructs a chart.
	 * The chart will contain a header, footer, legend,
	 * chart area and one chart data view.
	 */
	public JCChart() {
		this(PLOT, Locale.getDefault());
	}

	/**
	 * Constructs a chart with the specified Locale.
	 */
	public JCChart(Locale locale) {
		this(PLOT, locale);
	}

	/**
	 * Constructs a chart with the specified chart type
	 * and Locale.
	 */
	public JCChart(int chartType, Locale locale) {
		if (locale == null) {
			Locale.getDefault();
		}
		else {
			this.locale = locale;
		}
		init();
		((ChartDataView)data.elementAt(0)).setChartType(chartType);
	}

	/**
	 * Creates a chart object from the information saved in the
	 * specified file and returns the JCChart object.
	 * <p/>
	 * The information in the file describes the entire chart, from legend to title.
	 * The file should be created using
	 * <code>
	 * ObjectOutputStream.writeObject(Object obj);
	 * </code>
	 * <p/>
	 * <b>Note:</b> You must have all the classes required for the ChartDataView and its
	 * associated drawables in your classpath.
	 *
	 * @param fileName the name of the file whose information is to be read.
	 * @return the chart, or null if it could not be read.
	 */
	public static JCChart makeChart(String fileName) {
		FileInputStream fileIn = null;
		ObjectInputStream in = null;
		JCChart ch = null;
		try {
			fileIn = new FileInputStream(fileName);
			in = new ObjectInputStream(fileIn);
			// The file must contain a serialized JCChart. Any failure, including a wrong type,
			// prints a stack trace and returns null.
			ch = (JCChart)in.readObject();
			in.close();
		}
		catch (Exception ex) {
			ex.printStackTrace(System.out);
			ch = null;
		}
		finally {
			// Closing the file stream in finally also covers the case where the object stream was
			// never built.
			if (fileIn != null) {
				try {
					fileIn.close();
				}
				catch (IOException e) {}
			}
		}
		return ch;
	}
	//---------------------------------------------------------------------
	// Changeable interface implementation
	//---------------------------------------------------------------------


	/**
	 * Same as {link getChanged()}.
	 */
	public final boolean isChanged() {
		return getChanged();
	}

	/**
	 * Same as {link getChanged(int)}.
	 */
	public final boolean isChanged(int what) {
		return getChanged(what);
	}

	/**
	 * Returns true if there are changes to any child
	 * components of a JCChart.
	 *
	 * @return true if a child component has changed or is not valid.
	 * @see #setChanged
	 */
	public boolean getChanged() {
		// Invalid children count as changed. chartArea and legend must be non-null, while a null
		// header or footer is tolerated.
		return chartArea.isChanged() || legend.isChanged() || !chartArea.isValid() || !legend.isValid() || (header != null && !header.isValid()) || (footer != null && !footer.isValid());
	}

	/**
	 * Returns true if there are changes to any child components
	 * of a JCChart.
	 *
	 * @param type the type of change in which to check.
	 * @return true if a child component has changed or is not valid.
	 * @see #setChanged
	 */
	public boolean getChanged(int type) {
		return chartArea.isChanged(type) || legend.isChanged(type) || !chartArea.isValid() || !legend.isValid() || (header != null && !header.isValid()) || (footer != null && !footer.isValid());
	}

	/**
	 * Recalculate scales for all data views.  Scaling for all data can
	 * sometimes be very slow, so batched changes, caution and common
	 * sense are recommended when resetting the chart view and scales.
	 */
	public void recalc() {
		// Nothing is recalculated unless a change with bit 2 is pending.
		if (!isChanged(2)) {
			return;
		}
		createQueryGraphics();
		try {
			chartArea.recalc();
			legend.recalc();
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		disposeQueryGraphics();
		setChanged(false, 0);
	}

	/**
	 * Notifies the Changeable object that it has changed (or not).
	 * The value can be NO_CHANGES, RANGE, SCALE, GRAPHIC,
	 * or LABELS_NEED_UPDATING (see the Changeable interface to determine
	 * what these value flags mean).
	 *
	 * @param changed  true if the chart is changed.
	 * @param type     the type of change this is.
	 * @see #isChanged(int)
	 */
	public void setChanged(boolean changed, int type) {
		// no state changes, so do nothing
		if (changed == this.changed) {
			return;
		}
		// save original state
		this.changed = changed;
		// if changed, pass changes down
		if (this.changed) {
			// legend
			int legendType = 0;
			// The chart's type bits are translated into the legend's bit set: 0x20 becomes legend
			// bit 2 and 0x10 becomes legend bit 1.
			if ((type & 0x20) > 0) {
				legendType |= 2;
			}
			if ((type & 0x10) > 0) {
				legendType |= 1;
			}
			if (legendType != 0) {
				legend.setChanged(true, legendType, false);
			}
			// chart area
			int chartAreaType = 0;
			// Bits 4 and 0x200 both become chart-area bit 2, and 0x100 becomes chart-area bit 1.
			// For example, 548 = 0x200|0x20|4 marks the legend with 2, the chart area with 2, and
			// then calls update().
			if ((type & 4) > 0) {
				chartAreaType |= 2;
			}
			if ((type & 0x200) > 0) {
				chartAreaType |= 2;
			}
			if ((type & 0x100) > 0) {
				chartAreaType |= 1;
			}
			if (chartAreaType != 0) {
				chartArea.setChanged(true, chartAreaType, false);
			}
			// redraw now, or only invalidate while batched
			if (isBatched()) {
				invalidate();
			}
			else {
				if ((type & 2) > 0 || (type & 4) > 0) {
					update();
				}
				else {
					if ((type & 1) > 0) {
						repaint();
					}
				}
			}
		}
	}

	/**
	 * Notifies the Chart object that it has changed (or not).
	 * The value can be NO_CHANGES, RANGE, SCALE, GRAPHIC,
	 * or LABELS_NEED_UPDATING (see the Changeable interface to determine
	 * what these value flags mean).
	 *
	 * @param changed  true if the chart is changed.
	 * @param type     the type of change this is.
	 * @param layoutDone true to pass the change on as setChanged(boolean, int) does;
	 *                   false to only record the changed flag.
	 * @see #isChanged(int)
	 */
	public void setChanged(boolean changed, int type, boolean layoutDone) {
		if (layoutDone) {
			setChanged(changed, type);
		}
		else {
			// With layoutDone false, only the flag is recorded. Nothing is passed to the legend or
			// chart area and nothing is redrawn.
			this.changed = changed;
		}
	}

	/**
	 * Draws chart, applying the anti-aliasing setting.
	 *
	 * @param graphics the graphics context to draw on.
	 * @see #setDoubleBuffered(boolean)
	 */
	public void paint(Graphics graphics) {
		if (antiAliasing == ANTI_ALIASING_DEFAULT) {
			// Do all JComponent processing and super.paint();
			super.paint(graphics);
		}
		else {
			Graphics2D g2d = (Graphics2D)graphics;
			// Save the current anti-aliasing hint.
			Object originalHints = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			// Get the anti-aliasing hint.
			Object val = RenderingHints.VALUE_ANTIALIAS_OFF;
			if (antiAliasing == ANTI_ALIASING_ON) {
				val = RenderingHints.VALUE_ANTIALIAS_ON;
			}
			// Set the hint only if it differs.
			if (val != originalHints) {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, val);
			}
			// Do all JComponent processing and super.paint()
			super.paint(graphics);
			// Reset rendering hints of the passed-in graphics object to its original value
			if (originalHints != null && val != originalHints) {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, originalHints);
			}
		}
		// notify listeners that the chart was painted
		firePaint();
	}

	/**
	 * Fire the paint event, notifying all chart listeners
	 * that this chart has been painted.
	 */
	public void firePaint() {
		Enumeration e = JCListenerList.elements(listeners);
		while (e.hasMoreElements()) {
			 ((JCChartListener)e.nextElement()).paintChart(this);
		}
	}

	/**
	 * Returns the area displayed for the chart.  This area does not
	 * include the border.
	 *
	 * @return the drawing area
	 */
	public Rectangle getDrawingArea() {
		Rectangle drawingArea = new Rectangle();
		getDrawingArea(drawingArea);
		return (drawingArea);
	}

	/**
	 * Returns the area displayed for the chart.  This area does not
	 * include the border.
	 *
	 * @param rect - the rectangular bounds for the drawing area
	 */
	public void getDrawingArea(Rectangle rect) {
		Insets ins = getInsets();
		if (ins == null) {
			ins = new Insets(0, 0, 0, 0);
		}
		// Insets are subtracted and the result clamped at zero. For example, 400x300 with insets
		// of 5 on every side gives (5, 5, 390, 290).
		rect.setBounds(ins.left, ins.top, Math.max(0, getSize().width - (ins.left + ins.right)), Math.max(0, getSize().height - (ins.top + ins.bottom)));
	}

	/**
	 * Returns the height of the drawing area.
	 *
	 * @return the drawing area height
	 */
	public int getDrawingAreaHeight() {
		Insets ins = getInsets();
		int vert = 0;
		if (ins != null) {
			vert = ins.top + ins.bottom;
		}
		return Math.max(0, getSize().height - vert);
	}

	/**
	 * Returns the width of the drawing area.
	 *
	 * @return      the drawing area width
	 */
	public int getDrawingAreaWidth() {
		Insets ins = getInsets();
		int horiz = 0;
		if (ins != null) {
			horiz = ins.left + ins.right;
		}
		return Math.max(0, getSize().width - horiz);
	}

	/**
	 * Draws background.
	 *
	 * @param graphics the graphics context to draw on.
	 */
	public void paintComponent(Graphics graphics) {
		if (graphics == null) {
			return;
		}
		createQueryGraphics();
		Graphics clone = graphics.create();
		if (isOpaque()) {
			// Painting uses a copy of the graphics, so the caller's color is not altered.
			if (!clone.getColor().equals(getBackground())) {
				clone.setColor(getBackground());
			}
			Rectangle rec = getBounds();
			clone.fillRect(0, 0, rec.width, rec.height);
		}
		if (clone != null) {
			clone.dispose();
		}
		disposeQueryGraphics();
		// Clearing the flag after each background paint lets the next setChanged(true, …)
		// propagate again.
		setChanged(false, 0);
	}

	/**
	 * Draws chart children.  This version first places the chart
	 * labels changed since the last paint, and also draws
	 * chart label connectors, after the components have been drawn,
	 * so that they show up above the components in case they
	 * have to go into the footer or header space.
	 *
	 * @param graphics the graphics context to draw on.
	 * @see #setDoubleBuffered(boolean)
	 */
	protected void paintChildren(Graphics graphics) {
		if (chartLabelManager != null) {
			chartLabelManager.recalcChangedChartLabels();
		}
		super.paintChildren(graphics);
		if (chartLabelManager != null) {
			chartLabelManager.paintConnectors(graphics);
		}
	}

	/**
	 * Draws chart (for printing).
	 *
	 * @param graphics the graphics context to draw on.
	 * @see #paint
	 * @see #setDoubleBuffered(boolean)
	 */
	public void printAll(Graphics graphics) {
		super.printAll(graphics);
	}

	/**
	 * Lays out the chart.  If neither the size nor the child
	 * components have changed, the chart is only recalculated
	 * if needed and repainted.
	 *
	 * @see #update
	 */
	public void doLayout() {
		// The flag is set before the size check, so a zero-sized layout also counts as done.
		layoutDone = true;
		// check if the chart size has changed
		Dimension dim = new Dimension();
		dim.width = getDrawingAreaWidth();
		dim.height = getDrawingAreaHeight();
		// No layout to do if width and height are 0.
		if (dim.width <= 0 || dim.height <= 0) {
			return;
		}
		// if no changes to the chart area & legend,
		// and they have valid layout, then the size
		// of the chart has not changed, so just draw
		if (!chartArea.isChanged(8) && chartArea.isValid() && dim.width == curSize.width && dim.height == curSize.height && !legend.isChanged(2) && !legend.isChanged(8) && legend.isValid() && header != null && header.isValid() && footer != null && footer.isValid()) {
			if (chartArea.isChanged(2) || !chartArea.isValid()) {
				 recalc();
			}
			repaint();
			return;
		}
		// Actually do the layout
		recalc();
		if (chartLabelManager != null) {
			chartLabelManager.markAllChartLabelsForRecalc();
		}
		// curSize starts at (-1,-1), so the first layout with a real size never takes the fast
		// path.
		curSize = dim;
		// The query graphics is held around the child layout so components can measure text.
		createQueryGraphics();
		super.doLayout();
		disposeQueryGraphics();
		// draw the new layout
		repaint();
	}

	/**
	 * Sets component and its location within a JCChart.
	 *
	 * @param component the component.
	 * @param rect the rectangle that embodies the location.
	 */
	public void setLayoutHints(JComponent component, Rectangle rect) {
		if (component == null) {
			return;
		}
		if (component == chartArea) {
			// The rectangle is copied, so later changes to the caller's object do not alter the
			// hints.
			chartAreaLayoutHints = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		}
		else {
			if (component == legend) {
				legendLayoutHints = new Rectangle(rect.x, rect.y, rect.width, rect.height);
			}
			else {
				if (component == header) {
					headerLayoutHints = new Rectangle(rect.x, rect.y, rect.width, rect.height);
				}
				else {
					if (component == footer) {
						footerLayoutHints = new Rectangle(rect.x, rect.y, rect.width, rect.height);
					}
				}
			}
		}
		// The component is invalidated even if it is not one of the four managed ones.
		component.invalidate();
		validate();
	}

	/**
	 * Returns layout hints for the components of the chart.
	 *
	 * @param component the component.
	 */
	public Rectangle getLayoutHints(JComponent component) {
		if (component != null) {
			if (component == chartArea) {
				// The stored rectangle itself is returned. Mutating it changes the hints without
				// invalidating the layout.
				return chartAreaLayoutHints;
			}
			else {
				if (component == legend) {
					return legendLayoutHints;
				}
				else {
					if (component == header) {
						return headerLayoutHints;
					}
					else {
						if (component == footer) {
							return footerLayoutHints;
						}
					}
				}
			}
		}
		// A null or unmanaged component gets a fresh rectangle equal to the initial all-MAX_VALUE
		// hint.
		return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Turns batched mode on or off for this chart.
	 * With batched mode on, changes made to the chart data,
	 * axes, and attributes will not cause the chart to redraw.
	 * If batched mode is set to false after having been true,
	 * the chart will redraw.
	 *
	 * @param batched true to set to batch mode.
	 */
	public void setBatched(boolean batched) {
		if (this.batched == batched) {
			return;
		}
		this.batched = batched;
		// redraw
		if (!batched) {
			update();
		}
	}

	/**
	 * Returns true if batched mode is set, false otherwise.
	 *
	 * @see #setBatched
	 */
	public boolean isBatched() {
		return batched;
	}

	/**
	 * Sets a user object on this chart.  This object might
	 * be a datamodel, or it might represent some other information.
	 *
	 * @param obj   the user object to be associated with the chart.
	 */
	public void setUserObject(Object obj) {
		userObject = obj;
	}

	/**
	 * Gets the user object on this chart.  This object might
	 * be a datamodel, or it might represent some other information.
	 *
	 * @return      The object associated with the chart.
	 */
	public Object getUserObject() {
		return userObject;
	}

	/**
	 * Notifies the Chart object to update if it is shown on screen.
	 * An update normally recalculates the size of the components,
	 * and forces them to be redrawn.
	 */
	public void update() {
		invalidate();
		// When not showing, only a pie drawable for view 0 is flagged for recalculation. Otherwise
		// validate() drives doLayout().
		if (!isShowing()) {
			ChartDataView view = getDataView(0);
			if (view != null && view.isChanged()) {
				ChartDraw draw = getChartArea().getDrawable(view);
				if (draw instanceof PieChartDraw) {
					 ((PieChartDraw)draw).setRecalcFlag();
				}
			}
		}
		else {
			validate();
		}
	}

	/**
	 * Creates a peer object for this chart.
	 */
	public void addNotify() {
		super.addNotify();
		moreAddNotify();
	}

	/**
	 * More add notifications.
	 * This is to allow the chart to do more work while it has a layout.
	 */
	protected void moreAddNotify() {
		doLayout();
	}

	/**
	 * Overrides Component.setBackground(Color) to automatically
	 * mark the component as changed.
	 * @see #setChanged
	 */
	public void setBackground(Color color) {
		super.setBackground(color);
		// 514 = 0x200|2 marks the chart area (bit 2) and calls update(). The legend is not marked.
		setChanged(true, 514);
	}

	/**
	 * Overrides Component.setForeground(Color) to automatically
	 * mark the component as changed.
	 * @see #setChanged
	 */
	public void setForeground(Color fg) {
		super.setForeground(fg);
		// 546 = 0x200|0x20|2 marks both the legend and the chart area and calls update().
		setChanged(true, 546);
	}

	/**
	 * Overrides Component.setFont(Font) to automatically
	 * mark the component as changed.
	 * @see #setChanged
	 */
	public void setFont(Font font) {
		super.setFont(font);
		setChanged(true, 546);
	}

	/**
	 * Overrides JComponent.setOpaque(boolean) to automatically
	 * mark the component as changed.
	 *
	 * @param opaque true to set this component to opaque.
	 */
	public void setOpaque(boolean opaque) {
		super.setOpaque(opaque);
		setChanged(true, 1);
	}

	/**
	 * Determines if changes by end-users are allowed.
	 *
	 * @param allow true to allow changes by end-users.
	 */
	public void setAllowUserChanges(boolean allow) {
		allowUserChanges = allow;
	}

	/**
	 * Returns flag indicating whether end-users will be allowed to make changes.
	 *
	 * @return true if user changes are allowed.
	 */
	public boolean getAllowUserChanges() {
		return allowUserChanges;
	}

	/**
	 * Determines whether or not to show a warning dialog if an action
	 * triggered by the user produces a chart that hangs.
	 *
	 * @param wanted    true to show a warning dialog.
	 */
	public void setWarningDialog(boolean wanted) {
		if (warningOn == wanted) {
			return;
		}
		warningOn = wanted;
	}

	/**
	 * Returns true if a warning will be shown in the event that
	 * an action triggered by the user produces a chart that hangs.
	 *
	 * @see #setWarningDialog
	 */
	public boolean isWarningDialog() {
		return warningOn;
	}

	/**
	 * Gets the header for the chart.  Even though a JComponent
	 * is returned, expect that a JLabel might be a typical header.
	 *
	 * @return      the header component.
	 */
	public JComponent getHeader() {
		return header;
	}

	/**
	 * Sets the header for this chart.  The header can be any
	 * JComponent, but it is most commonly a JLabel.
	 *
	 * @param comp  the header component.
	 */
	public void setHeader(JComponent comp) {
		if (comp == null) {
			return;
		}
		if (header != null) {
			// The old component is removed before the new one is added, so only one header is ever
			// a child.
			remove(header);
		}
		header = comp;
		add(header);
		// 548 = 0x200|0x20|4 marks the legend and chart area for re-layout and calls update().
		setChanged(true, 548);
	}

	/**
	 * Gets the footer for the chart.  Even though a JComponent
	 * is returned, expect that a JLabel might be a typical footer.
	 *
	 * @return      the footer component.
	 */
	public JComponent getFooter() {
		return footer;
	}

	/**
	 * Sets the footer for this chart.  The footer can be any
	 * JComponent, but it is most commonly a JLabel.
	 *
	 * @param comp  the footer component.
	 */
	public void setFooter(JComponent comp) {
		if (comp == null) {
			return;
		}
		if (footer != null) {
			remove(footer);
		}
		footer = comp;
		add(footer);
		setChanged(true, 548);
	}
	// Chart Area, Legend and related manager accessors
	/**
	 * Gets the legend for this chart.
	 *
	 * @return      the chart legend.
	 */
	public JCLegend getLegend() {
		return legend;
	}

	/**
	 * Sets the legend for this chart.
	 *
	 * @param legend    the new chart legend.
	 */
	public void setLegend(JCLegend legend) {
		if (legend == null) {
			return;
		}
		if (this.legend != null) {
			remove(this.legend);
		}
		this.legend = legend;
		// A populator or renderer already set on the new legend is kept. Only missing ones are
		// filled in with the chart's legend manager.
		if (this.legend.getLegendPopulator() == null) {
			this.legend.setLegendPopulator(legendManager);
		}
		if (this.legend.getLegendRenderer() == null) {
			this.legend.setLegendRenderer(legendManager);
		}
		add(this.legend);
		setChanged(true, 548);
	}

	/**
	 * Gets the Chart Area for this chart.
	 *
	 * @return      the chart area.
	 */
	public JCChartArea getChartArea() {
		return chartArea;
	}

	/**
	 * Gets the Chart Area for this chart as a JComponent.
	 *
	 * @return      the chart area.
	 */
	public JComponent getComponentArea() {
		return getChartArea();
	}

	/**
	 * Sets this chart's chart area.
	 *
	 * @param chartArea the new chart area.
	 */
	public void setChartArea(JCChartArea chartArea) {
		if (chartArea == null) {
			return;
		}
		if (this.chartArea != null) {
			remove(this.chartArea);
		}
		this.chartArea = chartArea;
		add(this.chartArea);
		setChanged(true, 548);
	}
	//  Data Manipulation Methods
	/**
	 * Gets the ChartDataView for this chart.
	 *
	 * @param i the chart data view index.
	 * @return      the chart data view for the given index, or null if there is none.
	 */
	public ChartDataView getDataView(int i) {
		ChartDataView view = null;
		try {
			// An out-of-range index yields null instead of an exception.
			view = (ChartDataView)data.get(i);
		}
		catch (Exception e) {}
		return view;
	}

	/**
	 * Adds a blank ChartDataView for this chart.
	 *
	 * @param i the chart data view index.
	 * @return      the ChartDataView that was added.
	 */
	public ChartDataView addDataView(int i) {
		ChartDataView view = new ChartDataView(locale);
		setDataView(i, view);
		return view;
	}

	/**
	 * Sets the ChartDataView at the given index of this chart.
	 *
	 * @param i the chart data view index.
	 * @param view the new chart data view.
	 */
	public void setDataView(int i, ChartDataView view) {
		// i may equal data.size() to append. Any larger or negative index throws.
		if (i < 0 || i > data.size()) {
			throw new IllegalArgumentException("Invalid ChartDataView index in JCChart");
		}
		if (view != null) {
			view.setParent(this);        // in order to work out who owns the data
		}
		if (i >= 0 && i < data.size()) {
			data.set(i, view);          // replacing the existing indexed view.
		}
		else {
			data.add(i, view);          // add a new view at the end
		}
		// Drawing order is reassigned from list position, and the chart area's drawables are
		// cleared so they are rebuilt for the new views.
		reorderDataViews();
		chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Sets the views for this chart from the given list.
	 *
	 * @param newviews the new chart views.
	 */
	public void setDataView(List newviews) {
		// The list is replaced by a new Vector, so a list obtained earlier from
		// getOriginalDataView no longer reflects the chart. With a null argument the chart is left
		// with no views and no change is signalled.
		data = new Vector();
		if (newviews == null) {
			return;
		}
		for (Iterator e = newviews.iterator(); e.hasNext();) {
			ChartDataView view = (ChartDataView)e.next();
			if (view != null) {
				view.setParent(this);        // in order to work out who owns the data
			}
			data.add(view);
		}
		chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Finds the first view with the specified name.
	 *
	 * @param name the name to search.
	 * @return first view with the specified name.
	 */
	public ChartDataView findDataView(String name) {
		// Names are compared exactly, and the first match in list order is returned.
		if (name == null || name.length() == 0) {
			return null;
		}
		if (data == null || data.size() == 0) {
			return null;
		}
		for (int i = 0; i < data.size(); i++) {
			ChartDataView view = (ChartDataView)data.elementAt(i);
			if (view.getName().equals(name)) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Gets ChartDataView for this chart.
	 *
	 * @return      a copy of the chart data views of this graph, or null if there are none.
	 */
	public List getDataView() {
		// This returns null rather than an empty list when there are no views. Otherwise it
		// returns a copy, so changing the result does not affect the chart.
		if (data == null || data.size() == 0) {
			return null;
		}
		else {
			return new Vector(data);
		}
	}

	/**
	 * Gets original ChartDataView for this chart.
	 *
	 * @return the chart data views of this graph, without any copies done.
	 */
	protected List getOriginalDataView() {
		return data;
	}

	/**
	 * Find index of a view in the list of data views.
	 *
	 * @param view the view to find.
	 * @return index of view, or -1 if non-existent
	 */
	public int findDataViewIndex(ChartDataView view) {
		int index = -1;
		if (view == null || data == null || data.size() <= 0) {
			return index;
		}
		for (int i = 0; i < data.size(); i++) {
			if (view == data.elementAt(i)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Removes a ChartDataView from this chart.
	 *
	 * @param i the chart data view index.
	 */
	public void removeDataView(int i) {
		try {
			// The drawable is dropped before the view leaves the list. An out-of-range index is
			// silently ignored.
			chartArea.removeDrawable((ChartDataView)data.elementAt(i));
			data.remove(i);
			// Renumbering keeps drawing orders equal to positions 0..n-1 after the removal.
			reorderDataViews();
			setChanged(true, 548);
		}
		catch (Exception e) {}
	}

	/**
	 * Gets the number of ChartDataViews for this chart.
	 *
	 * @return      the number of data views
	 */
	public int getNumData() {
		int i = 0;
		try {
			if (data != null) {
				i = data.size();
			}
		}
		catch (Exception e) {}
		return i;
	}
	// Triggers Methods
	/**
	 * Gets the EventTrigger for this chart.
	 *
	 * @param i the event trigger index.
	 * @return      the event trigger at the given index.
	 */
	public EventTrigger getTrigger(int i) {
		EventTrigger t = null;
		try {
			t = (EventTrigger)triggers.elementAt(i);
		}
		catch (Exception e) {}
		return t;
	}

	/**
	 * Gets the number of EventTriggers for this object.
	 *
	 * @return      the number of event triggers.
	 */
	public int getNumTriggers() {
		int i = 0;
		try {
			if (triggers != null) {
				i = triggers.size();
			}
		}
		catch (Exception e) {}
		return i;
	}

	/**
	 * Adds a blank EventTrigger to this chart.
	 *
	 * @see #addTrigger(int, int)
	 */
	public EventTrigger addTrigger() {
		EventTrigger trigger = null;
		try {
			EventTrigger et = new EventTrigger();
			triggers.addElement(et);
			trigger = et;
		}
		catch (Exception e) {}
		return trigger;
	}

	/**
	 * Adds an EventTrigger to this chart.
	 *
	 * @param modifiers the event modifiers.
	 * @param action the event trigger action.
	 * @return  the newly added event trigger.
	 */
	public EventTrigger addTrigger(int modifiers, int action) {
		EventTrigger trigger = null;
		try {
			EventTrigger et = new EventTrigger(modifiers, action);
			triggers.addElement(et);
			trigger = et;
		}
		catch (Exception e) {}
		return trigger;
	}

	/**
	 * Inserts an EventTrigger at the given index of this chart,
	 * or removes the trigger at that index if et is null.
	 *
	 * @param i the event trigger index.
	 * @param et the event trigger to insert, or null to remove.
	 */
	public void setTrigger(int i, EventTrigger et) {
		if (triggers == null) {
			return;
		}
		// A null trigger removes an existing index (0..size-1). A non-null trigger is inserted
		// rather than replacing anything, and its index may equal size to append.
		if (et == null) {
			if (i < 0 || i >= triggers.size()) {
				throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
			}
			removeTrigger(i);
		}
		else {
			if (i < 0 || i > triggers.size()) {
				throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
			}
			triggers.insertElementAt(et, i);
		}
	}

	/**
	 * Removes an EventTrigger from this chart.
	 *
	 * @param i the event trigger index.
	 */
	public void removeTrigger(int i) {
		try {
			triggers.removeElementAt(i);
		}
		catch (Exception e) {}
	}

	/**
	 * Search for the matching trigger.
	 * Returns the EventTrigger that matches what caused this event.
	 *
	 * @param modifiers the modifiers to match.
	 * @return the event trigger if found. null otherwise.
	 */
	public EventTrigger findMatchingTrigger(int modifiers) {
		if (triggers == null) {
			return null;
		}
		EventTrigger match = null;
		for (int i = 0; i < triggers.size(); i++) {
			EventTrigger trigger = (EventTrigger)triggers.elementAt(i);
			// a left-button press also carries BUTTON1_MASK (16), which no trigger holds
			if (trigger.modifiers == (modifiers & ~16)) {
				match = trigger;
				break;
			}
		}
		return match;
	}
	// Reset, Rotate, Zoom and Translate methods
	/**
	 * Sets the keyboard key that resets axis ranges.
	 *
	 * @param key the keyboard key that resets axis ranges.
	 */
	public void setResetKey(int key) {
		resetKey = key;
	}

	/**
	 * Gets the keyboard key code that resets axis ranges.
	 *
	 *     @return     the keyboard key that resets axis ranges.
	 */
	public int getResetKey() {
		return resetKey;
	}

	/**
	 * Sets the keyboard key that cancels an action in progress.
	 *
	 * @param key the cancel key.
	 */
	public void setCancelKey(int key) {
		cancelKey = key;
	}

	/**
	 * Gets the keyboard key that cancels an action in progress.
	 *
	 *     @return     the cancel key
	 */
	public int getCancelKey() {
		return cancelKey;
	}

	/**
	 * Start of a rotation.  Method is just a stub.
	 */
	public void rotateStart() {}

	/**
	 * Rotation.  Method is just a stub.
	 */
	public void rotate() {}

	/**
	 * End of a rotation.  Method is just a stub.
	 */
	public void rotateEnd() {}

	/**
	 * Sets axis to zoom min-max range.  Calls sendEvent method for subclass
	 * implementations.
	 *
	 * @param min the minimum value.
	 * @param max the maximum value.
	 * @param axis the JCAxis to zoom.
	 * @param redraw redraw chart area
	 * @see #sendEvent
	 */
	public void zoom(double min, double max, JCAxis axis, boolean redraw) {
		if (axis == null) {
			return;
		}
		// check to see if we aren't zooming too much. Getting too large a scale
		// causes a problem
		double error = JCChartUtil.calcError(axis.getPrecision());
		double range = 0;
		if (axis.logarithmic) {
			// On a logarithmic axis the range is measured in decades. For example, min 10 and max
			// 1000 give a range of 2, which is compared against the precision error.
			range = Math.abs(JCChartUtil.log10(min) - JCChartUtil.log10(max));
		}
		else {
			range = Math.abs(min - max);
		}
		if (range < error) {
			return;
		}
		// This rejects a range too small to change min in double precision. For example, min =
		// 1e20 with range 1000 gives 1e20 + 33.3 == 1e20, so the zoom is ignored.
		if (min + range / 30.0 == min) {
			return;
		}
		// just got to be sure
		if (min > max) {
			double temp = min;
			min = max;
			max = temp;
		}
		// The current range is handed to the chart area before min and max are overwritten.
		chartArea.keepRange(axis);
		axis.min.value = min;
		// Clearing isDefault keeps the chosen limits from being replaced by calculated ones.
		axis.min.isDefault = false;
		axis.max.value = max;
		axis.max.isDefault = false;
		axis.setChanged(true, 2, false);
		sendEvent(axis);
		if (redraw) {
			chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Scales axis values.
	 *
	 * @param denom the value to divide the minimum and maximum by.
	 * @param axis the JCAxis to scale.
	 * @param redraw redraw chart area
	 */
	public void scale(double denom, JCAxis axis, boolean redraw) {
		if (axis == null) {
			return;
		}
		// Both limits are divided in place. For example, min 0 and max 200 with denom 2 become 0
		// and 100.
		axis.min.value /= denom;
		axis.min.isDefault = false;
		axis.max.value /= denom;
		axis.max.isDefault = false;
		axis.setChanged(true, 2, false);
		sendEvent(axis);
		if (redraw) {
			chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Translate start.
	 *
	 * @param axis the JCAxis to translate.
	 */
	public void translateStart(JCAxis axis) {
		if (axis == null) {
			return;
		}
		chartArea.keepRange(axis);
		axis.min.isDefault = false;
		axis.max.isDefault = false;
		sendEvent(axis);
		axis.setChanged(true, 2, false);
	}

	/**
	 * Translate middle.
	 *
	 * @param delta the change in axis values.
	 * @param axis the JCAxis to translate.
	 * @param redraw redraw chart area
	 */
	public void translate(double delta, JCAxis axis, boolean redraw) {
		if (axis == null) {
			return;
		}
		axis.translate(delta);
		sendEvent(axis);
		if (redraw) {
			chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Reset the initial ranges of all the axes.
	 */
	public void reset() {
		chartArea.reset();
	}

	/**
	 * Cancels the current action.
	 */
	public void cancel() {
		// delegate to chart area to cancel action
		chartArea.cancel();
	}
	// utility methods
	/**
	 * Assign each data view its drawing order.
	 */
	protected void reorderDataViews() {
		for (int i = 0; i < data.size(); i++) {
			ChartDataView view = (ChartDataView)data.elementAt(i);
			view.setDrawingOrder(i);
		}
	}

	/**
	 * Returns the version string, see {link JCVersion#getVersionString()}.
	 */
	public String getAbout() {
		return JCVersion.getVersionString();
	}

	/**
	 * Does nothing.
	 */
	public void setAbout(String about) {
	}

	/**
	 * Always returns "Invalid License".
	 */
	public String getLicense() {
		return "Invalid License";
	}

	/**
	 * Does nothing.
	 *
	 * @param license String
	 */
	public void setLicense(String license) {
	}

	/**
	 * Find the first visible chart data view whose x or y axis
	 * is the given axis.
	 *
	 * @param axis the requested JCAxis.
	 * @return the axis's first visible chart data view, or null
	 */
	protected ChartDataView findData(JCAxis axis) {
		if (axis == null) {
			return null;
		}
		for (int i = 0; i < data.size(); i++) {
			ChartDataView view = (ChartDataView)data.elementAt(i);
			// Hidden views are skipped, even if they use the axis.
			if (view.getXAxis() == axis || view.getYAxis() == axis) {
				if (view.isVisible()) {
					return view;
				}
			}
		}
		return null;
	}

	/**
	 * Picking a point given by x & y, returns DataIndex.
	 * First, get the component at x,y. Pointing to the legend returns the
	 * legend item clicked. Picking a point in the chart area returns the closest
	 * point to the x, y coordinates.
	 *
	 * @param pos pick position.
	 * @param cdv the chart data view to restrict the pick to, or null.
	 * @return info component chart object.
	 */
	public JCDataIndex pick(Point pos, ChartDataView cdv) {
		Component c = getComponentAt(pos.x, pos.y);
		if (c == null) {
			return null;
		}
		// Coordinates are made local to the hit component before being passed on.
		Point local = new Point(pos.x - c.getLocation().x, pos.y - c.getLocation().y);
		if (c instanceof JCLegend) {
			return pickLegend(local, cdv);
		}
		else {
			if (c instanceof JCChartArea) {
				return chartArea.pick(local, cdv, -1);
			}
			else {
				// getComponentAt returns the chart itself for points outside any child. In that
				// case obj is this chart and no data view is set.
				if (c != null) {
					JCDataIndex info = new JCDataIndex(-1, null, -1);
					info.obj = c;
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * Picking a point given by x & y, returns a JCDataIndex describing
	 * the legend item.  The cdv parameter constrains the search to a particular
	 * ChartDataView.
	 *
	 * @param pos the pick position.
	 * @param cdv the chart data view.
	 * @return info legend item chart object
	 */
	JCDataIndex pickLegend(Point pos, ChartDataView cdv) {
		JCLegendItem item = legend.pick(pos);
		JCDataIndex info = new JCDataIndex(-1, null, -1);
		info.obj = legend;
		// Even when no item is hit, or the item belongs to another view, the result still names
		// the legend as obj. Its data fields stay at -1/null.
		if (item == null) {
			return info;
		}
		// Legend items populated by the chart carry a JCDataIndex as itemInfo.
		JCDataIndex linfo = (JCDataIndex)item.itemInfo;
		ChartDataView dv = linfo.getDataView();
		if (cdv != null && dv != cdv) {
			return info;
		}
		info.dataView = dv;
		info.series = linfo.getSeries();
		info.seriesIndex = linfo.getSeriesIndex();
		return info;
	}

	/**
	 * Finds the co-ordinates of the given point of a data view series.
	 * The x and y are mapped from chart area-based co-ordinates to JCChart-based
	 * co-ordinates.
	 *
	 * @param cdv the chart data view.
	 * @param point the point index.
	 * @param seriesIndex the series index.
	 * @return the location, or null if there is none.
	 */
	public Point unpick(ChartDataView cdv, int point, int seriesIndex) {
		if (seriesIndex == -1) {
			return null;
		}
		else {
			// Only -1 returns early. Other negative indexes skip the point-range check and go
			// straight to the drawable.
			if (seriesIndex >= 0) {
				ChartDataViewSeries series = cdv.getSeries(seriesIndex);
				int start = series.getFirstPoint();
				int end = series.getLastPoint();
				if (point < start || point > end) {
					return null;                  // nothing to return
				}
			}
		}
		ChartDraw draw = chartArea.getDrawable(cdv);
		Point p = draw.unpick(point, seriesIndex);
		if (p != null) {
			// The drawable's point is relative to the chart area's drawing area, so both offsets
			// are added. For example, area at (10,20), drawing origin (5,5) and point (100,50)
			// give (115,75).
			Point loc = chartArea.getLocation();
			p.x += loc.x;
			p.y += loc.y;
			Rectangle r = chartArea.getDrawingArea();
			p.x += r.x;
			p.y += r.y;
		}
		return p;
	}

	/**
	 * Finds the co-ordinates of the given point of a data series.
	 * The x and y are mapped from chart area-based co-ordinates to JCChart-based
	 * co-ordinates.
	 *
	 * @param point the point index.
	 * @param series the data series.
	 */
	public Point unpick(int point, ChartDataViewSeries series) {
		if (series == null) {
			return null;
		}
		return unpick(series.getParent(), point, series.getParent().getSeriesIndex(series));
	}
	// JCChartListener Methods
	/**
	 * Adds a JCChartListener object.
	 *
	 * @param tl the chart listener.
	 */
	public void addChartListener(JCChartListener tl) {
		listeners = JCListenerList.add(listeners, tl);
	}

	/**
	 * Removes a JCChartListener object.
	 *
	 * @param tl the chart listener.
	 */
	public void removeChartListener(JCChartListener tl) {
		listeners = JCListenerList.remove(listeners, tl);
	}

	/**
	 * Sends an event when calls such as zoom, scale and translate changes axes.
	 *
	 * @param axis the chart axis.
	 * @see #zoom
	 * @see #scale
	 * @see #translate
	 */
	protected void sendEvent(JCAxis axis) {
		JCChartEvent e = new JCChartEvent(this, axis);
		Enumeration listener = JCListenerList.elements(listeners);
		while (listener.hasMoreElements()) {
			 ((JCChartListener)listener.nextElement()).changeChart(e);
		}
	}

	/**
	 * Adds a JCPickListener object.
	 *
	 * @param tl the pick listener.
	 */
	public void addPickListener(JCPickListener tl) {
		pickListeners = JCListenerList.add(pickListeners, tl);
	}

	/**
	 * Removes a JCPickListener object.
	 *
	 * @param tl the pick listener.
	 */
	public void removePickListener(JCPickListener tl) {
		pickListeners = JCListenerList.remove(pickListeners, tl);
	}

	/**
	 * Sends an event when a user picks a data point.
	 * Data point can be in a plot chart, legend or data area.
	 *
	 * @param ci information about data picked.
	 * @see #pick
	 */
	public void sendPickEvent(JCDataIndex ci) {
		JCPickEvent e = new JCPickEvent(this, ci);
		Enumeration listener = JCListenerList.elements(pickListeners);
		while (listener.hasMoreElements()) {
			 ((JCPickListener)listener.nextElement()).pick(e);
		}
	}

	/**
	 * Requests focus for this Chart.
	 * Processes focus events for focus traversal behavior.
	 *
	 * @see FocusEvent
	 */
	public void requestFocus() {
		super.requestFocus();
		if (isFocusTraversable()) {
			// A FOCUS_GAINED event is delivered directly, in addition to any sent by the focus
			// system. isFocusTraversable() is always true here.
			processEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
		}
	}

	/**
	 * Determines if this Chart can be traversed by using
	 * the Tab or Shift-Tab keys.
	 *  @return true if this component can be focus traversed.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Reset the default values for color properties for this Chart.
	 * Called by init() as part of the constructor.
	 */
	public void resetDefaults() {
		// Symbol shapes start at index 1, while the color indexes start at 0.
		lineColorIndex = 0;
		fillColorIndex = 0;
		symbolColorIndex = 0;
		symbolShapeIndex = 1;
	}

	/**
	 * Sets current line color index.
	 *     @param color index of new line color.
	 */
	public void setLineColorIndex(int color) {
		lineColorIndex = color;
	}

	/**
	 * Sets current fill color index.
	 *     @param color index of new fill color.
	 */
	public void setFillColorIndex(int color) {
		fillColorIndex = color;
	}

	/**
	 * Sets current symbol color index.
	 *     @param color index of new symbol color.
	 */
	public void setSymbolColorIndex(int color) {
		symbolColorIndex = color;
	}

	/**
	 * Sets symbol shape index.
	 *     @param shape index of new symbol shape
	 */
	public void setSymbolShapeIndex(int shape) {
		symbolShapeIndex = shape;
	}

	/**
	 * Returns current line color index.
	 *     @return     index of current line color
	 */
	public int getLineColorIndex() {
		return lineColorIndex;
	}

	/**
	 * Returns current fill color index.
	 *     @return     index of current fill color
	 */
	public int getFillColorIndex() {
		return fillColorIndex;
	}

	/**
	 * Returns current symbol color index.
	 *     @return     index of current symbol color
	 */
	public int getSymbolColorIndex() {
		return symbolColorIndex;
	}

	/**
	 * Returns current symbol shape index.
	 *     @return     index of current symbol shape
	 */
	public int getSymbolShapeIndex() {
		return symbolShapeIndex;
	}

	/**
	 * Get the tool tip text to display over the chart.
	 * Over the chart area, a dwell chart label is looked for; if one is
	 * found an empty string is returned.  Otherwise the super-class method
	 * is called to return the widget's tool tip text.
	 *
	 * @param event the mouse event.
	 */
	public String getToolTipText(MouseEvent event) {
		int mouseX = event.getX();
		int mouseY = event.getY();
		// test for current chart label, only if in chart area
		if (getComponentAt(mouseX, mouseY) instanceof JCChartArea && chartLabelManager != null) {
			// locate chart label; return zero length string so that
			// JComponent tool tip doesn't show
			if (chartLabelManager.locateCurrentDwellLabel(mouseX, mouseY)) {
				return "";
			}
			else {
				return super.getToolTipText(event);
			}
		}
		// just delegate up to the superclass
		return super.getToolTipText(event);
	}

	/**
	 * Get the tool tip location for the chart.
	 * If the chart tool tip is a proxy for a chart label,
	 * then return the label's attach point.  Otherwise
	 * call the super-class method.
	 *
	 * @param event the mouse event that triggers the tool tip.
	 */
	public Point getToolTipLocation(MouseEvent event) {
		// is the chart label manager around?
		if (chartLabelManager != null) {
			Point pos = chartLabelManager.getCurrentDwellLabelAttachPoint();
			// if we aren't a proxy for a chart label, let tip appear
			// where it wants to
			if (pos != null) {
				// we are over a chart label, so let attach point dictate
				return pos;
			}
		}
		return super.getToolTipLocation(event);
	}

	/**
	 * Create tool tip for this JCChart.
	 * This method checks for a chart label to be created
	 * and if one is present, return that as the tool
	 * tip object.
	 *
	 * @see javax.swing.JComponent
	 */
	public JToolTip createToolTip() {
		JToolTip tip = super.createToolTip();
		// if we have a manager with a chart label that needs to be shown,
		// then return it as the tool tip object, otherwise just return
		// a default tool tip object
		if (chartLabelManager != null) {
			JCChartLabel currentDwellLabel = chartLabelManager.getCurrentDwellLabel();
			JComponent currentDwellLabelComponent = chartLabelManager.getCurrentDwellLabelComponent();
			if (currentDwellLabelComponent != null) {
				tip.add(currentDwellLabelComponent);
				// add ancestor listener so we know when to remove
				// the connector
				if (currentDwellLabel.isConnected()) {
					tip.addAncestorListener(this);
					Graphics g = getGraphics();
					if (g != null) {
						g.setColor(getForeground());
						currentDwellLabel.drawConnector(g);
						g.dispose();
					}
				}
				// The dwell label component is placed at the tip's origin, and the tip is sized to
				// it.
				currentDwellLabelComponent.setLocation(0, 0);
				tip.setPreferredSize(currentDwellLabelComponent.getPreferredSize());
				return tip;
			}
		}
		// When there is no dwell label component, a fresh default tip is returned and the one
		// created above is discarded.
		return super.createToolTip();
	}

	/**
	 * Get the chart label manager, an object that handles creating
	 * and managing the display of chart labels on the chart.
	 * A default manager is created if none has been set.
	 *
	 * @return the chart label manager, or null if the default one could not be created.
	 */
	public JCChartLabelManager getChartLabelManager() {
		if (chartLabelManager == null) {
			try {
				// The default manager is created lazily by class name. If that fails, null is
				// returned and the next call tries again.
				chartLabelManager = (JCChartLabelManager)(Class.forName("com.klg.jclass.chart.JCDefaultChartLabelManager").newInstance());
				chartLabelManager.setParentChart(this);
			}
			catch (Exception e) {}
		}
		return chartLabelManager;
	}

	/**
	 * Set the chart label manager.
	 *
	 * @param manager the new chart label manager.
	 */
	public void setChartLabelManager(JCChartLabelManager manager) {
		// Setting the same manager again does nothing. A null manager is accepted and removes the
		// current one.
		if (chartLabelManager != manager) {
			chartLabelManager = manager;
			if (chartLabelManager != null) {
				chartLabelManager.setParentChart(this);
			}
		}
	}

	/**
	 * Determine if this chart has a chart label manager
	 *
	 * @return true if a chart label manager exists.
	 */
	public boolean hasChartLabelManager() {
		// Unlike getChartLabelManager, this never creates a manager.
		return chartLabelManager != null;
	}

	/**
	 * Get the customizer name for this chart.
	 *
	 * @return fully qualified class name of the customizer.
	 */
	public String getCustomizerName() {
		return customizerName;
	}

	/**
	 * Set the customizer name.  Null is ignored.
	 *
	 * @param name of the new customizer.
	 */
	public void setCustomizerName(String name) {
		if (name == null) {
			return;
		}
		customizerName = name;
	}

	/**
	 * Get the UI delegate for this chart.
	 *
	 * @return the UI delegate.
	 */
	public JCChartUI getUI() {
		return (JCChartUI)ui;
	}

	/**
	 * Set the UI delegate for this chart.
	 *
	 * @param ui    the new UI delegate for painting this chart.
	 */
	public void setUI(ComponentUI ui) {
		super.setUI(ui);
	}

	/**
	 * Resets the UI property to a value from the current look and feel.
	 * Falls back to JCChartUI if the look and feel's delegate is not one.
	 */
	public void updateUI() {
		ComponentUI currentUI = UIManager.getUI(this);
		try {
			JCChartUI chartUI = (JCChartUI)currentUI;
		}
		catch (Exception exception) {
			// When the look and feel supplies a delegate that is not a JCChartUI, the chart's own
			// delegate is used.
			currentUI = JCChartUI.createUI(this);
		}
		setUI(currentUI);
	}

	/**
	 * Returns a string that specifies the name of the UI class that
	 * implements the look and feel for chart.
	 *
	 * @return the name of the UI class implementing the look and feel
	 * @see JComponent#getUIClassID
	 */
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Registers the chart UI delegate class with the UIManager.
	 */
	public void registerUI() {
		UIManager.getDefaults().put("JCChartUI", "com.klg.jclass.chart.JCChartUI");
	}

	/**
	 * Chart source method for implementing ServerRenderable interface.
	 * Returns this chart.
	 */
	public Object getSource() {
		return this;
	}

	/**
	 * Gets component at this location.
	 *
	 * @return      the showing child component at this location, this chart
	 *              if there is none, or null if the location is outside the chart
	 */
	public Component getComponentAt(int lx, int ly) {
		if (!contains(lx, ly)) {
			return null;
		}
		int count = getComponentCount();
		Component[] comps = getComponents();
		// The first showing child in component order that contains the point wins. The chart
		// itself is returned for its own uncovered area, and null for points outside it.
		for (int i = 0; i < count; i++) {
			Component c = comps[i];
			if (c != null) {
				Point p = c.getLocation();
				if (c.isShowing() && c.contains(lx - p.x, ly - p.y)) {
					return c;
				}
			}
		}
		return this;
	}


	/**
	 * Get a snapshot of what is currently displayed, as an image.
	 */
	public Image snapshot() {
		return snapshot(BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Get a snapshot of this chart, a copy of the drawing image
	 * that has the specified type. If that fails, an image created by the
	 * component is used instead.
	 */
	public Image snapshot(int imageType)
	{
		Image si;
		Dimension dim = getSize();
		try {
			// BufferedImage rejects a zero width or height by throwing. The component's
			// createImage is then tried, and it may return null, which snapshot(Image) ignores.
			si = new BufferedImage(dim.width, dim.height, imageType);
		}
		catch (Exception e) {
			si = createImage(dim.width, dim.height);
		}
		snapshot(si);
		return si;
	}

	/**
	 * Takes a snapshot of this chart, drawing it into the given Image.
	 */
	public void snapshot(Image image) {
		if (image != null) {
			Graphics offG = image.getGraphics();
			// Drawing is clipped to the chart's current size, whatever the image's size.
			offG.setClip(0, 0, getSize().width, getSize().height);
			paint(offG);
			offG.dispose();
			offG = null;
		}
	}

	/**
	 * Create an image that this component can use as a back buffer.
	 *
	 * @param width the width of the image to create.
	 * @param height the height of the image to create.
	 */
	protected Image createLocalImage(int width, int height) {
		return createImage(width, height);
	}

	/**
	 * Get graphics for painting the chart.  If not set via setGraphics(), this will return the
	 * standard component graphics; otherwise a copy of the set graphics.
	 */
	public Graphics getGraphics() {
		if (prevSetGraphics == null) {
			return super.getGraphics();
		}
		else {
			// Each caller gets its own copy and must dispose it. The set graphics is never
			// disposed here.
			return prevSetGraphics.create();
		}
	}

	/**
	 * Set the graphics to be used when painting the chart.  Use your own Graphics
	 * for rendering to your off-screen image or postscript context, etc.
	 *
	 * @param graphics the graphics context to set.
	 */
	public void setGraphics(Graphics graphics) {
		prevSetGraphics = graphics;
		// A live query graphics is rebuilt so that it comes from the newly set graphics.
		if (queryGraphics != null) {
			disposeQueryGraphics();
			createQueryGraphics();
		}
		// push it down to the other components
		getChartArea().setGraphics(graphics);
		getLegend().setGraphics(graphics);
	}

	/**
	 * Some methods need a graphics context for query drawing operations.
	 * Instead of creating new instances, the same one is kept.  Call this method
	 * when you know you or anyone else might need the query graphics context.
	 * The query graphics is obtained via getQueryGraphics().  Always be sure
	 * to call disposeQueryGraphics().
	 */
	public void createQueryGraphics() {
		// dispose any previous one first
		if (queryGraphics != null) {
			// Create and dispose calls are not counted. An inner disposeQueryGraphics also
			// releases an outer caller's graphics, and getQueryGraphics then makes a new one.
			queryGraphics.dispose();
			queryGraphics = null;
		}
		queryGraphics = getGraphics();
	}

	/**
	 * Disposes the graphics context we use for measuring text.
	 */
	public void disposeQueryGraphics() {
		if (queryGraphics != null) {
			queryGraphics.dispose();
			queryGraphics = null;
		}
	}

	/**
	 * Get the graphics context suitable for querying about
	 * text sizes, etc. You need to create the graphics before and
	 * dispose it after using createQueryGraphics/disposeQueryGraphics.
	 * This is because creating the queryGraphics each time is expensive
	 * and a given operation will need to call this method many times, for example,
	 * doLayout();  If none exists, one is created.
	 */
	public Graphics getQueryGraphics() {
		// If none is live, one is created here but is not disposed until someone calls
		// disposeQueryGraphics.
		if (queryGraphics == null) {
			createQueryGraphics();
		}
		return queryGraphics;
	}

	/**
	 * Take a snapshot of this chart using the server renderer.
	 */
	public Image serverSnapshot() {
		return ServerRenderer.snapshot(this);
	}

	/**
	 * Render this chart to the graphics context using
	 * the server renderer.
	 *
	 * @param graphics the graphics context to use.
	 * @see #serverSnapshot
	 */
	public void serverPaint(Graphics graphics) {
		ServerRenderer.paintComponent(graphics, this);
	}

	public void setUsingDoublePixels(boolean flag) {
		usingDoublePixels = flag;
	}

	public boolean isUsingDoublePixels() {
		return usingDoublePixels;
	}

	/**
	 * @return The value of the antiAliasing variable.
	 * @see #antiAliasing
	 * @see #setAntiAliasing
	 */
	public int getAntiAliasing() {
		return antiAliasing;
	}

	/**
	 * Sets the antiAliasing value. When
	 * setting antiAliasing there is a check to see if
	 * it being set to a valid value (0 to 2).
	 *
	 * @param aa The antiAliasing value to set.
	 * @see #antiAliasing
	 * @see #getAntiAliasing
	 */
	public void setAntiAliasing(int aa) {
		// Values from ANTI_ALIASING_DEFAULT through ANTI_ALIASING_OFF are accepted. Type 1 only
		// repaints.
		if (aa < ANTI_ALIASING_DEFAULT || aa > ANTI_ALIASING_OFF) {
			throw new IllegalArgumentException("The antiAliasing value must be one of ANTI_ALIASING_DEFAULT,ANTI_ALIASING_ON, or ANTI_ALIASING_OFF");
		}
		if (antiAliasing == aa) {
			return;
		}
		antiAliasing = aa;
		setChanged(true, 1);
	}

	/**
	 * Provides image map support for the chart.
	 */
	public ImageMapInfo getImageMapInfo() {
		return imageMapInfo;
	}

	/**
	 * Provides image map support for the chart.
	 *
	 * @param imageMapInfo Image Map Information to set.
	 */
	public void setImageMapInfo(ImageMapInfo imageMapInfo) {
		this.imageMapInfo = imageMapInfo;
	}

	/**
	 * Provides image mapping support for footer.
	 */
	public ImageMapInfo getFooterImageMapInfo() {
		return footerImageMapInfo;
	}

	/**
	 * Provides image mapping support for footer.
	 *
	 * @param footerImageMapInfo Image Map Information to set.
	 */
	public void setFooterImageMapInfo(ImageMapInfo footerImageMapInfo) {
		this.footerImageMapInfo = footerImageMapInfo;
	}

	/**
	 * Provides image mapping support for header.
	 */
	public ImageMapInfo getHeaderImageMapInfo() {
		return headerImageMapInfo;
	}

	/**
	 * Provides image mapping support for header.
	 *
	 * @param headerImageMapInfo Image Map Information to set.
	 */
	public void setHeaderImageMapInfo(ImageMapInfo headerImageMapInfo) {
		this.headerImageMapInfo = headerImageMapInfo;
	}

	/**
	 * Sets the <code>locale</code> property for this object.
	 * This is the main method to set the locale for a JClass component.
	 * The locale is passed on to the legend, chart area, axes,
	 * data views and chart label components.
	 *
	 * @param newLocale the new Locale
	 * @see java.util.Locale
	 */
	public void setLocale(Locale newLocale) {
		// A null locale means the default one. An equal locale returns before any event is fired.
		if (newLocale == null) {
			newLocale = Locale.getDefault();
		}
		if (locale != null && locale.equals(newLocale)) {
			return;
		}
		Locale oldLocale = locale;
		try {
			locale = newLocale;
		}
		catch (MissingResourceException e) {
			locale = Locale.getDefault();
		}
		// chart components
		if (legend != null) {
			legend.setLocale(newLocale);
		}
		if (chartArea != null) {
			chartArea.setLocale(newLocale);
			// axes
			List xAxes = chartArea.getXAxes();
			if (xAxes != null && xAxes.size() > 0) {
				for (int i = 0; i < xAxes.size(); i++) {
					 ((JCAxis)xAxes.get(i)).setLocale(newLocale);
				}
			}
			List yAxes = chartArea.getYAxes();
			if (yAxes != null && yAxes.size() != 0) {
				for (int i = 0; i < yAxes.size(); i++) {
					 ((JCAxis)yAxes.get(i)).setLocale(newLocale);
				}
			}
		}
		// data
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				((ChartDataView)data.get(i)).setLocale(newLocale);
			}
		}
		// chart labels
		JCChartLabelManager clm = getChartLabelManager();
		if (clm != null) {
			List chartLabels = clm.getChartLabels();
			if (chartLabels != null) {
				for (int i = 0; i < chartLabels.size(); i++) {
					JComponent component = ((JCChartLabel)chartLabels.get(i)).component;
					if (component != null) {
						component.setLocale(newLocale);
					}
				}
			}
		}
		// notify any listeners about this property change
		firePropertyChange("locale", oldLocale, newLocale);
		if (isValid()) {
			invalidate();
		}
	}

	/**
	 * Returns the locale of the object. For JCCartesianChart, it is the locale
	 * for the axes and chart labels.
	 *
	 * @return the locale of the chart
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Read the object, init the ui.
	 *
	 * @param in the object input stream.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			// initialize UI
			registerUI();
			// do rest of object read
			in.defaultReadObject();
		}
		catch (ClassNotFoundException e) {
			// A missing class surfaces to callers as an IOException, with the original as its
			// cause.
			throw new IOException(e.getMessage(), e);
		}
	}



	/**
	 * Standalone test to display a chart.
	 */
	public static void main(String[] args) {
		JCExitFrame f = new JCExitFrame(JCChartBundle.string("com.klg.jclass.chart.Key5", Locale.getDefault()));
		JCChart c = new JCChart();
		c.setAllowUserChanges(true);
		// This inserts a trigger with modifiers 4 and action 6 at the front, so it wins over any
		// later trigger with the same modifiers. It opens the property page only because user
		// changes are allowed just above.
		c.setTrigger(0, new EventTrigger(4, 6));
		f.getContentPane().setLayout(new GridLayout(1, 1));
		f.getContentPane().add(c);
		f.pack();
		f.setSize(500, 300);
		f.show();
	}
}
