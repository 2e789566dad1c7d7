/*
 * Builds a property page that shows a logo image centred, with a caption under it, and can also
 * show that page alone in a frame. init lays out the page and loads the image from the classpath.
 * main builds the frame, runs init and sizes the frame from the page's preferred size. The two
 * static methods give the localized page title and the fixed page name.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ChartAboutPage extends JPropertyPage
{

    public void init () {
	super.init();
        setToolTipText (getPageTitle());
        setLayout (new BorderLayout());

        ImageIcon klgicon = null;
	JLabel klglabel = new JLabel();
	
        try {
            java.net.URL logo = ChartAboutPage.class.getResource("/com/klg/jclass/chart/customizer/klglogo.gif");
            // getResource returns null when the image is not on the classpath, so the label is
            // then built with no icon instead of failing.
            klgicon = (logo == null) ? null : new ImageIcon(logo);
            klglabel = new JLabel("",klgicon,SwingConstants.CENTER);
        }
        catch (java.lang.SecurityException sex)
        {
            // On a SecurityException a localized message is printed and init returns before the
            // label is added, which leaves the page empty.
            System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key18"));
            return;
        }
	klglabel.setIconTextGap(12);
	klglabel.setText("http://www.vendor.example");
	klglabel.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key19"));
	// The caption is centred horizontally and placed below the icon.
	klglabel.setHorizontalTextPosition(SwingConstants.CENTER);
	klglabel.setVerticalTextPosition(SwingConstants.BOTTOM);
	klglabel.setForeground(Color.blue);
	add("Center",klglabel);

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
        ChartAboutPage p = new ChartAboutPage();
        p.setBackground (Color.lightGray);
        p.init();
        f.getContentPane().add(p);
        f.pack();
        Dimension d = p.getPreferredSize();
        // The frame is padded past the page's preferred size, so a 300x200 page gives a 500x300
        // frame.
        f.setSize (d.width + 200, d.height + 100);
        f.show();
    }

    public static String getPageTitle () {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key301");
    }

    public static String getPageName () {
        return "ChartAboutPage";
    }


}
