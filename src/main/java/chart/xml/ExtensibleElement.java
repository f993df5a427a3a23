package chart.xml;

// An element that keeps extensions (an extLst).
public interface ExtensibleElement
{
	java.util.ArrayList<Extension> getExtensions();
}
