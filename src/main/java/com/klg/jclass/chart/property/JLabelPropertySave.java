/*
 * Decides whether a label used as a chart header or footer differs from a default label, and
 * writes its text, alignments, inherited component properties, layout hints and image map info.
 * The helper object on the persistor model drives part of this: a JCChart supplies layout hints
 * and image map info, and a JCChartLabel supplies default text that determineSaveText drops.
 * saveProperties calls checkProperties first and writes nothing when it returns false. Otherwise
 * it opens a block, writes the simple properties, ends that part, adds the nested sections and
 * then closes the block.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JLabelPropertySave extends ComponentPropertySave {
    /** Returns true if the intended source component differs from
     * the default source component in any way.
     * @param model the property persistor model
     * @return true if properties have been changed
     */
    public boolean checkProperties(PropertyPersistorModel model) {
        // The flag accumulates the result, and each later test runs only while it is still false,
        // so the cheapest positive answer stops the remaining checks.
        boolean changed = false;
        Object helpObj = model.getHelperObject();

        // Check layout hints.
        if( (helpObj != null) && (helpObj instanceof JCChart) ){
	    if(checkLayoutHints((JCChart)helpObj, (JComponent)component)) {
                changed = true;
            } 
        }
	JLabel c = (JLabel)component;
	JLabel def = (JLabel)defaultComponent;

	// A null text or text equal to the chart label's default does not count as a change, because
	// determineSaveText returns null for both.
	String text = c.getText();
        // no need to check super if we've already decided we need to do the save.
        if(!changed &&  
            (super.checkProperties(model) ||
            determineSaveText(model, text) != null ||
            c.getHorizontalAlignment()!=def.getHorizontalAlignment() ||
            c.getVerticalAlignment()!=def.getVerticalAlignment()) 
        ) {
                changed = true;
        }

        // Any component that is not the chart's header is treated as the footer when its image map
        // info is chosen; non-empty info alone makes the label worth saving.
        if (!changed && model.getHelperObject() != null && (model.getHelperObject() instanceof JCChart) ) {
            ImageMapInfo imapInfo = null;
            JCChart chart = (JCChart )model.getHelperObject();
            if (component == chart.getHeader())
                imapInfo = chart.getHeaderImageMapInfo();
            else
                imapInfo = chart.getFooterImageMapInfo();
            if (imapInfo != null && !imapInfo.isEmpty())
                changed = true;
        }


	// This result is reached by the same header-or-footer logic that saveProperties uses later, so
	// the check and the save agree.
	return changed;
    }

    /**
     * Check the text value to see if it is the default text for this label.
     */
    protected String determineSaveText(PropertyPersistorModel model, String text) {
        // Returns null when the helper is a JCChartLabel whose default text equals the given text,
        // for example default "Title" with text "Title"; text "Sales" is returned unchanged, and
        // any other helper leaves the text as it is.
        Object helpObj = model.getHelperObject();
	if(helpObj!=null && helpObj instanceof JCChartLabel) {
	    JCChartLabel cl = (JCChartLabel) helpObj;
            String d = cl.getDefaultText();
            if (d != null && text != null && d.equals(text)) {
                text = null;
            }
	}
        return text;
    }

    /** Save labels */
    public void saveProperties(PropertyPersistorModel model,
    String pfx, int level) throws JCIOException {

	// When nothing differs from the default, returning here writes no begin or end markers at all.
	if(!checkProperties(model)) return;
	JLabel c = (JLabel)component;
	JLabel def = (JLabel)defaultComponent;
        // The block type is the prefix up to its first dot, so "header.x." gives "header"; the
        // prefix must contain a dot, or substring(0, -1) throws StringIndexOutOfBoundsException.
        String type = pfx.substring(0, pfx.indexOf("."));
	// The returned id tags every property written into this block.
	int pid = model.writeBegin(type, level);

	String t = determineSaveText(model, c.getText());

	if (t != null)
	    model.writeProperty(pfx, "text", pid, model.expandText(t));

	// Each alignment is written only when it differs from the default label's, converted back to
	// its name with the same tables the loader uses.
	int a = c.getHorizontalAlignment();
	if (a != def.getHorizontalAlignment() )
	    model.writeProperty(pfx, "horizontalAlignment", pid,
            JCTypeConverter.fromEnum(a, JCSwingTypeConverter.horizontalAlignmentStrings, JCSwingTypeConverter.horizontalAlignmentValues) );
	a = c.getVerticalAlignment();
	if (a != def.getVerticalAlignment() )
	    model.writeProperty(pfx, "verticalAlignment", pid,
            JCTypeConverter.fromEnum(a, JCSwingTypeConverter.verticalAlignmentStrings, JCSwingTypeConverter.verticalAlignmentValues) );
	// Ends the simple-property part of the block, so the nested sections that follow come after
	// it.
	model.writeEnd(null, level, true, true);

        // call through to parent properties
        if (super.checkProperties(model)) {
            // The parent properties are nested one tabIncrement deeper, for example level 4
            // becomes 6.
            super.saveProperties(model, pfx, level+PropertySaveFactory.tabIncrement);
        }
        // save layout hints
        if(model.getHelperObject() != null && model.getHelperObject() instanceof JCChart) {
            saveLayoutHints(model, (JCChart)model.getHelperObject(), (JComponent)component, pfx,
                            level+PropertySaveFactory.tabIncrement);
        }
        // save image map info - a special object
        Object helpObj = model.getHelperObject();
        if ( (helpObj != null) && (helpObj instanceof JCChart) ) {
            ImageMapInfo imapInfo = null;
            JCChart chart = (JCChart )helpObj;
            // Picks header or footer info the same way checkProperties does.
            if (component == chart.getHeader())
                imapInfo = chart.getHeaderImageMapInfo();
            else
                imapInfo = chart.getFooterImageMapInfo();
            // A fresh ImageMapInfo serves as the default, so only fields that differ from it are
            // written; the level is passed unchanged because PropertySaveFactory.save adds
            // tabIncrement itself.
            if (imapInfo != null && !imapInfo.isEmpty())
                PropertySaveFactory.save(model, imapInfo, new ImageMapInfo(), pfx + "imageMapInfo.", level);
        }

	// Closes the block opened under the same type name.
	model.writeEnd(type, level, true, false);
    }
}
