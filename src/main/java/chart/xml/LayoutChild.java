package chart.xml;

// A node of a diagram layout definition's tree.
public interface LayoutChild
{
}
