package chart.xml;

import app.util.NameTable;

/**
 * Value names of chart attributes, each numbered by its position in the schema's list.
 */
public final class EnumParsers
{
	public static final NameTable LAYOUT_ID = new NameTable("boxWhisker", "clusteredColumn", "funnel", "paretoLine", "regionMap", "sunburst", "treemap", "waterfall");
	public static final NameTable SHAPE = new NameTable("cone", "coneToMax", "box", "cylinder", "pyramid", "pyramidToMax");
	public static final NameTable ERR_BAR_TYPE = new NameTable("both", "minus", "plus");
	public static final NameTable ERR_BAR_DIR = new NameTable("x", "y");
	public static final NameTable ERR_VAL_TYPE = new NameTable("cust", "fixedVal", "percentage", "stdDev", "stdErr");
	public static final NameTable TRENDLINE_TYPE = new NameTable("exp", "linear", "log", "movingAvg", "poly", "power");
	public static final NameTable LAYOUT_MODE = new NameTable("none", "banner", "overlapping");
	public static final NameTable LAYOUT_STYLE = new NameTable("none", "bestFitOnly", "showAll");
	public static final NameTable BIN_MODE = new NameTable("l", "r");
	public static final NameTable QUARTILE_METHOD = new NameTable("inclusive", "exclusive");
}
