package chart.xml;

// The settings of one render: the document, layout options, the warnings met and the clip in force.
public class RenderSettings extends RenderOptions
{
	public Object document;
	public LayoutOptions options;
	public common.WarningSink warnings = new common.WarningSink();
	public ClipBox clipBox;
	// 0 draws formulas with the least detail
	public static int detailLevel = 1;

	public RenderSettings(Object document, LayoutOptions options)
	{
		this.document = document;
		this.options = options;
	}

	public common.WarningSink getWarnings()
	{
		return warnings;
	}

	public ClipBox getClipBox()
	{
		return clipBox;
	}

	public static int getDetailLevel()
	{
		return detailLevel;
	}
}
