package chart.xml;

// A straight line in a drawing (element kind 7).
public class LineElement extends LayoutElement
{
	{
		kind = (byte) 7;
	}
}
