/*
 * Lists a chart's data views in the outline tree, one node per view, so the centre editor can show
 * the selected view. setObject with a chart rebuilds the title and the nodes, then refreshes the
 * selection. setObject with a single view either hands it to the editor when a node already holds
 * it, or appends a node for it. propertyChanged applies the add/remove dialog's result to the
 * chart's view list and then rebuilds. updateRemoveButton keeps removal off until there are at
 * least two views.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.tree.DefaultTreeModel;

public class DataViewList extends OutlinedPropertyPage
{

    /**
     * Chart last passed to setObject; propertyChanged does nothing while this is still null.
     */
    private JCChart chart = null;

    public String[] getOutlineDesc () {
        return viewsOutline;
    }

    public Object getObject() {
        return chart;
    }

    public void setObject(Object o) {

        // cnt counts every list element, including ones that are not ChartDataView. The name
        // prefix and the position passed to setNode are therefore the view's index in the chart's
        // list, e.g. a list of view, other, view gives nodes "0: ..." and "2: ...".
        int cnt = 0;
        JCustomNode top = (JCustomNode)tree.getRoot();

        if (o instanceof JCChart) {
            chart = (JCChart)o;
            if (chart != null) {

                List list = chart.getDataView();
                
                if (list != null) {
                    String txt = "";
                    // The title is the count followed by a singular or plural word, e.g. one view
                    // gives "1 " plus the singular string, then ":".
                    txt += list.size() + " ";
                    if (list.size()==1)
                        txt += JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83");
                    else 
                        txt += JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key141");
                    txt += ":";
                    title.setText (txt);

                    for (Iterator i = list.iterator(); i.hasNext(); ) {
                        Object obj = i.next();
                        
                        if (obj instanceof ChartDataView) {
                            ChartDataView cv = (ChartDataView)obj; 
                            String name = ""+cnt+": "+cv.getName(); 
                            setNode (top, name, cnt, cv); 
			}
			cnt++;
		    }
                } 
		else title.setText (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key140"));
                // A null name removes the nodes from index cnt onward, which drops nodes left over
                // from a longer earlier list. After three views cnt is 3, so only children 3 and
                // up go. With no list cnt is 0, so every node goes.
                setNode (top, null, cnt, null);  // removes any old nodes

                // Refreshes the tree selection and fires a selection event, so the editor shows
                // the selected node's view.
                initSelection(false);
	    }
	}
	else if (o instanceof ChartDataView) {
            ChartDataView cv = (ChartDataView)o;
            boolean found = false;
            JCustomNode child = null;
            for (Enumeration e = top.children(); e.hasMoreElements(); ) {
                child = (JCustomNode)e.nextElement();
                Object obj = child.getUserData();
                if (obj!=null && cv == (ChartDataView)obj) {
                    editor.setObject(cv);
                    found = true;
                    break;
		}
	    }
            if (!found) {
                // A node added here has no index prefix, unlike nodes built from the chart, and it
                // is appended after the existing children.
                child = new JCustomNode ("" + cv.getName());
                child.setUserData (cv);
                tree.addNode (child, top, top.getChildCount()+1);
            }
            return;
	}
    }


    /**
     * Inform this class of a property change 
     * @param aObj Object that caused the change
     * @param target Target property object (if it supports a target)
     */  
    public void propertyChanged (Object aObj, Object target){
	// Nothing happens until a chart is set and the dialog gives a target.
	if (chart == null || target == null) return;
        if (aObj == dialog) {
            ChartDataView cv = (ChartDataView)target;
            if (dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
                List list = chart.getDataView();
                // In add mode the new view goes at the end of the chart's list: index size, or 0
                // when there is no list.
                int newIndex = (list == null ? 0 : list.size());
                chart.setDataView(newIndex, cv);
                setObject();
                JPropertyPage.getFrame(dialog).dispose();
            }
            else if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE) {
                List list = chart.getDataView();
                if (list != null) {
                    int cnt = 0;
                    // In remove mode views are compared by identity; cnt tracks the current
                    // element's index for removeDataView.
                    for (Iterator i = list.iterator(); i.hasNext(); ) {
                        ChartDataView curobj = (ChartDataView)(i.next());
                        if (cv == curobj) {
                            chart.removeDataView(cnt);
                            JPropertyPage.getFrame(dialog).dispose();
		}
                        cnt++;
		}
            }
	}
            // Runs after either mode, so the tree is rebuilt from the chart's current views.
            setObject();
        }
    }

    /**
     * Removal is enabled only with two or more root children, so the last view cannot be removed
     * from this page.
     */
    protected void updateRemoveButton() {
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        int cnt = model.getChildCount(model.getRoot());
        if (cnt>1) {
          removeButton.setEnabled (true);
        }
        else removeButton.setEnabled (false);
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
        DataViewList p = new DataViewList();
        p.setBackground (Color.lightGray);
        p.init();
        // Shows the page with a fresh chart.
        p.setObject(new JCChart());
        f.getContentPane().add(p);
        f.pack();
        Dimension d = p.getPreferredSize();
        f.setSize (d.width + 200, d.height + 100);
        f.show();
    }

    public static String getPageTitle () {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key139");
    }

    public static String getPageName () {
        return "DataViewList";
    }

}
