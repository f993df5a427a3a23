package chart.xml;

// A picture in a drawing (element kind 8).
public class PictureElement extends LayoutElement
{
	{
		kind = (byte) 8;
	}
}
