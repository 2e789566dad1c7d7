package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCCustomizerPage;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * The chart's customizer, which JCChart opens by name: one window for the chart holding the data
 * view list page and the About page, each on its own tab.
 */
public class ChartCustomizer extends JCCustomizerPage
{
    /** The page listing the chart's data views. */
    protected DataViewList dataViewList = null;

    /**
     * Builds the window's contents: a tab for the data view list and one for the About page.
     */
    public void init() {
        super.init();
        setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        // Created in init; setObject hands the chart straight to this page, so init must run
        // before setObject.
        dataViewList = new DataViewList();
        dataViewList.init();
        tabs.addTab(DataViewList.getPageTitle(), dataViewList);
        ChartAboutPage about = new ChartAboutPage();
        about.init();
        tabs.addTab(ChartAboutPage.getPageTitle(), about);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Sets the chart to customize and hands it to the data view list.
     * @param object the JCChart
     */
    public void setObject(Object object) {
        super.setObject(object);
        // dataViewList is null until init has run.
        dataViewList.setObject(object);
    }
}
