package chart.xml;

import common.UnitInfo;

public final class ShapeUnits
{
	// shape sizes are kept in EMUs, 12700 to the point
	public static final UnitInfo DEFAULT = new UnitInfo(12700);
}
