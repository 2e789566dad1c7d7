/*
 * Provides an editing panel for a single Color value: a text field for typing a colour, a swatch
 * panel that shows it, and a button that opens a modal JColorChooser dialog. Every path converts
 * between text and Color with toColor and getColorName, which accept the localized names of the
 * thirteen standard AWT colours, a red-green-blue triple such as "10-20-30", or a "#" hex form.
 * The swatch background is the stored value: getValue reads it back, and null means "inherit".
 * Edits made through the text field or the dialog's OK button notify any registered listeners with
 * an unnamed property change, while setValue updates the display silently.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorEditorPanel extends JPanel implements ActionListener {
    public final static String  COLOR_INHERIT = "inherit";
    public final static String  COLOR_BLACK = "black";
    public final static String  COLOR_BLUE = "blue";
    public final static String  COLOR_CYAN = "cyan";
    public final static String  COLOR_DARKGRAY = "darkGray";
    public final static String  COLOR_GRAY = "gray";
    public final static String  COLOR_GREEN = "green";
    public final static String  COLOR_LIGHTGRAY = "lightGray";
    public final static String  COLOR_MAGENTA = "magenta";
    public final static String  COLOR_ORANGE = "orange";
    public final static String  COLOR_PINK = "pink";
    public final static String  COLOR_RED = "red";
    public final static String  COLOR_WHITE = "white";
    public final static String  COLOR_YELLOW = "yellow";

    /**
     * Localized text shown for a null colour; the constructor fills it in from the locale manager.
     */
    private String inherit_string = "";
    private JButton colorButton = null;
    private JPanel colorLabel = null;
    private JTextField colorField = null;
    /**
     * The chooser and its dialog are created once, on first use by getCustomEditor, and then
     * reused.
     */
    private JColorChooser colorChooser = null;
    private JDialog colorChooserDialog = null;
    protected PropertyChangeSupport listeners = null;
    /**
     * Pixel map for the button icon: one string per row, one character per pixel, with characters
     * mapped to colours in rainbowImage.
     */
    private static String[] rainbow = {
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"              ",
	"              ",
	"              ",
	"  ..  ..  ..  ",
	"  ..  ..  ..  "};


    public ColorEditorPanel() {
	this(null);
    }

    /**
     * Starts with a null colour when called through the no-argument constructor, so the field
     * shows the inherit text.
     */
    public ColorEditorPanel(java.awt.Color color) {
	super();

	setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.gridwidth = 3;
	// A RELATIVE gridx with a fixed gridy of 0 puts the field, the swatch and the button side by
	// side in row 0, in the order they are added.
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;

	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 3, 0, 3);

	this.colorField = new JTextField("", 15);
	this.colorField.addActionListener( this);
	this.add( this.colorField, gbc);

	this.colorLabel = new JPanel();
	// The swatch has no children, so this empty border is what gives it a visible area to paint
	// its background in.
	this.colorLabel.setBorder( BorderFactory.createEmptyBorder( 6, 6, 6, 6));
	this.add( this.colorLabel, gbc);

	this.colorButton = new JButton( new ImageIcon( rainbowImage()));
	this.colorButton.addActionListener(this);
	this.add(this.colorButton, gbc);
	// The resource bundle has to be registered before the inherit text is looked up and before
	// setValue, because setValue and getColorName both read localized strings from the manager.
	JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
	this.inherit_string = JCBeanInfo.getLocaleManager().getString("inherit");
	setValue( color);
    }


    /**
     * Accepts null, a Color or a String. A String that toColor cannot parse leaves the panel
     * unchanged, and other types are ignored. No listener is notified here.
     */
    public void setValue( Object obj) {
	if ( obj == null) {
	    this.colorField.setText( this.inherit_string);
	    this.colorLabel.setBackground( null);
	    // paintImmediately over the swatch's full bounds redraws it synchronously, instead of
	    // waiting for a queued repaint.
	    this.colorLabel.paintImmediately( new Rectangle(
			this.colorLabel.getWidth(), this.colorLabel.getHeight()));
	} else {
	    if ( obj instanceof Color) {
		Color c = (Color)obj;
		String str = getColorName( c);
		this.colorField.setText( str);
		this.colorLabel.setBackground( c);
		this.colorLabel.paintImmediately( new Rectangle(
			    this.colorLabel.getWidth(), this.colorLabel.getHeight()));
	    } else if ( obj instanceof String) {
		String str = (String)obj;
		Color color = ColorEditorPanel.toColor( str);

		if ( color != null) {
		    this.colorField.setText( str);
		    this.colorLabel.setBackground( color);
		    this.colorLabel.paintImmediately( new Rectangle(
				this.colorLabel.getWidth(), this.colorLabel.getHeight()));
		}
	    }
	}
    }


    public Object getValue() {
	// An unset swatch background reads back as null, not as the parent's background.
	return this.colorLabel.isBackgroundSet() ? this.colorLabel.getBackground() : null;
    }

    /**
     * The dialog is modal. This panel serves as both its OK and its Cancel listener, so the
     * dialog's button presses arrive in actionPerformed.
     */
    public Component getCustomEditor() {
	if ( this.colorChooser == null) {
	    this.colorChooser = new JColorChooser();
	    this.colorChooser.setColor( (Color)getValue());
	}
	if ( this.colorChooserDialog == null) {
	    this.colorChooserDialog = JColorChooser.createDialog( this.colorButton,
		    "Choose Color",
		    true,
		    this.colorChooser, this, this);
	}
	return this.colorChooserDialog;
    }



    /**
     * Handles three kinds of event: Enter in the text field, a click on the chooser button, and
     * the dialog's OK button. Any other button command, including Cancel, falls through and
     * changes nothing.
     */
    public void actionPerformed( ActionEvent e) {
	if ( e.getSource() == this.colorField) {
	    String str = this.colorField.getText();
	    Color c = ColorEditorPanel.toColor( str);
	    // Text that does not parse, the word "null" in any case, or text containing the inherit
	    // string all reset the value to null. Because old and new are both null here,
	    // PropertyChangeSupport still fires the event.
	    if ( c == null || str.equalsIgnoreCase( "null") || str.indexOf( this.inherit_string) >= 0) {
		this.colorField.setText( this.inherit_string);
		this.colorLabel.setBackground( null);
		if ( this.listeners != null) {
		    this.listeners.firePropertyChange( "", null, null);
		}
	    } else {
		// Text that parses is left exactly as typed. It is not rewritten into the canonical name
		// form.
		this.colorLabel.setBackground( c);
		if ( this.listeners != null) {
		    this.listeners.firePropertyChange( "", null, getValue());
		}
	    }
	    this.colorLabel.paintImmediately( new Rectangle( this.colorLabel.getWidth(), this.colorLabel.getHeight()));
	} else if ( e.getSource() == this.colorButton) {
	    if ( this.colorChooserDialog == null) {
		this.colorChooserDialog = (JDialog)getCustomEditor();
	    } 
	    if ( this.colorChooser != null) {
		// The chooser is re-synced to the current value each time it opens, so edits made in the
		// text field since the last opening show up in it.
		this.colorChooser.setColor( (Color)getValue());
	    }
	    // show() blocks until the modal dialog closes. The OK press is delivered back to this
	    // method as a separate event.
	    this.colorChooserDialog.show();
	} else if ( (e.getSource() instanceof JButton) && (e.getActionCommand().compareTo( "OK") == 0)) {
	    // This branch is reached only from the dialog's buttons, and that dialog is built after
	    // colorChooser in getCustomEditor.
	    Color c = this.colorChooser.getColor();
	    this.colorField.setText( getColorName( c));
	    this.colorLabel.setBackground( c);
	    this.colorLabel.paintImmediately( new Rectangle( this.colorLabel.getWidth(), this.colorLabel.getHeight()));
	    if ( this.listeners != null) {
		this.listeners.firePropertyChange( "", null, getValue());
	    }
	}
    }

    /**
     * Does nothing if no listener was ever added, because the support object is created lazily by
     * addPropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	if ( this.listeners == null) {
	    return;
	}
	this.listeners.removePropertyChangeListener( l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	if ( this.listeners == null) {
	    this.listeners = new PropertyChangeSupport( this);
	}
	this.listeners.addPropertyChangeListener( l);
    }

    /**
     * Only exact equality with one of the AWT constants yields a name. Any other colour becomes
     * decimal "r-g-b", for example Color(10,20,30) gives "10-20-30", which toColor parses back.
     * Alpha is not written out.
     */
    private String getColorName( Color color) {
	JCLocaleManager mgr = JCBeanInfo.getLocaleManager();

	if ( color == null) {
	    return this.inherit_string;
	} else if ( color.equals( Color.black)) {
	    return mgr.getString( COLOR_BLACK);
	} else if ( color.equals( Color.blue)) {
	    return mgr.getString( COLOR_BLUE);
	} else if ( color.equals( Color.cyan)) {
	    return mgr.getString( COLOR_CYAN);
	} else if ( color.equals( Color.darkGray)) {
	    return mgr.getString( COLOR_DARKGRAY);
	} else if ( color.equals( Color.gray)) {
	    return mgr.getString( COLOR_GRAY);
	} else if ( color.equals( Color.green)) {
	    return mgr.getString( COLOR_GREEN);
	} else if ( color.equals( Color.lightGray)) {
	    return mgr.getString( COLOR_LIGHTGRAY);
	} else if ( color.equals( Color.magenta)) {
	    return mgr.getString( COLOR_MAGENTA);
	} else if ( color.equals( Color.orange)) {
	    return mgr.getString( COLOR_ORANGE);
	} else if ( color.equals( Color.pink)) {
	    return mgr.getString( COLOR_PINK);
	} else if ( color.equals( Color.red)) {
	    return mgr.getString( COLOR_RED);
	} else if ( color.equals( Color.white)) {
	    return mgr.getString( COLOR_WHITE);
	} else if ( color.equals( Color.yellow)) {
	    return mgr.getString( COLOR_YELLOW);
	}
	return "" + color.getRed() + '-' + color.getGreen() + '-' + color.getBlue();
    }


    /**
     * Returns null when the text cannot be read as a colour. Named colours are matched
     * case-insensitively against the current locale's strings, so the accepted names depend on the
     * locale.
     */
    private static Color toColor(String color) {
	if ( color == null) {
	    return null;
	}

	StringTokenizer st = new StringTokenizer( color, "-");
	// Empty text (or only dashes) has no token and gives null.
	if ( !st.hasMoreTokens()) {
	    return null;
	}
	// Only the first token is taken here. For the triple form, the other two tokens are read later
	// from the same tokenizer.
	String name = st.nextToken("-");
	if ( name == null) {
	    return null;
	} else {
	    // Only this first token is trimmed. In "10 - 20 - 30" the token " 20 " makes parseInt
	    // throw, so the whole text yields null.
	    name = name.trim();
	}
	JCLocaleManager mgr = JCBeanInfo.getLocaleManager();
	if ( name.equalsIgnoreCase( mgr.getString(COLOR_BLACK))) {
	    return Color.black;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_BLUE))) {
	    return Color.blue;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_CYAN))) {
	    return Color.cyan;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_DARKGRAY))) {
	    return Color.darkGray;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_GRAY))) {
	    return Color.gray;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_GREEN))) {
	    return Color.green;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_LIGHTGRAY))) {
	    return Color.lightGray;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_MAGENTA))) {
	    return Color.magenta;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_ORANGE))) {
	    return Color.orange;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_PINK))) {
	    return Color.pink;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_RED))) {
	    return Color.red;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_WHITE))) {
	    return Color.white;
	} else if ( name.equalsIgnoreCase( mgr.getString(COLOR_YELLOW))) {
	    return Color.yellow;
	} else {
	    try {
		if ( name.startsWith( "#")) {
		    // The thirteen-character form holds four hex digits per channel, each divided by 256.
		    // For example, "#FFFF80000000" gives r=65535/256=255, g=32768/256=128 and b=0.
		    if ( name.length() >= 13) {
			int r = (Integer.valueOf( name.substring( 1, 5), 16).intValue()) / 256;
			int g = (Integer.valueOf( name.substring( 5, 9), 16).intValue()) / 256;
			int b = (Integer.valueOf( name.substring( 9, 13), 16).intValue()) / 256;
			return new Color( r, g, b);
		    } else if ( name.length() >= 7) {
			// The seven-character form holds two hex digits per channel. For example, "#FF8000"
			// gives r=255, g=128 and b=0.
			int r = Integer.valueOf( name.substring( 1, 3), 16).intValue();
			int g = Integer.valueOf( name.substring( 3, 5), 16).intValue();
			int b = Integer.valueOf( name.substring( 5, 7), 16).intValue();
			return new Color( r, g, b);
		    } else {
			// Shorter hex text is read as one packed RGB integer.
			return new Color( Integer.valueOf( name.substring( 1), 16).intValue());
		    }
		} else {
		    // Triple form, e.g. "10-20-30" gives Color(10,20,30). A missing token or a channel
		    // outside 0 to 255 throws, and the exception is caught below, so the result is null.
		    int r = Integer.parseInt( name);
		    int g = Integer.parseInt( st.nextToken("-"));
		    int b = Integer.parseInt( st.nextToken("-"));
		    return new Color( r, g, b);
		}
	    } catch ( Exception e) {
	    }
	}
	return null;
    }


    /**
     * The image is as wide as the first row and as tall as the number of rows. setPixels then
     * paints each character with the colour assigned to it.
     */
    private static Image rainbowImage() {
	JCIconCreator icon = new JCIconCreator( rainbow[0].length(), rainbow.length);

	icon.setColor( '.', new Color( 0x00000000));
	icon.setColor( 'r', new Color( 0x00FF0000));
	icon.setColor( 'g', new Color( 0x0000FF00));
	icon.setColor( 'b', new Color( 0x000000FF));

	icon.setPixels( rainbow);
	return icon.getIcon().getImage();
    }


}
