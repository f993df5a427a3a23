package chart.xml;

// A frame that shows a picture.
public class PictureFrame extends ShapeFrame
{
	public PictureFrame(ChartDocument document)
	{
		super(document, (byte) 0);
	}
}
