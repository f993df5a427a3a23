package chart.xml;

// The style of a title frame: its frame state and font.
public class TitleFrameStyle
{
	public Object frameState = new FrameState();
	public Object font = new TextFont();
}
