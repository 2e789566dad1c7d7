/*
 * Describes the chart bean's dataSet and dataBindingConfig properties and its icons, passing both
 * tables and a locale resource name to the base bean-info constructor; dataBindingConfig names its
 * property editor by class name.
 */
package com.klg.jclass.chart.db.jbuilder;

import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.chart.beans.BaseChartBI;

public class JBdbChartBeanInfo extends BaseChartBI {

    protected final static JCPropertyDescriptor[] jb_properties = {
		new JCPropertyDescriptor("dataSet", null),
		new JCPropertyDescriptor("dataBindingConfig", "com.klg.jclass.chart.db.DataBindingConfigEditor")
	};
	protected static final String jb_icons[] = {
		"JBdbChart16.gif",
		"JBdbChart16.gif",
		"JBdbChart32.gif",
		"JBdbChart32.gif"
	};

    public JBdbChartBeanInfo() {
		super(jb_properties, null, ":com.klg.jclass.chart.beans.resources.LocaleBeanInfo", jb_icons);
    }
}
