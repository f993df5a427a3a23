package chart.xml;

/**
 * Builds the document as the RTF reader goes: the container being filled and the character and
 * paragraph formatting in force. Inline content opens a paragraph where there is none, in a table
 * cell while paragraphs are in a table.
 */
public final class DocumentBuilder
{
	public RtfReader reader;
	public ContainerNode<DocumentNode> node;
	public AttributeMap charFormat = new AttributeMap();
	public AttributeMap paraFormat = new AttributeMap();

	public DocumentBuilder(RtfReader reader)
	{
		this.reader = reader;
		node = reader.document;
	}

	public ContainerNode<DocumentNode> current()
	{
		return node;
	}

	// The body starts at the document with no formatting.
	public void begin()
	{
		node = reader.document;
		charFormat.clear();
		paraFormat.clear();
	}

	public AttributeMap getCharFormat()
	{
		return charFormat;
	}

	public boolean isInTable()
	{
		return node instanceof TableElement;
	}

	public void appendText(String text)
	{
		TextNode run = new TextNode(reader.document, text);
		run.properties = charFormat.copy();
		append(run);
	}

	// An inline element that holds text (a smart tag) stays open until finishPending.
	public void append(DocumentNode child)
	{
		open(child);
		if (child instanceof FactoidNode)
			node = (FactoidNode) child;
	}

	public void open(DocumentNode marker)
	{
		ensureParagraph();
		node.attach(marker, node.lastChild);
	}

	public void insertLineBreak()
	{
		append(new CharNode(reader.document, '\u000b', charFormat.copy()));
	}

	public void insertField(int type, String code)
	{
		FieldNode field = new FieldNode(reader.document);
		field.setFieldType(type);
		field.code = code;
		startField(field);
		closeCurrent();
	}

	public void startField(FieldElement field)
	{
		open(field);
		node = field;
	}

	// Closes what is open inside the field, then the field; nothing when the field is no longer open.
	public void endField(FieldElement field)
	{
		ContainerNode<?> open = node;
		while (open != null && open != field)
			open = open.parent;
		if (open == null)
			return;
		while (node != field)
			closeCurrent();
		closeCurrent();
	}

	@SuppressWarnings("unchecked")
	public void closeCurrent()
	{
		if (node != reader.document)
			node = (ContainerNode<DocumentNode>) node.parent;
	}

	// Header and footer stories 0-5: header, footer, left and right pages' headers and footers.
	public void select(int story)
	{
		node = reader.document;
		node = add(new HeaderFooter(reader.document, story));
	}

	public void finishPending()
	{
		closeCurrent();
	}

	// Ends the paragraph (an empty one when none is open); with last, the cell it is in too.
	public void endParagraph(boolean last)
	{
		ensureParagraph();
		while (node.getNodeType() != 8)
			closeCurrent();
		closeCurrent();
		if (last && node instanceof TableCell)
			closeCurrent();
	}

	public void endCell()
	{
		if (!isBlock(node))
			endParagraph(false);
		if (!(node instanceof TableCell))
		{
			openRow();
			node = add(new TableCell(reader.document));
		}
		closeCurrent();
	}

	// Closes the row: the table stays current for the next one.
	public void endRow()
	{
		while (!(node instanceof TableElement) && node != reader.document)
			closeCurrent();
	}

	public void endLastRow()
	{
		endRow();
		if (node instanceof TableElement)
			closeCurrent();
	}

	public void ensureParagraph()
	{
		if (!isBlock(node))
			return;
		if (reader.tableState.inTable)
		{
			if (!(node instanceof TableCell))
			{
				openRow();
				node = add(new TableCell(reader.document));
			}
		}
		else
			while (node instanceof TableElement || node instanceof TableRow || node instanceof TableCell)
				closeCurrent();
		ParagraphNode paragraph = new ParagraphNode(reader.document);
		paragraph.properties = paraFormat.copy();
		node = add(paragraph);
	}

	public void openRow()
	{
		if (node instanceof TableRow)
			return;
		if (!(node instanceof TableElement))
			node = add(new TableElement(reader.document));
		node = add(new TableRow(reader.document));
	}

	public boolean isBlock(ContainerNode<DocumentNode> container)
	{
		return container == reader.document || container instanceof HeaderFooter || container instanceof TableElement || container instanceof TableRow
				|| container instanceof TableCell;
	}

	public <T extends ContainerNode<DocumentNode>> T add(T child)
	{
		node.attach(child, node.lastChild);
		return child;
	}
}
