package chart.xml;

// Decides which styles a walk over the document takes in.
public interface Visitor
{
	boolean accepts(StyleRef ref);
}
