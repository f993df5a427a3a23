package chart.xml;

/**
 * A bevel: width and height in EMUs and its PresetTables.BEVEL index.
 */
public class Bevel
{
	public double width;
	public double height;
	public int preset;
}
