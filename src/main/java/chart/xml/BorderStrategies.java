package chart.xml;

import app.util.PartBorder;

// The border strategies a layout shares, made on first use; tolerance is how near an anchor line's ends count as touching.
public class BorderStrategies
{
	public BorderStrategy single;
	public BorderStrategy nested;
	public BorderStrategy plain;
	public PartBorder settings;
	public float tolerance;
}
