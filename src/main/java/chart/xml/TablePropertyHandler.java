package chart.xml;

// Row definitions: \trowd starts one, \cellx adds a cell edge, \lastrow marks the table's last row.
public final class TablePropertyHandler extends PropertyHandler
{
	public TablePropertyHandler(RtfReader reader)
	{
		super(reader, "\\trowd", "\\cellx", "\\lastrow", "\\trgaph", "\\trleft", "\\trqc", "\\trhdr");
	}

	@Override
	public AttributeMap target()
	{
		return reader.tableState.properties;
	}

	@Override
	public void apply(int index, RtfToken c)
	{
		TableState state = reader.tableState;
		if (index == 0)
		{
			state.edges.clear();
			state.count = 0;
			state.closed = false;
			state.rowState = new RowState();
		}
		else if (index == 1)
			state.edges.add(c.getParameter());
		else if (index == 2)
			((RowState) state.rowState).last = true;
		else
			super.apply(index, c);
	}
}
