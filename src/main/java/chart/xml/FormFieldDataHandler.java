package chart.xml;

// A form field's binary data (\ffdata), kept with the field being read.
public final class FormFieldDataHandler extends DestinationHandler
{
	public FormFieldDataHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		DocumentNode current = reader.builder.current();
		if (current instanceof FieldElement)
			((FieldElement) current).data = t.getBytes();
	}
}
