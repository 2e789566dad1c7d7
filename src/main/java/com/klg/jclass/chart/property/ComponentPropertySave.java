/*
 * Writes a Swing component's appearance to a PropertyPersistorModel, keeping only values that
 * differ from a default component set alongside it. Callers set the source and the default first.
 * checkProperties then reads background, foreground, font, opacity, visibility and border from
 * both into the paired fields and reports whether any differ. saveProperties calls it and writes a
 * component block with each changed value. writeBorder writes the border as a nested block from
 * the cached compBorder, so it depends on that earlier call. Insets and chart layout hints have
 * their own writers.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
 * ComponentPropertySave
 * Actual implementation of saving properties of a Component
 */
public class ComponentPropertySave implements PropertySaveModel{

    /**
     * The component being saved and the reference one it is compared against; both must be set
     * before anything is checked or written.
     */
    protected Component component               = null;
    protected Component defaultComponent        = null;

    // Local variables that need to be set because the checking to see if the user
    // has changed the properties requires calling the respective get methods. Since this
    // may happen more than once, we save the result in local variables.
    protected Color compBackground;
    protected Color defBackground;

    protected Color compForeground;
    protected Color defForeground;

    protected Font  compFont;
    protected Font  defFont;

    protected boolean compIsOpaque;
    protected boolean defIsOpaque;

    protected boolean compIsVisible;
    protected boolean defIsVisible;

    protected Border compBorder;
    protected Border defBorder;

    /**
     * Set the source object
     * @param source  The object that will have its properties saved
     */
    public void setSource(Object source){
        // Any other type is ignored, and the previous source stays in place.
        if (source instanceof Component)
            this.component = (Component) source;

    }

    /**
     * Set the default object
     * @param source  The object with the default properties
     */
    public void setDefault(Object source){
        if (source instanceof Component)
            this.defaultComponent = (Component) source;
    }

    /**
     *  Used to check if any properties have been set/changed by the user.
     *  returns <code>false</code> if equal, true otherwise
     */
    public boolean checkProperties(PropertyPersistorModel pm){

        // Without both objects there is nothing to compare, so nothing counts as changed.
        if ( (component == null || defaultComponent == null))
                return false;

        compBackground  = component.getBackground();
        defBackground   = defaultComponent.getBackground();

        compForeground	 = component.getForeground();
        defForeground	 = defaultComponent.getForeground();

        compFont		 = component.getFont();
        defFont			 = defaultComponent.getFont();

        compIsOpaque	 = component.isOpaque();
        defIsOpaque		 = defaultComponent.isOpaque();

        compIsVisible	 = component.isVisible();
        defIsVisible	 = defaultComponent.isVisible();

        // These casts require both objects to be JComponents, because getBorder is not defined on
        // Component; any other Component throws ClassCastException here.
        compBorder		 = ((JComponent)component).getBorder();
        defBorder		 = ((JComponent)defaultComponent).getBorder();

        // Colors and fonts compare with equals, booleans by value, and borders by reference, so
        // two distinct but identical border instances count as a change and trigger a border
        // write.
        if (compBackground.equals(defBackground) &&
            compForeground.equals(defForeground) &&
            compFont.equals(defFont) &&
            (compIsOpaque == defIsOpaque) &&
            (compIsVisible == defIsVisible) &&
            (compBorder == defBorder)) {

            return false;
        }

    	return true;

    }

    /**
     *  Save the state of the properties of this 'source' object
     *
     *  Not all properties are set before calling this method. Therefore
     *  you should check all properties and then save them.
     *
     *  @param pm              PropertyPersistorModel
     *  @param name            The name of the property to be written
     *  @param tabIndent       Number of tabs to indent
     *
     */
    public void saveProperties(PropertyPersistorModel pm, String name,int tabIndent)throws JCIOException {

        // The same check is in checkProperties; repeating it here lets the missing component be
        // reported on standard output before returning.
        if ((component == null || defaultComponent == null)){
            System.out.println("FAILURE: No component set ");
            return;
        }

        // This call also fills the comp and def fields that every step below and writeBorder read;
        // without it they would be null or stale.
        if(!checkProperties(pm))
            return;

        int tab = pm.writeBegin("component",tabIndent);

        boolean nonDefault = false; //becomes true if anything is different and written

        if(!compBackground.equals(defBackground)) {
            nonDefault = true;
            writeUI(pm,name,"background",tab, JCSwingTypeConverter.fromColor(compBackground));
        }

        // Because && binds tighter than ||, opacity is written when it differs from the default,
        // or when the background was written and the component is not opaque; e.g. a changed
        // background on a non-opaque component whose default is also non-opaque still writes
        // opaque false.
        if((compIsOpaque != defIsOpaque)||nonDefault && !compIsOpaque)
            pm.writeProperty(name, "opaque", tab, compIsOpaque ? Boolean.TRUE : Boolean.FALSE);

        // Foreground and font go through writeUI, which drops a null converted value or one that
        // is a UIResource.
        if(!compForeground.equals(defForeground))
            writeUI(pm,name,"foreground",tab, JCSwingTypeConverter.fromColor(compForeground));

        if(!compFont.equals(defFont)) {
            writeUI(pm,name,"font",tab, JCSwingTypeConverter.fromFont(compFont));
        }

        if(compIsVisible != defIsVisible) {
            pm.writeProperty(name, "visible", tab, compIsVisible ? Boolean.TRUE : Boolean.FALSE);
        }

        // With a changed border, the block is ended with its last flag true, the border is written
        // one tab step deeper, and the named end closes the component block; otherwise a single
        // end closes it.
        if(compBorder != defBorder) {
            pm.writeEnd(null,tabIndent,true,true);
            writeBorder(pm,name,tabIndent+PropertySaveFactory.tabIncrement);
            pm.writeEnd("component",tabIndent,true,false);
        }
        else {
            pm.writeEnd(null,tabIndent,true,false);
        }

    }

    /**
     *  Saves an insets to the PropertyPersistor model
     *  i.e. <insets (<atomic-property>)*>
     *  Ok static since does not depend on object state and all params given
     */
    public static void writeInsets(PropertyPersistorModel pm, String name,int tabIndent, Insets l) {
            // The four sides are written as Integer properties in left, right, top, bottom order
            // inside an insets block.
            int tab = pm.writeBegin("insets",tabIndent);

            pm.writeProperty(name,"left",tab,new Integer(l.left));
            pm.writeProperty(name,"right",tab,new Integer(l.right));
            pm.writeProperty(name,"top",tab,new Integer(l.top));
            pm.writeProperty(name,"bottom",tab,new Integer(l.bottom));

            pm.writeEnd(null,tabIndent,true,false);
    }



    /**
     * Saves the component's border, unless it is unset or supplied by the UI.
     */
    public void writeBorder(PropertyPersistorModel pm, String name,int tabIndent) {
        // An unset border, or one that is a UIResource, writes nothing.
        if (compBorder == null || compBorder instanceof UIResource) return;

        // HTML output gets a single border string from the converter and writes nothing if it is
        // null; every other type gets a structured block per border class below.
        if (pm.getType().equals("HTML")) {
            String val = JCSwingTypeConverter.fromBorder(compBorder, component);
            if (val != null)
                pm.writeProperty(name, "border", tabIndent, val);
        } else if (compBorder instanceof MatteBorder) {
                MatteBorder border = (MatteBorder)compBorder;
                int tab = pm.writeBegin("matte-border",tabIndent);
                Color c = JCSwingTypeConverter.getMatteBorderColor(border, component);
                // A null color from the converter falls back to black, so a matte block always has
                // a color.
                if (c == null) c = Color.black;
                pm.writeProperty(name,"color",tab, JCSwingTypeConverter.fromColor(c));
                pm.writeEnd(null,tabIndent,true,true);
                // Insets come from getBorderInsets for this component and are nested one tab step
                // deeper before the matte block is closed by name.
                writeInsets(pm,name,tabIndent+PropertySaveFactory.tabIncrement,border.getBorderInsets(component));
                pm.writeEnd("matte-border",tabIndent,true,false);
        } else if (compBorder instanceof EmptyBorder) {
                EmptyBorder border = (EmptyBorder)compBorder;
                // An empty border has no properties of its own, only its nested insets.
                pm.writeBegin("empty-border",tabIndent);
                pm.writeEnd(null,tabIndent,true,true);
                writeInsets(pm,name,tabIndent+PropertySaveFactory.tabIncrement,border.getBorderInsets(component));
                pm.writeEnd("empty-border",tabIndent,true,false);
        } else if (compBorder instanceof BevelBorder || compBorder instanceof SoftBevelBorder) {
                // SoftBevelBorder extends BevelBorder, so this cast covers both branches of the
                // test.
                BevelBorder border = (BevelBorder)compBorder;
                int tab = pm.writeBegin("bevel-border",tabIndent);
                    // Raised is 0, Lowered is 1
                pm.writeProperty(name,"soft",tab,(border instanceof SoftBevelBorder)?Boolean.TRUE:Boolean.FALSE);
                pm.writeProperty(name,"type",tab,border.getBevelType()==BevelBorder.RAISED?"Raised":"Lowered");

                Color hic = border.getHighlightInnerColor();
                Color soc = border.getShadowOuterColor();
                // If either the inner highlight or the outer shadow color was set on the border,
                // both are written, with a null one filled from the color the border derives for
                // this component; if neither was set, no color is written.
                if (hic != null || soc != null) {
                    if (hic == null)
                        hic = border.getHighlightInnerColor(component);
                    pm.writeProperty(name,"highlightColor",tab, JCSwingTypeConverter.fromColor(hic));

                    if (soc == null)
                        soc = border.getShadowOuterColor(component);
                    pm.writeProperty(name,"shadowColor",tab, JCSwingTypeConverter.fromColor(soc));
                }

                pm.writeEnd(null,tabIndent,true,false);
        } else if (compBorder instanceof EtchedBorder) {
                EtchedBorder border = (EtchedBorder)compBorder;
                int tab = pm.writeBegin("etched-border",tabIndent);
                // The etch type maps to Raised or Lowered, and each color is written only when the
                // border has one set.
                pm.writeProperty(name,"type",tab,border.getEtchType()==EtchedBorder.RAISED?"Raised":"Lowered");

                Color hc = border.getHighlightColor();
                if (hc != null)
                    pm.writeProperty(name,"highlightColor",tab, JCSwingTypeConverter.fromColor(hc));
                Color sc = border.getShadowColor();
                if (sc != null)
                    pm.writeProperty(name,"shadowColor",tab, JCSwingTypeConverter.fromColor(sc));

                pm.writeEnd(null,tabIndent,true,false);
        } else if (compBorder instanceof LineBorder) {
                LineBorder border = (LineBorder)compBorder;
                int tab = pm.writeBegin("line-border",tabIndent);
                Color lc = border.getLineColor();
                if (lc == null) lc = Color.black;
                pm.writeProperty(name,"color",tab, JCSwingTypeConverter.fromColor(lc));
                // Thickness is written only above 1, so a one-pixel line saves just its color.
                if (border.getThickness()>1)
                    pm.writeProperty(name,"thickness",tab,new Integer(border.getThickness()));
                pm.writeEnd(null,tabIndent,true,false);
        } else if (compBorder instanceof TitledBorder) {
                TitledBorder border = (TitledBorder)compBorder;

                String title = border.getTitle();
                // A null or empty title makes the titled border write nothing at all, not even an
                // empty block.
                if (title == null || title.length() == 0 ) return;

                int tab = pm.writeBegin("titled-border",tabIndent);

                pm.writeProperty(name, "title",tab, pm.expandText(title));
                int pos = border.getTitlePosition();
                String[] ts = JCSwingTypeConverter.positionStrings;
                int[] tv = JCSwingTypeConverter.positionValues;
                // Position and justification are written only when they differ from the
                // TitledBorder defaults, each mapped to its name through the converter's paired
                // string and value tables.
                if (pos != TitledBorder.DEFAULT_POSITION)
                    pm.writeProperty(name,"titlePosition",tab, JCTypeConverter.fromEnum(pos, ts, tv));
                int just = border.getTitleJustification();
                ts = JCSwingTypeConverter.justificationStrings;
                tv = JCSwingTypeConverter.justificationValues;
                if (just != TitledBorder.DEFAULT_JUSTIFICATION)
                    pm.writeProperty(name,"titleJustification",tab, JCTypeConverter.fromEnum(just, ts, tv));

                // Title color and font are written only when set on the border.
                Color c = border.getTitleColor();
                if (c != null)
                    pm.writeProperty(name,"color",tab, JCSwingTypeConverter.fromColor(c));
                Font f = border.getTitleFont();
                if (f != null)
                    pm.writeProperty(name,"font",tab, JCSwingTypeConverter.fromFont(f));

                pm.writeEnd(null,tabIndent,true,false);
        }
    }

    /**
     * Shared writer for converted values: a null value or one that is a UIResource is skipped,
     * anything else is written as is.
     */
    static protected void writeUI(PropertyPersistorModel pm, String name,
                                       String prop,int idt,Object v) {
        if (v == null || v instanceof UIResource) return;
        pm.writeProperty(name,prop,idt,v);
    }

    /**
     * Integer.MAX_VALUE in a field marks that hint as unset, so this returns true when the chart
     * has hints for comp and at least one of x, y, width or height is set; a null rectangle gives
     * false.
     */
    public boolean checkLayoutHints(JCChart chart, JComponent comp) {
        Rectangle r = chart.getLayoutHints(comp);
        if (r == null) return false;

        if (r.x != Integer.MAX_VALUE ||
            r.y != Integer.MAX_VALUE ||
            r.width != Integer.MAX_VALUE ||
            r.height != Integer.MAX_VALUE)
            return true;
        return false;
    }

    /**
     * Special processes for saving layout hints.
     */
    public void saveLayoutHints(PropertyPersistorModel pm, JCChart chart, 
							JComponent comp, String name,int tabIndent) {
        // Each set field is written and each MAX_VALUE field is skipped; e.g. hints with x 10 and
        // the rest at Integer.MAX_VALUE write only x = 10 inside the layout-hints block.
        if(!checkLayoutHints(chart,comp)) return;
        Rectangle r = chart.getLayoutHints(comp);
        if ( r != null ) {
            int tab = pm.writeBegin("layout-hints",tabIndent);
            if ( r.x != Integer.MAX_VALUE )
                pm.writeProperty(name,"x",tab,new Integer(r.x));
            if ( r.y != Integer.MAX_VALUE )
                pm.writeProperty(name,"y",tab,new Integer(r.y));
            if ( r.width != Integer.MAX_VALUE )
                pm.writeProperty(name,"width",tab,new Integer(r.width));
            if ( r.height != Integer.MAX_VALUE )
                pm.writeProperty(name,"height",tab,new Integer(r.height));
            pm.writeEnd(null,tabIndent,true,false);
        }

    }



}
