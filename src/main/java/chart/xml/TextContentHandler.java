package chart.xml;

// Decides which elements of a text box's content are read as shapes.
public interface TextContentHandler
{
	boolean isShape(String name);
}
