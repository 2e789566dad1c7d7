/*
 * Base property page with an outline on the left (a title, a tree of items, and Add and Remove
 * buttons) and an editor page in the centre. getOutlineDesc gives two names: the editor class at
 * index 0, and the add/remove dialog class at index 1 or null. Subclasses override it and
 * setObject to fill the tree. Selecting a node passes its user data to the editor. The buttons
 * open one shared dialog, made on first use, which reports back through propertyChanged. init must
 * run before setObject, selection or button handling, since it creates the tree, title, buttons
 * and editor.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCCustomizerPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class OutlinedPropertyPage extends JPropertyPage implements TreeSelectionListener,ActionListener

{
    protected JPropertyPage editor = null ;
    /**
     * Made on the first button press and reused by both buttons; this page is registered as its
     * listener.
     */
    protected JAddRemoveDialog dialog = null ;
    protected JLabel title = null ;
    protected JCustomTree tree = null;
    protected JButtonUserData addButton;
    protected JButtonUserData removeButton;
    /**
     * Indices into the outline description arrays below.
     */
    private static int EDITOR_NAME = 0;
    private static int DIALOG_NAME = 1;
    
    /**
     * A null second entry means no add/remove dialog, and init disables both buttons.
     */
    protected static String[] outlineDesc = {"PropertyPage",null};
    protected static String[] labelOutline = {"ChartLabelTabs","JChartLabelDialog"};
    protected static String[] axesOutline = {"AxisCustomizer","JCAxisDialog"};
    protected static String[] viewsOutline = {"DataViewCustomizer","ChartDataViewDialog"};
    protected static String[] seriesOutline = {"DataViewDataPage",null};
    protected static String[] dataStyleOutline = {"DataStyleTabs",null};

    /**
     * Stays true until the first initSelection, which therefore always passes true to the tree.
     */
    private boolean new_page = true;

    public OutlinedPropertyPage(){
	super();
    }

    public String[] getOutlineDesc () {
            return outlineDesc;
    }
    public void init()
    {
	super.init();
	setToolTipText (getPageTitle());
	setLayout (new BorderLayout());

        String[] od = getOutlineDesc();
        // The tree is made only once, so running init again keeps the same tree and listener.
        if (od != null && tree == null) {
	    tree = new JCustomTree(new JCustomNode());
	    tree.addTreeSelectionListener(this);
	}

	JPanel outline = new JPanel();
	outline.setBorder(BorderFactory.createEmptyBorder(0,4,2,2));
        outline.setLayout(new BorderLayout());
    title = new JLabel (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+":");
    title.setVerticalAlignment(JLabel.BOTTOM);
    title.setHorizontalAlignment(JLabel.LEFT);
    title.setFont (new Font ("Dialog", Font.BOLD, 14));
    title.setForeground (Color.darkGray);
    outline.add(title, BorderLayout.NORTH);
    outline.add(new JScrollPane(tree), BorderLayout.CENTER);
	JPanel buttons = new JPanel();
        buttons.setLayout (new GridLayout(2,1));
        addButton = new JButtonUserData(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133"));
        // Both buttons carry the dialog class name, and actionPerformed reads it from whichever
        // button was pressed.
        addButton.setUserData (od[DIALOG_NAME]);
        addButton.addActionListener (this);
        buttons.add (addButton);
        removeButton = new JButtonUserData(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135"));
        removeButton.setUserData (od[DIALOG_NAME]);
        removeButton.addActionListener (this);
        buttons.add (removeButton);
        outline.add (buttons, BorderLayout.SOUTH);
        if (od[DIALOG_NAME] == null) {
            addButton.setEnabled (false);
            removeButton.setEnabled (false);
        }
        add (outline, BorderLayout.WEST);
        editor = null;
        try {
        // The editor class is first looked up under CUSTOM_PACKAGE, then as a fully qualified
        // name. If both fail, a DefaultPropertyPage is used and given the name as its object. For
        // example, "AxisCustomizer" is first tried as CUSTOM_PACKAGE + ".AxisCustomizer".
        editor = (JPropertyPage)Class.forName(JPropertyPage.CUSTOM_PACKAGE+"."+od[EDITOR_NAME]).newInstance();
        editor.init();
        }
        catch (Exception ex) {
         
    try
    {
        editor = (JPropertyPage)Class.forName(od[EDITOR_NAME]).newInstance();
        editor.init();
     }
     catch (Exception e)
     {
        editor = new DefaultPropertyPage();
        editor.init();
        editor.setObject(od[EDITOR_NAME]);
     }
        }
        finally {
        // The finally block adds whatever editor holds to the centre, even when a lookup step
        // threw.
        add(editor, BorderLayout.CENTER);
        }

    }

    public void setObject(Object o) {
    }
    
    /**
     * With a name, adds a child at position cnt holding obj. With a null name, removes children
     * from cnt to the end, last first, so earlier indices stay valid: 5 children and cnt 2 removes
     * 4, 3, 2. Nothing is removed when cnt is at least the child count.
     */
    public void setNode(JCustomNode top, String name, int cnt, Object obj) {
        int count = top.getChildCount();
        JCustomNode child = null;
        if (name != null) {
            child = tree.addNode (top, name, cnt);
            child.setUserData (obj);
	}
        else {
            if (top.children() == null || cnt >= count) return;
            for (int i = count-1; i > cnt-1; i--) {
              child = (JCustomNode)top.getChildAt(i);
              tree.removeNode (child);
	    }
	}
    }

    /**
     * Null when no node is selected or the node holds no data.
     */
    public Object getSelectedData() {
        Object obj = null;
        JCustomNode selectedNode = tree.getSelectedNode();
        if (selectedNode != null) {
            obj = selectedNode.getUserData();
	}
        return obj;
    }
    
    public void initSelection (boolean one) {
      TreePath oldPath = tree.getSelectionPath ();
      // The old path is kept so the event below can carry the change from old to new. The event is
      // fired even when the path did not change, so valueChanged still pushes the selection into
      // the editor.
      tree.initSelection (one || new_page);
      if (new_page) new_page = false;
      tree.fireValueChanged (new TreeSelectionEvent(tree, tree.getSelectionPath(), true, oldPath, tree.getSelectionPath()));
    }

    
    /**
     * Gives the simple class name of the editor's object, e.g. "a.b.Axis" becomes "Axis". A name
     * with no dot is kept whole, since lastIndexOf gives -1. Null when the editor has no object.
     */
    public String getItemName() {
        Object obj = editor.getObject();
        if (obj == null) return null;
        String name = obj.getClass().getName();
        if (name == null)
            return null;
        else
            return name.substring(name.lastIndexOf(".")+1);
    }
    
    public void actionPerformed (ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof JButtonUserData) {
            JButtonUserData button = (JButtonUserData)source;
            // The dialog is built once, from the class name on the first pressed button; later
            // presses reuse it.
            if (dialog == null) {
                // create the dialog differently because the dialog
                // describes how to add and remove items not edit
                String className = (String)button.getUserData();
                if (className == null) return;
                try {
                dialog = (JAddRemoveDialog) getFramedPage(className);
                }
                catch (Throwable t) {
                dialog = null;
	    }
                // If the dialog cannot be built, an error is shown and only the pressed button is
                // disabled. dialog stays null, so a press of the other button tries again.
                if (dialog == null) {
                    JCCustomizerPage.showError(className+" "
                    +JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key6")
                    +".");
                    button.setEnabled (false);
                }
                else {
                    dialog.addPropertyChangeListener (this);
		  }
            }
            if (dialog != null) {
    // The model is reset to this page's object on every press, before the dialog is shown.
    dialog.setModel(getObject());
            JFrame f = JPropertyPage.getFrame(dialog);
                if (button == removeButton) {
                    // In remove mode the dialog gets the selected node's data, which is null when
                    // nothing is selected.
                    dialog.setObject(getSelectedData());
                    f.setTitle (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135")+" "+getItemName());
                    dialog.setMode (JAddRemoveDialog.MODE_REMOVE);
		}
                else if (button == addButton) {
                    try {
                        // A new item is a fresh instance of the editor object's class, so that
                        // class needs a public no-argument constructor; if it fails, the error is
                        // shown and the dialog is not opened.
                        Object newObj = editor.getObject().getClass().newInstance();
                        dialog.setObject(newObj);
                        f.setTitle (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133")+" "+getItemName());
                        dialog.setMode (JAddRemoveDialog.MODE_ADD);
		}
                    catch (java.lang.Throwable t) {
                        JCCustomizerPage.showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2")+" "+getItemName());
                        return;
                    }
                }
                f.show();
            }
        }
    }

    /**
     * No-op here; a subclass overrides it to enable or disable removal from the tree's contents.
     */
    protected void updateRemoveButton() {
    }
    
    public void valueChanged (TreeSelectionEvent event) {
	// Only selection events from this page's own tree are handled.
	if (event == null || !(event.getSource() instanceof JTree)) return;
	if (event.getSource() == tree) {
            Object obj = getSelectedData();
            // A selection with no data leaves the editor showing its previous object. The remove
            // button is updated on every selection change.
            if (obj != null && editor!=null) editor.setObject (obj);
            updateRemoveButton();
	}
    }

    /**
     * Inform this class of a property change
     * @param aObj Object that caused the change
     * @param target Target property object (if it supports a target)
     */
    public void propertyChanged (Object aObj, Object target){
        if (aObj == dialog) {
            // The mode test has an empty body, so add and remove both lead only to the refresh
            // below.
            if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE || dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
            }
            setObject ();
        }
    }

    public String reduceText(String in) {
        // Uses a default limit of 10 characters.
        return reduceText(in, 10);
    }
    
    /**
     * Drops everything between '<' and '>' and keeps the text outside. If the result is longer
     * than max, it is cut to max-1 characters plus "...". For example, "<b>Temperature</b>" with
     * max 10 gives "Temperature", 11 characters, so the result is "Temperatu...". A max below 1
     * throws once the text is longer than max.
     */
    public String reduceText(String in, int max) {
        StringBuffer out = new StringBuffer();
        boolean tag = false;
        StringTokenizer tok = new StringTokenizer(in,"<>",true);
        String token;
        while (tok.hasMoreTokens()) {
            token = tok.nextToken();
            if (token.charAt(0) == '<') {
                tag = true;
                continue;
	    }
            if (token.charAt(0) == '>') {
                tag = false;
                continue;
	    }
            if (!tag) out.append(token);
	}
	if (out.length()>max) {
	    return (out.toString().substring(0,max-1)+"...");
	}
	else {
	  return out.toString();
	}
    }

    public static void main (String args[]) {
        JFrame f;
        try {
        f = (JFrame) Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame").newInstance();
        }
        catch (Exception e) { 
            System.out.println(e); 
            f = new JFrame();
        }
        f.setTitle(getPageTitle());
        // Shows the base page alone, using the default outline description, which has no dialog.
        OutlinedPropertyPage p = new OutlinedPropertyPage();
        p.setBackground (Color.lightGray);
        p.init();
        f.getContentPane().add(p);
        f.pack();
        Dimension d = p.getPreferredSize();
        f.setSize (d.width + 200, d.height + 100);
        f.show();
    }

    public static String getPageTitle () {
        // The title joins two localized strings with a space.
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+" "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83");
    }

    public static String getPageName () {
        return "OutlinedPropertyPage";
    }


}
