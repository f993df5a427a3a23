package chart.xml;

// A block of a page (a paragraph part): its baseline (thousandths of a point), whether it draws in
// its own layer and its number in its list (0: none).
public class Container extends BaseNode
{
	public int baseline;
	public boolean isolated;
	public int listNumber;

	public boolean isIsolated()
	{
		return isolated;
	}

	public int getListNumber()
	{
		return listNumber;
	}

	// the paragraph box it is laid out in
	public NodeBox getParagraph()
	{
		return (NodeBox) box;
	}

	// whether the block still takes part in the layout (a removed one does not)
	public boolean active = true;

	public boolean isActive()
	{
		return active;
	}
}
