package chart.xml;

// The \field group: its instruction and result groups are read by the base; the field ends with the group.
public class FieldHandler extends ControlHandler
{
	public FieldElement field;
	public boolean started;
	public GroupState group;

	public FieldHandler(RtfReader reader, FieldElement field, boolean started)
	{
		super(reader);
		this.field = field;
		this.started = started;
	}

	@Override
	public void onGroupStart(RtfToken c)
	{
		if (group == null)
			group = getState();
		else
			super.onGroupStart(c);
	}

	@Override
	public void onGroupEnd()
	{
		if (getState() != group)
			super.onGroupEnd();
		else if (started)
			reader.builder.endField(field);
	}
}
