package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.swing.JCExitFrame;

/**
 * The frame the customizer pages' main methods show their page in; closing it ends the program.
 */
public class JCustomizerCustomFrame extends JCExitFrame
{
    /**
     * Creates the frame with no title; the caller sets it.
     */
    public JCustomizerCustomFrame() {
        // Empty title here; each main method sets its own.
        super("");
    }
}
