package chart.xml;

// A group of elements in a drawing (element kind 11).
public class GroupElement extends LayoutElement
{
	{
		kind = (byte) 11;
	}
}
