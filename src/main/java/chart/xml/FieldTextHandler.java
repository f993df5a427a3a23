package chart.xml;

// A group whose text is the code of a field started for it; the field ends with the group.
public final class FieldTextHandler extends DestinationHandler
{
	public FieldNode field;

	public FieldTextHandler(RtfReader reader, FieldNode field)
	{
		super(reader, 0);
		this.field = field;
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		field.code += t.getText();
	}

	@Override
	public void onGroupEnd()
	{
		reader.builder.endField(field);
	}
}
