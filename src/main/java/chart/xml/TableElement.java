/*
 * A document node of type 6 whose children are rows.
 */
package chart.xml;

// A table; its children are rows.
public final class TableElement extends ContainerNode<DocumentNode>
{
	public TableElement(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 6;
	}

	/**
	 * Walks the chain of siblings from the first child, so an empty table gives 0.
	 */
	public int getCount()
	{
		int count = 0;
		for (DocumentNode row = firstChild; row != null; row = row.next)
			count++;
		return count;
	}

	public TableRow getLastRow()
	{
		return (TableRow) lastChild;
	}
}
