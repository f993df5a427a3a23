package chart.xml;

// A check-box legend key's group: whether the key draws its box and its mark.
public class CheckBoxAttributes extends Range
{
	public boolean box = true;
	public boolean mark = true;

	public boolean hasBox()
	{
		return box;
	}

	public boolean hasMark()
	{
		return mark;
	}
}
