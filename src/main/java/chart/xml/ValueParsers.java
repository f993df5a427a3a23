/*
 * Name tables that code diagram layout values as ints by their place in each list, plus two small
 * text parsers over them.
 */
package chart.xml;

import app.util.NameTable;

/**
 * Value names of diagram layout attributes, each numbered by its position in the schema's list.
 */
public final class ValueParsers
{
	public static final NameTable AXIS = new NameTable(
			"self", "ch", "des", "desOrSelf", "par", "ancst", "ancstOrSelf", "followSib",
			"precedSib", "follow", "preced", "root", "none");
	public static final NameTable FUNC = new NameTable("cnt", "pos", "revPos", "posEven", "posOdd", "var", "depth", "maxDepth");
	public static final NameTable ARG = new NameTable(
			"none", "orgChart", "chMax", "chPref", "bulEnabled", "dir", "hierBranch", "animOne",
			"animLvl", "resizeHandles");
	public static final NameTable IF_OP = new NameTable("equ", "neq", "gt", "lt", "gte", "lte");
	/**
	 * Each entry's place is its code, so inserting or moving one renumbers every later entry:
	 * "userA" is 35 and "wOff" is 63.
	 */
	public static final NameTable REF_TYPE = new NameTable(
			"none", "alignOff", "begMarg", "bendDist", "begPad", "b", "bMarg", "bOff",
			"ctrX", "ctrXOff", "ctrY", "ctrYOff", "connDist", "diam", "endMarg", "endPad",
			"h", "hArH", "hOff", "l", "lMarg", "lOff", "r", "rMarg",
			"rOff", "primFontSz", "pyraAcctRatio", "secFontSz", "sibSp", "secSibSp", "sp", "stemThick",
			"t", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE",
			"userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM",
			"userN", "userO", "userP", "userQ", "userR", "userS", "userT", "userU",
			"userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff");
	public static final NameTable FOR = new NameTable("self", "ch", "des");
	public static final NameTable OP_CONSTR = new NameTable("none", "equ", "gte", "lte");
	public static final NameTable ALG_TYPE = new NameTable(
			"composite", "conn", "cycle", "hierChild", "hierRoot", "pyra", "lin", "sp",
			"tx", "snake");
	public static final NameTable CH_ORDER = new NameTable("b", "t");
	public static final NameTable PT_TYPE = new NameTable(
			"all", "doc", "node", "norm", "nonNorm", "asst", "nonAsst", "parTrans",
			"pres", "sibTrans");
	/**
	 * AXES is the same table object as AXIS, so both give the same codes.
	 */
	public static final NameTable AXES = AXIS;

	// An unknown point type counts as "all".
	public static int parsePtType(String name)
	{
		// The fallback 0 is the place of "all"; "asst" is 5.
		return PT_TYPE.parse(name, 0);
	}

	public static int parseInt(String text)
	{
		// Surrounding whitespace is trimmed, so " 12 " gives 12; other text throws
		// NumberFormatException, and null throws NullPointerException.
		return Integer.parseInt(text.trim());
	}
}
