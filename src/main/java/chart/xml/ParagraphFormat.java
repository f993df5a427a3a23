package chart.xml;

// How a paragraph group is drawn: its shading, whether its lines are clipped to the paragraph and
// its list label type (9: the label stands on its own, not as the first level).
public class ParagraphFormat
{
	public FillSpec shading;
	public FillSpec styleShading;
	public boolean clipped;
	public int listType = 9;

	// its own shading, else with fromStyle its style's
	public FillSpec getShading(boolean fromStyle)
	{
		FillSpec s = shading == null && fromStyle ? styleShading : shading;
		return s != null ? s : new FillSpec();
	}

	public boolean isClipped()
	{
		return clipped;
	}
}
