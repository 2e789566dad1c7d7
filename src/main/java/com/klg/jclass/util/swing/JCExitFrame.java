package com.klg.jclass.util.swing;

import javax.swing.JFrame;

/**
 * A frame that ends the program when it is closed, for stand-alone demos.
 */
public class JCExitFrame extends JFrame {

    /**
     * Makes the frame.
     * @param title the window title
     */
    public JCExitFrame(String title) {
        super(title);
        // Closing the frame calls System.exit, which ends the whole JVM along with every other
        // window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
