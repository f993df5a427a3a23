package chart.xml;

// A chart drawn as a picture in a drawing (element kind 9).
public class ChartPictureElement extends LayoutElement
{
	{
		kind = (byte) 9;
	}
}
