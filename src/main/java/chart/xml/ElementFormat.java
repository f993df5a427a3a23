/*
 * Formatting of an element that holds its position edges in one EdgeSet, created with the format
 * and returned by getEdges.
 */
package chart.xml;

public class ElementFormat
{
	public EdgeSet edges = new EdgeSet();

	public EdgeSet getEdges()
	{
		return edges;
	}
}
