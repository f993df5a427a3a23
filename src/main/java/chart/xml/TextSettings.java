package chart.xml;

/**
 * A shape's text body and the transform of its text.
 */
public class TextSettings
{
	public TextBody body;
	public Transform transform;

	public TextBody getBody()
	{
		if (body == null)
			body = new TextBody();
		return body;
	}
}
