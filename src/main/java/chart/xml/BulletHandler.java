package chart.xml;

// A list label (\listtext): its text is the result of the label's field, which ends with the group when close is set.
public final class BulletHandler extends ControlHandler
{
	public FieldNode field;
	public boolean close;

	public BulletHandler(RtfReader reader, FieldNode field, boolean close)
	{
		super(reader);
		this.field = field;
		this.close = close;
	}

	@Override
	public void onGroupEnd()
	{
		if (getState().destination.id == 103 && close && field != null)
			reader.builder.endField(field);
		else
			super.onGroupEnd();
	}
}
