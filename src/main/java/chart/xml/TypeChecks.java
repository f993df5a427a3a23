package chart.xml;

// Element type codes: text elements are 0x54xx, block elements 0x55xx.
public final class TypeChecks
{
	public static boolean isText(int code)
	{
		return (code >>> 8) == 0x54;
	}

	public static boolean isBlock(int code)
	{
		return (code >>> 8) == 0x55;
	}
}
