package chart.xml;

// Paragraph formatting; \pard clears it and leaves the table, \intbl puts the paragraph in a table cell.
public final class ParagraphPropertyHandler extends PropertyHandler
{
	public ParagraphPropertyHandler(RtfReader reader)
	{
		super(reader, "\\pard", "\\intbl", "\\ql", "\\qc", "\\qr", "\\qj", "\\li", "\\ri", "\\fi", "\\sb", "\\sa",
				"\\sl", "\\keepn", "\\s");
	}

	@Override
	public AttributeMap target()
	{
		return reader.builder.paraFormat;
	}

	@Override
	public void apply(int index, RtfToken c)
	{
		if (index == 0)
		{
			target().clear();
			reader.tableState.inTable = false;
		}
		else if (index == 1)
			reader.tableState.inTable = true;
		else if (index <= 5)
			target().put(2, index - 2); // alignment: left, centre, right, justified
		else
			super.apply(index, c);
	}
}
