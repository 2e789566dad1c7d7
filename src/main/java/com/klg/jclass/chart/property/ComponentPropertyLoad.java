package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Loads the properties of a Component that ComponentPropertySave writes:
 * background, foreground, font, opaque, visible and (in HTML) border. Layout
 * hints are left to the chart loader.
 */
public class ComponentPropertyLoad implements PropertyLoadModel {

    /** The component the properties are loaded into. */
    protected Component component = null;

    /**
     * Sets the component the properties are loaded into.
     * @param source the component; other objects are not kept
     */
    public void setSource(Object source) {
        // A non-component argument leaves any earlier component in place.
        if (source instanceof Component) {
            component = (Component)source;
        }
    }

    /**
     * Loads the component's properties under a prefix. Absent or unreadable
     * values keep the current ones.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a component nothing is loaded; the problem is printed, not thrown.
        if (component == null) {
            System.out.println("FAILURE: No component set");
            return;
        }
        // Every key is optional. An absent key skips its setter, and the current value is the
        // converter's default.
        String s = model.getProperty(prefix + "background");
        if (s != null) {
            component.setBackground(JCSwingTypeConverter.toColor(s, component.getBackground()));
        }
        s = model.getProperty(prefix + "foreground");
        if (s != null) {
            component.setForeground(JCSwingTypeConverter.toColor(s, component.getForeground()));
        }
        s = model.getProperty(prefix + "font");
        if (s != null) {
            component.setFont(JCSwingTypeConverter.toFont(s, component.getFont()));
        }
        s = model.getProperty(prefix + "visible");
        if (s != null) {
            component.setVisible(JCTypeConverter.toBoolean(s, component.isVisible()));
        }
        // Opaque and border exist only on JComponent, so a plain AWT component stops after
        // visibility.
        if (!(component instanceof JComponent)) {
            return;
        }
        JComponent c = (JComponent)component;
        s = model.getProperty(prefix + "opaque");
        if (s != null) {
            c.setOpaque(JCTypeConverter.toBoolean(s, c.isOpaque()));
        }
        // only HTML writes the border as one value
        s = model.getProperty(prefix + "border");
        // A border key read from any other format is ignored.
        if (s != null && model.getType().equals("HTML")) {
            c.setBorder(JCSwingTypeConverter.toBorder(s, c.getBorder()));
        }
    }
}
