/*
 * Builds a real Applet whose stub answers getParameter from the "chart" block of a page file and
 * gives the page's URL as both the document base and the code base. It then checks that
 * JCChartAppletFactory makes a chart from those parameters and loads a data file named relative to
 * the page. The test is skipped when AWT is headless, because the Applet constructor throws there.
 */
package com.klg.jclass.chart.property.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.klg.jclass.chart.ChartDataView;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Charts made from an applet's parameters. An Applet needs a display: run under Xvfb with
 * -Djava.awt.headless=false (.ci/run); headless, the test is skipped.
 */
public class JCChartAppletFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An applet whose parameters are those of the page's applet block named "chart". */
    static Applet applet(final File page) throws Exception {
        final JCHTMLStringAccessor params = new JCHTMLStringAccessor(page, "chart");
        // Every method of this proxy context returns null, so any context call the factory makes
        // gets null instead of failing.
        final AppletContext context = (AppletContext)Proxy.newProxyInstance(
            AppletContext.class.getClassLoader(), new Class[] {AppletContext.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    return null;
                }
            });
        Applet applet = new Applet();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() {
                try {
                    // The page's own URL is the document base, so a relative name such as
                    // sales.dat resolves to the file beside the page.
                    return page.getAbsoluteFile().toURI().toURL();
                } catch (Exception e) {
                    return null;
                }
            }
            public URL getCodeBase() { return getDocumentBase(); }
            // Each parameter lookup is passed to the accessor for the page's "chart" block.
            public String getParameter(String name) { return params.getProperty(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int width, int height) { }
        });
        return applet;
    }

    @Test
    public void appletParametersMakeAChartThatReadsDataBesideThePage() throws Exception {
        // The Applet constructor throws HeadlessException when the environment is headless, so the
        // test is skipped in that case.
        assumeFalse(GraphicsEnvironment.isHeadless());
        File dir = folder.newFolder("site");
        FileWriter w = new FileWriter(new File(dir, "sales.dat"));
        // One series with three points, so series 0 point 1 reads 8.
        w.write("ARRAY 1 3\n1 2 3\n'Only' 7 8 9\n");
        w.close();
        File page = new File(dir, "page.html");
        w = new FileWriter(page);
        // The page gives only a relative data file name, with no access parameter.
        w.write("<applet name=chart><param name=dataFile value=sales.dat></applet>");
        w.close();
        ChartDataView v = JCChartAppletFactory.makeChartApplet(applet(page), "chart").getDataView(0);
        assertEquals(1, v.getNumSeries());
        assertEquals(8.0, v.getSeries(0).getY(1), 0.0);
    }
}
