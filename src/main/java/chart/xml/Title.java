package chart.xml;

// A title drawn in a text frame: its manual layout, outline, text and the style its runs override.
public class Title
{
	public ManualLayout layout;
	public boolean outline;
	public TitleOverride override;
	public TitleContent content = new TitleContent();
	public TextBody body = new TextBody();

	public TitleContent getContent()
	{
		return content;
	}

	public TextBody getBody()
	{
		return body;
	}
}
