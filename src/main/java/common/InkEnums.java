/*
 * Name tables that map each ink keyword to its position; Brush units, Channel names and
 * ChannelProperty fields store those positions as ints.
 */
package common;

import app.util.NameTable;

// The named values of ink markup; "" stands for none where the value may be left out.
public final class InkEnums
{
	public static final NameTable rasterOps = new NameTable("", "black", "notMergePen", "maskNotPen", "notCopyPen", "maskPenNot",
			"not", "xorPen", "notMaskPen", "maskPen", "notXorPen", "noOperation", "mergeNotPen", "copyPen", "mergePenNot",
			"mergePen", "white");
	public static final NameTable channels = new NameTable("X", "Y", "Z", "F", "S", "OTx", "OTy", "OA", "OE", "OR", "C", "CR",
			"CG", "CB", "CA", "W", "T", "B1", "B2", "B3", "B4");
	public static final NameTable properties = new NameTable("threshold", "resolution", "quantization", "noise", "accuracy",
			"crossCoupling", "skew", "minBandwidth", "peakRate", "distortion");
	/**
	 * The order matters: InkRenderer's HIMETRIC array is indexed by these positions, so "in" at 4
	 * maps to 2540 and "px" at 9 to 2540/96.
	 */
	public static final NameTable units = new NameTable("", "m", "cm", "mm", "in", "pt", "pc", "em", "ex", "px", "himetric",
			"s", "ms", "kg", "g", "deg", "rad", "%", "dev");
}
