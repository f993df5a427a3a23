package chart.xml;

// Format of a table: whether its last row takes its own style.
public class ContainerFormat
{
	public boolean hasLastRowStyle;
}
