package chart.xml;

/**
 * The text style levels word-processing shapes open while their content is read; readers also
 * note bad values here.
 */
public class TextStyleStack extends ContextRef
{
	public int depth;

	public void push()
	{
		depth++;
	}

	public void pop()
	{
		depth--;
	}
}
