package chart.xml;

// Node type tests: 8 paragraph, 6 table, 9 field (as the document nodes number them).
public final class NodeTypes
{
	public static boolean isFieldStart(int type)
	{
		return type == 9;
	}

	public static boolean isBlock(int type)
	{
		return type == 8 || type == 6;
	}
}
