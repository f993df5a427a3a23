package chart.xml;

public class TextStyle
{
	public int type;

	public static TextStyle ofType(int type)
	{
		TextStyle style = new TextStyle();
		style.type = type;
		return style;
	}
}
