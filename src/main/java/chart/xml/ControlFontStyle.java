package chart.xml;

// A font style: compact styles (small capitals, condensed) sit lower in their line.
public class ControlFontStyle
{
	public boolean isCompact;
}
