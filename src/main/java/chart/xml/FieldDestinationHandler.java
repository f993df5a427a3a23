package chart.xml;

// A field's instruction (\fldinst) becomes its code; its result (\fldrslt) is read as document text into the field.
public final class FieldDestinationHandler extends ControlHandler
{
	public FieldDestinationHandler(RtfReader reader)
	{
		super(reader);
	}

	@Override
	public void onText(RtfToken t)
	{
		DocumentNode current = reader.builder.current();
		if (getState().destination.id == 53 && current instanceof FieldElement)
			((FieldElement) current).code += t.getText();
		else if (getState().destination.id != 53)
			super.onText(t);
	}
}
