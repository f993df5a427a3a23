package chart.xml;

import app.util.KeywordTable;

// A form field's settings (\formfield): type, default result, result and size go to the field's properties.
public final class FormFieldHandler extends DestinationHandler
{
	public static final KeywordTable WORDS = new KeywordTable("\\fftype", "\\ffdefres", "\\ffres", "\\ffsize",
			"\\ffmaxlen", "\\ffprot");

	public FormFieldHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public void onControlWord(RtfToken c)
	{
		int index = WORDS.indexOf(c.getName());
		DocumentNode current = reader.builder.current();
		if (index < 0 || !(current instanceof FieldElement))
			return;
		FieldElement field = (FieldElement) current;
		if (!field.hasProperties())
			field.properties = new AttributeMap();
		field.properties.put(index, c.getParameter());
	}
}
