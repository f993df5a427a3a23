package chart.xml;

// Text to lay out in a box: its content and body, frame state, font, scale and the width it may take.
public class LayoutRequest
{
	public TitleContent content;
	public TextBody body;
	public FrameState state;
	public TextFont font;
	public float scale;
	public float extent;

	public LayoutRequest(TitleContent content, TextBody body, FrameState state, TextFont font, float scale, float extent)
	{
		this.content = content;
		this.body = body;
		this.state = state;
		this.font = font;
		this.scale = scale;
		this.extent = extent;
	}
}
