package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * One mark on an axis: a value, the annotation that made it (if any) and its label text.
 */
public class JCValueLabel implements Serializable {

    /** The value marked. */
    double value;
    /** The label drawn at the value. */
    ChartText label;
    /** The annotation that made this mark, or null. */
    JCAnno anno = null;

    private JCAxis parent = null;
    private JCDataIndex dataIndex = null;
    // a generated mark gets its text from the axis when it is given its parent
    private boolean generated = false;
    // for a log decade mark, the text is made from the exponent
    private boolean decade = false;
    private int exponent = 0;
    private int decadePrecision = 0;

    /**
     * Creates a mark made by an annotation; its text comes from the axis.
     */
    JCValueLabel(JCAnno anno, double value) {
        // The text stays empty until setParent makes it from the axis.
        this.anno = anno;
        this.value = value;
        this.label = new ChartText();
        this.generated = true;
    }

    /**
     * Creates the mark of a log decade, 10 to the power exponent.
     */
    JCValueLabel(JCAxis axis, int exponent, int precision) {
        // The mark sits at 10 to the power exponent, but its text is made from the exponent:
        // exponent 3 gives value 1000 and label input 3.
        this.value = JCChartUtil.pow10(exponent);
        this.label = new ChartText();
        this.generated = true;
        this.decade = true;
        this.exponent = exponent;
        this.decadePrecision = precision;
        setParent(axis);
    }

    /**
     * Creates a label with the user's text at a value (annotation method 1).
     */
    public JCValueLabel(double value, String text) {
        this(value, text, null);
    }

    /**
     * Creates a label with given text on an axis.
     */
    JCValueLabel(double value, String text, JCAxis axis) {
        this.value = value;
        this.label = new ChartText(axis == null ? null : axis.getParentChart(), text, axis);
        // This mark is not generated, so setParent keeps the user's text.
        this.parent = axis;
    }

    /** Returns the value marked. */
    public double getValue() {
        return value;
    }

    /** Returns the label text. */
    public String getText() {
        return label == null ? null : label.getText();
    }

    /** Returns the annotation that made this mark, or null. */
    public JCAnno getAnno() {
        return anno;
    }

    /** Sets the annotation that made this mark. */
    public void setAnno(JCAnno anno) {
        this.anno = anno;
    }

    /** Returns the label drawn at the value. */
    public ChartText getChartText() {
        return label;
    }

    /** Returns true if a tick is drawn at the value. */
    public boolean isDrawTick() {
        // Without an annotation a tick is always drawn.
        return anno == null || anno.getDrawTicks();
    }

    /** Ties the label to a data point. */
    public void setDataIndex(JCDataIndex index) {
        dataIndex = index;
    }

    /**
     * Puts the label on an axis: it takes the axis's font, colour and rotation, and a generated
     * mark gets its text from the axis's label generator or number format.
     */
    void setParent(JCAxis axis) {
        parent = axis;
        if (axis == null) {
            return;
        }
        if (generated) {
            // Cleared first, so the text is made only once; later setParent calls, even for
            // another axis, keep it.
            generated = false;
            double v = decade ? exponent : value;
            // Precision comes from the decade, else the annotation, else the axis.
            int prec = decade ? decadePrecision : (anno != null ? anno.getPrecision() : axis.getPrecision());
            String text = null;
            if (axis.labelGenerator != null) {
                Object o = axis.labelGenerator.makeLabel(v, prec);
                if (o instanceof ChartText) {
                    // A ChartText from the generator replaces the label object itself.
                    label = (ChartText)o;
                    text = label.getText();
                } else if (o != null) {
                    text = o.toString();
                }
                // A null result hides the label and leaves the text null.
                if (o == null) {
                    label.setVisible(false);
                }
            } else {
                text = axis.format(v, prec);
            }
            label.setText(text, text != null);
        }
        label.setParentAxis(axis);
        label.setRotation(axis.annotationRotation);
        // The annotation's label colour, when set, overrides the label's foreground.
        if (anno != null && anno.getLabelColor() != null) {
            label.foreground = anno.getLabelColor();
        }
        label.setParentChart(axis.getParentChart());
    }
}
