package chart.xml;

/**
 * A drawing element's id, name, description and whether it is hidden (cNvPr).
 */
public class DrawingProps
{
	public int id;
	public String name;
	public String description;
	public boolean hidden;
}
