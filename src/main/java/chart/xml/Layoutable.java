package chart.xml;

// Something laid out from a text spec.
public interface Layoutable
{
	LayoutSpec getSpec();
}
