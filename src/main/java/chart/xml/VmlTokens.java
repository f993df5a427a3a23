package chart.xml;

import app.util.NameTable;

// VML names by code: formula operations, path commands (the kinds of Keywords.DEFAULT) and connection types.
public final class VmlTokens
{
	public static final NameTable FORMULA_OPERATIONS = new NameTable("sum", "prod", "mid", "abs", "min", "max", "if", "mod",
			"atan2", "sin", "cos", "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan");
	public static final NameTable PATH_COMMANDS = new NameTable("r", "v", "t", "qb", "m", "l", "c", "x", "e", "nf", "ns",
			"ae", "al", "at", "ar", "wa", "wr", "qx", "qy");
	public static final NameTable CONNECT_TYPES = new NameTable("none", "segments", "custom", "rect");
}
