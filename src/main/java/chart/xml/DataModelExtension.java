package chart.xml;

// The data model's diagram drawing extension: the relationship id of the drawing part.
public final class DataModelExtension extends Extension
{
	public String drawingRelId;
}
