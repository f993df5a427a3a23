package chart.xml;

// A table row; its children are cells.
public final class TableRow extends ContainerNode<DocumentNode>
{
	public TableRow(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 5;
	}

	public boolean headerRow;

	public boolean isHeaderRow()
	{
		return headerRow;
	}

	public DocumentNode getLastCell()
	{
		return lastChild;
	}
}
