package chart.xml;

// The text a part shows, its size in points and its other values; partition varies fills by index.
public class LayoutSpec
{
	public ValueStore values = new ValueStoreImpl();
	public String text;
	public float fontSize;
	public Partition partition;
}
