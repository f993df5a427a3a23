package chart.xml;

// Visits the layout elements of a line.
public interface ElementVisitor
{
	void visit(LayoutElement element);
}
