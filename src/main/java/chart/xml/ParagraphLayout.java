package chart.xml;

// The text of a frame laid out: its line frame.
public class ParagraphLayout
{
	public LineFrame frame = new LineFrame();
}
