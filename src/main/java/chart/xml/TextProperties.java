package chart.xml;

// Default run settings of a txPr: size in hundredths of a point and bold.
public final class TextProperties
{
	public int fontSize;
	public boolean bold;
	// the text's body transform (its rotation)
	public Transform transform = new Transform();

	public Transform transform()
	{
		return transform;
	}
}
