package com.klg.jclass.chart;

/**
 *  Parallel arrays mapping each enumerated property value to its name,
 *  its XML name (where it differs) and its localized display name.
 */
public class JCChartEnumMappings {
    /**
     *  chartType_values
     */
    public static final int[] chartType_values = {
	0,
	1,
	8,
	12,
	9,
	10,
	11,
        5,
        6,
        7,
	2,
	3,
	4,
    };


    /**
     *  chartType_strings
     */
    public static final String[] chartType_strings = {
	"PLOT",
	"SCATTER_PLOT",
	"AREA",
	"STACKING_AREA",
	"BAR",
	"STACKING_BAR",
	"PIE",
        "HILO",
        "HILO_OPEN_CLOSE",
        "CANDLE",
	"POLAR",
	"RADAR",
	"AREA_RADAR"
    };


    /**
     *  chartType_xml_strings
     */
    public static final String[] chartType_xml_strings = {
	"Plot",
	"Scatter_Plot",
	"Area",
	"Stacking_Area",
	"Bar",
	"Stacking_Bar",
	"Pie",
        "Hi_Lo",
        "Hi_Lo_Open_Close",
        "Candle",
	"Polar",
	"Radar",
	"Area_Radar"
    };


    /**
     *  chartType_i18n_strings
     */
    public static final String[] chartType_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key188"),
	JCChartBundle.string("com.klg.jclass.chart.Key189"),
	JCChartBundle.string("com.klg.jclass.chart.Key190"),
	JCChartBundle.string("com.klg.jclass.chart.Key191"),
	JCChartBundle.string("com.klg.jclass.chart.Key192"),
	JCChartBundle.string("com.klg.jclass.chart.Key193"),
	JCChartBundle.string("com.klg.jclass.chart.Key194"),
	JCChartBundle.string("com.klg.jclass.chart.Key195"),
	JCChartBundle.string("com.klg.jclass.chart.Key196"),
	JCChartBundle.string("com.klg.jclass.chart.Key197"),
	JCChartBundle.string("com.klg.jclass.chart.Key198"),
	JCChartBundle.string("com.klg.jclass.chart.Key199"),
	JCChartBundle.string("com.klg.jclass.chart.Key200")
    };


    /**
     *  adjust_values
     */
    public static final int[] adjust_values = {
	0,
	1,
	2
    };


    /**
     *  adjust_strings
     */
    public static final String[] adjust_strings = {
	"Left",
	"Center",
	"Right"
    };


    /**
     *  adjust_i18n_strings
     */
    public static final String[] adjust_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key201"),
	JCChartBundle.string("com.klg.jclass.chart.Key202"),
	JCChartBundle.string("com.klg.jclass.chart.Key203"),
    };


    /**
     *  rotation_values
     */
    public static final int[] rotation_values = {
	0,
	1,
	2,
	3
    };


    /**
     *  rotation_strings
     */
    public static final String[] rotation_strings = {
	"0",
	"90",
	"180",
	"270"
    };


    /**
     *  rotation_xml_strings
     */
    public static final String[] rotation_xml_strings = {
	"None",
	"Rotate_90",
	"Rotate_180",
	"Rotate_270"
    };


    /**
     *  rotation_i18n_strings
     */
    public static final String[] rotation_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key204"),
	JCChartBundle.string("com.klg.jclass.chart.Key205"),
	JCChartBundle.string("com.klg.jclass.chart.Key206"),
	JCChartBundle.string("com.klg.jclass.chart.Key207"),
    };


    /**
     *  trigger_values
     */
    public static final int[] trigger_values = {
	-1,
	0,
	1,
	2,
	3,
	4,
	5,
	6
    };


    /**
     *  trigger_strings
     */
    public static final String[] trigger_strings = {
	"None",
	"Rotate",
	"Zoom",
	"Translate",
	"Edit",
	"Pick",
	"Depth",
	"Customize"
    };


    /**
     *  trigger_i18n_strings
     */
    public static final String[] trigger_i18n_strings = {
        JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key181"),
	JCChartBundle.string("com.klg.jclass.chart.Key182"),
	JCChartBundle.string("com.klg.jclass.chart.Key183"),
	JCChartBundle.string("com.klg.jclass.chart.Key184"),
	JCChartBundle.string("com.klg.jclass.chart.Key185"),
	JCChartBundle.string("com.klg.jclass.chart.Key186"),
	JCChartBundle.string("com.klg.jclass.chart.Key187"),
    };


    /**
     *  placement_values
     */
    public static final int[] placement_values = {
	0,
	5,
	1,
	2,
	4
    };


    /**
     *  placement_strings
     */
    public static final String[] placement_strings = {
	"Automatic",
	"Origin",
	"Min",
	"Max",
	"Value_Anchored"
    };


    /**
     *  placement_i18n_strings
     */
    public static final String[] placement_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key208"),
	JCChartBundle.string("com.klg.jclass.chart.Key209"),
	JCChartBundle.string("com.klg.jclass.chart.Key210"),
	JCChartBundle.string("com.klg.jclass.chart.Key211"),
	JCChartBundle.string("com.klg.jclass.chart.Key212"),
    };


    /**
     *  annRotation_values
     */
    public static final int[] annRotation_values = {
	0,
	1,
	2,
	3,
	4
    };


    /**
     *  annRotation_strings
     */
    public static final String[] annRotation_strings = {
	"None",
	"90",
	"180",
	"270",
	"Other"
    };


    /**
     *  annRotation_xml_strings
     */
    public static final String[] annRotation_xml_strings = {
	"None",
	"Rotate_90",
	"Rotate_180",
	"Rotate_270",
	"Rotate_Other"
    };


    /**
     *  annRotation_i18n_strings
     */
    public static final String[] annRotation_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key205"),
	JCChartBundle.string("com.klg.jclass.chart.Key206"),
	JCChartBundle.string("com.klg.jclass.chart.Key207"),
	JCChartBundle.string("com.klg.jclass.chart.Key3"),
    };


    /**
     *  annotationMethod_values
     */
    public static final int[] annotationMethod_values = {
	0,
	1,
	2,
	3
    };


    /**
     *  annotationMethod_strings
     */
    public static final String[] annotationMethod_strings = {
	"Value",
	"Value_Labels",
	"Time_Labels",
	"Point_Labels"
    };


    /**
     *  annotationMethod_i18n_strings
     */
    public static final String[] annotationMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"),
	JCChartBundle.string("com.klg.jclass.chart.Key214"),
	JCChartBundle.string("com.klg.jclass.chart.Key215"),
	JCChartBundle.string("com.klg.jclass.chart.Key216"),
    };


    /**
     *  yAxisAnnotationMethod_values
     */
    public static final int[] yAxisAnnotationMethod_values = {
	0,
	1,
	2
    };


    /**
     *  yAxisAnnotationMethod_strings
     */
    public static final String[] yAxisAnnotationMethod_strings = {
	"Value",
	"Value_Labels",
	"Time_Labels"
    };


    /**
     *  yAxisAnnotationMethod_i18n_strings
     */
    public static final String[] yAxisAnnotationMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"),
	JCChartBundle.string("com.klg.jclass.chart.Key214"),
	JCChartBundle.string("com.klg.jclass.chart.Key215"),
    };


    /**
     *  yAxisAnnotationPolar_values
     */
    public static final int[] yAxisAnnotationPolar_values = {
	0,
	1
    };


    /**
     *  yAxisAnnotationPolar_strings
     */
    public static final String[] yAxisAnnotationPolar_strings = {
	"Value",
	"Value_Labels"
    };


    /**
     *  yAxisAnnotationPolar_i18n_strings
     */
    public static final String[] yAxisAnnotationPolar_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"),
	JCChartBundle.string("com.klg.jclass.chart.Key214"),
    };


    /**
     *  annotationPolar_values
     */
    public static final int[] annotationPolar_values = {
	0,
	1,
	3
    };


    /**
     *  annotationPolar_strings
     */
    public static final String[] annotationPolar_strings = {
	"Value",
	"Value_Labels",
	"Point_Labels"
    };


    /**
     *  annotationPolar_i18n_strings
     */
    public static final String[] annotationPolar_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"),
	JCChartBundle.string("com.klg.jclass.chart.Key214"),
	JCChartBundle.string("com.klg.jclass.chart.Key216"),
    };


    /**
     *  timeUnit_values (milliseconds)
     */
    public static final long[] timeUnit_values = {
	1000L,
	60000L,
	3600000L,
	86400000L,
	604800000L,
	2678400000L,
	31536000000L
    };


    /**
     *  timeUnit_strings
     */
    public static final String[] timeUnit_strings = {
	"Seconds",
	"Minutes",
	"Hours",
	"Days",
	"Weeks",
	"Months",
	"Years"
    };


    /**
     *  timeUnit_i18n_strings
     */
    public static final String[] timeUnit_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key217"),
	JCChartBundle.string("com.klg.jclass.chart.Key218"),
	JCChartBundle.string("com.klg.jclass.chart.Key219"),
	JCChartBundle.string("com.klg.jclass.chart.Key220"),
	JCChartBundle.string("com.klg.jclass.chart.Key221"),
	JCChartBundle.string("com.klg.jclass.chart.Key222"),
	JCChartBundle.string("com.klg.jclass.chart.Key223"),
    };


    /**
     *  originPlacement_values
     */
    public static final int[] originPlacement_values = {
	0,
	3,
	1,
	2
    };


    /**
     *  originPlacement_strings
     */
    public static final String[] originPlacement_strings = {
	"Automatic",
	"Zero",
	"Min",
	"Max"
    };


    /**
     *  originPlacement_i18n_strings
     */
    public static final String[] originPlacement_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key208"),
	JCChartBundle.string("com.klg.jclass.chart.Key224"),
	JCChartBundle.string("com.klg.jclass.chart.Key210"),
	JCChartBundle.string("com.klg.jclass.chart.Key211"),
    };


    /**
     *  eventMod_values
     */
    public static final int[] eventMod_values = {
	0,
	2,
	1,
	8,
	4
    };


    /**
     *  eventMod_strings
     */
    public static final String[] eventMod_strings = {
	"None",
	"Ctrl",
	"Shift",
	"Alt",
	"Meta"
    };


    /**
     *  eventMod_i18n_strings
     */
    public static final String[] eventMod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key233"),
	JCChartBundle.string("com.klg.jclass.chart.Key234"),
	JCChartBundle.string("com.klg.jclass.chart.Key235"),
	JCChartBundle.string("com.klg.jclass.chart.Key236"),
    };


    /**
     *  halign_values
     */
    public static final int[] halign_values = {
	2,
	0,
	4,
	10,
	11
    };


    /**
     *  halign_strings
     */
    public static final String[] halign_strings = {
	"Left",
	"Center",
	"Right",
	"Leading",
	"Trailing"
    };


    /**
     *  halign_i18n_strings
     */
    public static final String[] halign_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key201"),
	JCChartBundle.string("com.klg.jclass.chart.Key202"),
	JCChartBundle.string("com.klg.jclass.chart.Key203"),
	JCChartBundle.string("com.klg.jclass.chart.Key237"),
	JCChartBundle.string("com.klg.jclass.chart.Key238"),
    };


    /**
     *  valign_values
     */
    public static final int[] valign_values = {
	1,
	0,
	3,
    };


    /**
     *  valign_strings
     */
    public static final String[] valign_strings = {
	"Top",
	"Center",
	"Bottom"
    };


    /**
     *  valign_i18n_strings
     */
    public static final String[] valign_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key239"),
	JCChartBundle.string("com.klg.jclass.chart.Key202"),
	JCChartBundle.string("com.klg.jclass.chart.Key240"),
    };


    /**
     *  angleUnit_values
     */
    public static final int[] angleUnit_values = {
	1,
	2,
	3,
    };


    /**
     *  angleUnit_strings
     */
    public static final String[] angleUnit_strings = {
	"DEGREES",
	"RADIANS",
	"GRADS"
    };


    /**
     *  angleUnit_xml_strings
     */
    public static final String[] angleUnit_xml_strings = {
	"Degrees",
	"Radians",
	"Grads"
    };


    /**
     *  angleUnit_i18n_strings
     */
    public static final String[] angleUnit_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key241"),
	JCChartBundle.string("com.klg.jclass.chart.Key242"),
	JCChartBundle.string("com.klg.jclass.chart.Key243"),
    };


    /**
     *  attachMethod_values
     */
    public static final int[] attachMethod_values = {
	0,
	1,
	2,
	3
    };


    /**
     *  attachMethod_strings
     */
    public static final String[] attachMethod_strings = {
	"Attach_None",
	"Attach_Coord",
	"Attach_Datacoord",
	"Attach_Dataindex"
    };


    /**
     *  attachMethod_xml_strings
     */
    public static final String[] attachMethod_xml_strings = {
	"None",
	"Coord",
	"Data_Coord",
	"Data_Index"
    };


    /**
     *  attachMethod_i18n_strings
     */
    public static final String[] attachMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key244"),
	JCChartBundle.string("com.klg.jclass.chart.Key245"),
	JCChartBundle.string("com.klg.jclass.chart.Key246"),
	JCChartBundle.string("com.klg.jclass.chart.Key247"),
    };


    /**
     *  chartLabelAnchor_values
     */
    public static final int[] chartLabelAnchor_values = {
	10,
	9,
	1,
	6,
	3,
	8,
	2,
	7,
	4,
	5
    };


    /**
     *  chartLabelAnchor_strings
     */
    public static final String[] chartLabelAnchor_strings = {
	"Auto",
	"Center",
	"Northeast",
	"Southeast",
	"Northwest",
	"Southwest",
	"North",
	"South",
	"East",
	"West"
    };


    /**
     *  chartLabelAnchor_i18n_strings
     */
    public static final String[] chartLabelAnchor_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key248"),
	JCChartBundle.string("com.klg.jclass.chart.Key202"),
	JCChartBundle.string("com.klg.jclass.chart.Key225"),
	JCChartBundle.string("com.klg.jclass.chart.Key230"),
	JCChartBundle.string("com.klg.jclass.chart.Key227"),
	JCChartBundle.string("com.klg.jclass.chart.Key232"),
	JCChartBundle.string("com.klg.jclass.chart.Key226"),
	JCChartBundle.string("com.klg.jclass.chart.Key231"),
	JCChartBundle.string("com.klg.jclass.chart.Key228"),
	JCChartBundle.string("com.klg.jclass.chart.Key229"),
    };


    /**
     *  fillPattern_values
     */
    public static final int[] fillPattern_values = {
	0,
	1,
	2,
	3,
	4,
	5,
	6,
	7,
	8,
	9,
	10,
        11,
        12
    };


    /**
     *  fillPattern_strings
     */
    public static final String[] fillPattern_strings = {
	"None",
	"Solid",
	"Per_25",
	"Per_50",
	"Per_75",
	"Horiz_Stripe",
	"Vert_Stripe",
	"Stripe_45",
	"Stripe_135",
	"Diag_Hatched",
	"Cross_Hatched",
        "Custom_Fill",
        "Custom_Stack"
    };


    /**
     *  fillPattern_xml_strings
     */
    public static final String[] fillPattern_xml_strings = {
	"None",
	"Solid",
	"Per_25",
	"Per_50",
	"Per_75",
	"Horiz_Stripe",
	"Vert_Stripe",
	"Stripe_45",
	"Stripe_135",
	"Diag_Hatched",
	"Cross_Hatched",
        "Custom_Fill",
        "Custom_Stacked"
    };


    /**
     *  fillPattern_i18n_strings
     */
    public static final String[] fillPattern_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key249"),
	JCChartBundle.string("com.klg.jclass.chart.Key250"),
	JCChartBundle.string("com.klg.jclass.chart.Key251"),
	JCChartBundle.string("com.klg.jclass.chart.Key252"),
	JCChartBundle.string("com.klg.jclass.chart.Key253"),
	JCChartBundle.string("com.klg.jclass.chart.Key254"),
	JCChartBundle.string("com.klg.jclass.chart.Key255"),
	JCChartBundle.string("com.klg.jclass.chart.Key256"),
	JCChartBundle.string("com.klg.jclass.chart.Key257"),
	JCChartBundle.string("com.klg.jclass.chart.Key258"),
	JCChartBundle.string("com.klg.jclass.chart.Key259"),
	JCChartBundle.string("com.klg.jclass.chart.Key260"),
    };


    /**
     *  linePattern_values
     */
    public static final int[] linePattern_values = {
	0,
	1,
	2,
	3,
	4,
	5
    };


    /**
     *  linePattern_strings
     */
    public static final String[] linePattern_strings = {
	"None",
	"Solid",
	"Long_Dash",
	"Short_Dash",
	"LSL_Dash",
	"Dash_Dot"
    };


    /**
     *  linePattern_i18n_strings
     */
    public static final String[] linePattern_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key249"),
	JCChartBundle.string("com.klg.jclass.chart.Key261"),
	JCChartBundle.string("com.klg.jclass.chart.Key262"),
	JCChartBundle.string("com.klg.jclass.chart.Key263"),
	JCChartBundle.string("com.klg.jclass.chart.Key264"),
    };


    /**
     *  lineJoin_values
     */
    public static final int[] lineJoin_values = {
	0,
	2,
	1
    };


    /**
     *  lineJoin_strings
     */
    public static final String[] lineJoin_strings = {
	"Miter",
	"Bevel",
	"Round"
    };


    /**
     *  lineJoin_i18n_strings
     */
    public static final String[] lineJoin_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key265"),
	JCChartBundle.string("com.klg.jclass.chart.Key266"),
	JCChartBundle.string("com.klg.jclass.chart.Key267"),
    };


    /**
     *  lineCap_values
     */
    public static final int[] lineCap_values = {
	0,
	1,
	2
    };


    /**
     *  lineCap_strings
     */
    public static final String[] lineCap_strings = {
	"Butt",
	"Round",
	"Square"
    };


    /**
     *  lineCap_xml_strings
     */
    public static final String[] lineCap_xml_strings = {
	"Butt",
	"Round",
	"Squared"
    };


    /**
     *  lineCap_i18n_strings
     */
    public static final String[] lineCap_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key268"),
	JCChartBundle.string("com.klg.jclass.chart.Key267"),
	JCChartBundle.string("com.klg.jclass.chart.Key269"),
    };


    /**
     *  thresholdMethod_values
     */
    public static final int[] thresholdMethod_values = {
	0,
	1
    };


    /**
     *  thresholdMethod_strings
     */
    public static final String[] thresholdMethod_strings = {
	"Slice_Cutoff",
	"Percentile"
    };


    /**
     *  thresholdMethod_i18n_strings
     */
    public static final String[] thresholdMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key270"),
	JCChartBundle.string("com.klg.jclass.chart.Key271"),
    };


    /**
     *  sortOrder_values
     */
    public static final int[] sortOrder_values = {
	0,
	1,
	2
    };


    /**
     *  sortOrder_strings
     */
    public static final String[] sortOrder_strings = {
	"Data_Order",
	"Ascending",
	"Descending"
    };


    /**
     *  sortOrder_i18n_strings
     */
    public static final String[] sortOrder_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key272"),
	JCChartBundle.string("com.klg.jclass.chart.Key273"),
	JCChartBundle.string("com.klg.jclass.chart.Key274"),
    };


    /**
     *  shape_values
     */
    public static final int[] shape_values = {
	0,
	1,
	2,
	3,
	4,
	5,
	6,
	7,
	8,
	9,
	10
    };


    /**
     *  shape_strings
     */
    public static final String[] shape_strings = {
	"None",
	"Dot",
	"Box",
	"Triangle",
	"Diamond",
	"Star",
	"Vert_Line",
	"Horiz_Line",
	"Cross",
	"Circle",
	"Square"
    };


    /**
     *  shape_i18n_strings
     */
    public static final String[] shape_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key275"),
	JCChartBundle.string("com.klg.jclass.chart.Key276"),
	JCChartBundle.string("com.klg.jclass.chart.Key277"),
	JCChartBundle.string("com.klg.jclass.chart.Key278"),
	JCChartBundle.string("com.klg.jclass.chart.Key279"),
	JCChartBundle.string("com.klg.jclass.chart.Key280"),
	JCChartBundle.string("com.klg.jclass.chart.Key281"),
	JCChartBundle.string("com.klg.jclass.chart.Key282"),
	JCChartBundle.string("com.klg.jclass.chart.Key283"),
	JCChartBundle.string("com.klg.jclass.chart.Key284"),
    };


    /**
     *  anti_aliasing_values
     */
    public static final int[] anti_aliasing_values = {
        0,
	1,
	2
    };


    /**
     *  anti_aliasing_strings
     */
    public static final String[] anti_aliasing_strings = {
	"Default",
	"On",
	"Off"
    };


    /**
     *  anti_aliasing_i18n_strings
     */
    public static final String[] anti_aliasing_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key285"),
	JCChartBundle.string("com.klg.jclass.chart.Key286"),
	JCChartBundle.string("com.klg.jclass.chart.Key287"),
    };


    /**
     *  anno_type_values
     */
    public static final int[] anno_type_values = {
	10,
	20,
	30
    };


    /**
     *  anno_type_strings
     */
    public static final String[] anno_type_strings = {
	"Default_Labels",
	"Default_Ticks",
	"User_Defined"
    };


    /**
     *  anno_type_i18n_strings
     */
    public static final String[] anno_type_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key288"),
	JCChartBundle.string("com.klg.jclass.chart.Key289"),
	JCChartBundle.string("com.klg.jclass.chart.Key290"),
    };


    /**
     *  data_format_values
     */
    public static final int[] data_format_values = {
	-20,
	-10
    };


    /**
     *  data_format_strings
     */
    public static final String[] data_format_strings = {
	"All",
	"Other_Slice"
    };


    /**
     *  data_format_i18n_strings
     */
    public static final String[] data_format_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key291"),
	JCChartBundle.string("com.klg.jclass.chart.Key292"),
    };

}
