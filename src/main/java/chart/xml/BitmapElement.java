package chart.xml;

// A bitmap in a drawing (element kind 15).
public class BitmapElement extends LayoutElement
{
	{
		kind = (byte) 15;
	}
}
