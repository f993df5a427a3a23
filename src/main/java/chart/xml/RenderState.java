package chart.xml;

import app.util.ColorValue;

// Settings of one render: outline colours of text runs and blocks (none: not drawn), complex-script
// shaping and the options asked for.
public class RenderState
{
	public ColorValue textBorder = ColorValue.NONE;
	public ColorValue blockBorder = ColorValue.NONE;
	public boolean shaping;
	public RenderOptions options;

	public boolean isShapingEnabled()
	{
		return shaping;
	}

	public RenderOptions getOptions()
	{
		return options;
	}
}
