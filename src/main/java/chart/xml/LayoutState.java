package chart.xml;

// The document's page layout state, kept aside while the document is exported.
public class LayoutState
{
}
