package chart.xml;

public class TextStyle
{
	public int type;
	public String name;
	public int id;
	public int styleKind;
	public int priority;
	public boolean hidden;
	public boolean dirty;
	public AttributeMap runProperties = new AttributeMap();
	public PropertyMap paragraphFormat = new PropertyMap();

	public static TextStyle ofType(int type)
	{
		TextStyle style = new TextStyle();
		style.type = type;
		return style;
	}

	public final void markDirty()
	{
		dirty = true;
	}
}
