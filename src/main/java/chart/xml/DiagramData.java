package chart.xml;

// A diagram frame's parts: colours, data model (with its drawing), layout and style definitions.
public final class DiagramData
{
	public ColorsDefinition colorsDefinition;
	public DataModel dataModel;
	public LayoutDefinition layoutDefinition;
	public StyleDefinition styleDefinition;
}
