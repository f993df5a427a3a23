/*
 * A table model that holds a width length property and its row elements.
 */
package chart.xml;

public class Table
{
	public LengthProperty width = new LengthProperty();
	public NodeCollection<Element> rows = new NodeCollection<>();

	public LengthProperty getWidth()
	{
		return width;
	}

	public NodeCollection<Element> getRows()
	{
		return rows;
	}
}
