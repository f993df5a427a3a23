/*
 * Static name tables, one per chart attribute value set, each built once when the class loads and
 * shared by every reader.
 */
package chart.xml;

import app.util.NameTable;

/**
 * Value names of chart attributes, each numbered by its position in the list.
 */
public final class EnumParsers
{
	/**
	 * A name's number depends on its table: "none" is 2 here but 0 in LAYOUT_MODE, LAYOUT_STYLE
	 * and SCATTER_STYLE, and "l" is 0 in BIN_MODE but also 0 in LEGEND_SIDE, where "r" is 2 rather
	 * than 1.
	 */
	public static final NameTable FONT_INDEX = new NameTable("major", "minor", "none");
	public static final NameTable LAYOUT_ID = new NameTable("boxWhisker", "clusteredColumn", "funnel", "paretoLine", "regionMap", "sunburst", "treemap", "waterfall");
	public static final NameTable SHAPE = new NameTable("cone", "coneToMax", "box", "cylinder", "pyramid", "pyramidToMax");
	public static final NameTable ERR_BAR_TYPE = new NameTable("both", "plus", "minus");
	/**
	 * Here x is 0 and y is 1, the same codes ErrorBars.load tests, where direction 0 takes the
	 * series' categories.
	 */
	public static final NameTable ERR_BAR_DIR = new NameTable("x", "y");
	/**
	 * These positions match the codes ErrorBars.load switches on: cust 0, percentage 2, stdDev 3
	 * and stdErr 4, with fixedVal 1 falling to its default branch. Reordering this list would
	 * change how every bar is computed.
	 */
	public static final NameTable ERR_VAL_TYPE = new NameTable("cust", "fixedVal", "percentage", "stdDev", "stdErr");
	public static final NameTable TRENDLINE_TYPE = new NameTable("exp", "linear", "log", "movingAvg", "poly", "power");
	public static final NameTable LAYOUT_MODE = new NameTable("none", "banner", "overlapping");
	public static final NameTable LAYOUT_STYLE = new NameTable("none", "bestFitOnly", "showAll");
	public static final NameTable BIN_MODE = new NameTable("l", "r");
	public static final NameTable QUARTILE_METHOD = new NameTable("inclusive", "exclusive");
	public static final NameTable DISPLAY_BLANKS_AS = new NameTable("span", "gap", "zero");
	public static final NameTable LEGEND_SIDE = new NameTable("l", "t", "r", "b");
	public static final NameTable LEGEND_ALIGNMENT = new NameTable("min", "ctr", "max");
	public static final NameTable LEGEND_POSITION = new NameTable("b", "tl", "l", "r", "t");
	public static final NameTable GROUPING = new NameTable("standard", "stacked", "percentStacked", "clustered");
	public static final NameTable BAR_DIRECTION = new NameTable("bar", "col");
	public static final NameTable SIZE_REPRESENTS = new NameTable("area", "w");
	public static final NameTable OF_PIE_TYPE = new NameTable("pie", "bar");
	public static final NameTable SPLIT_TYPE = new NameTable("auto", "cust", "percent", "pos", "val");
	public static final NameTable RADAR_STYLE = new NameTable("standard", "marker", "filled");
	public static final NameTable SCATTER_STYLE = new NameTable("none", "line", "lineMarker", "marker", "smooth", "smoothMarker");
}
