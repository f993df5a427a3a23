package chart.xml;

public final class TextReader
{
	// A txSp: its text body and the transform of its text.
	public static TextSettings readTextShape(ParseContext reader)
	{
		TextSettings settings = new TextSettings();
		XmlReader xml = reader.xml;
		while (xml.nextChild("txSp", 0))
		{
			if ("txBody".equals(xml.currentName()))
				readBody(reader, settings.getBody(), "txBody");
			else if ("xfrm".equals(xml.currentName()))
				settings.transform = TransformReader.read(xml, reader.textStyles);
		}
		return settings;
	}

	// A text body named name: its bodyPr and the text of its paragraphs.
	public static void readBody(ParseContext reader, TextBody body, String name)
	{
		XmlReader xml = reader.xml;
		while (xml.nextChild(name, 0))
		{
			if ("bodyPr".equals(xml.currentName()))
				readBodyProperties(reader, body.getProperties(), reader.textStyles);
			else if ("p".equals(xml.currentName()))
			{
				StringBuilder text = new StringBuilder();
				int level = xml.open.size();
				while (xml.advance() && xml.open.size() >= level)
					if (xml.stream.isStartElement() && "t".equals(xml.currentName()))
						text.append(xml.readText());
				body.paragraphs.add(text.toString());
			}
		}
	}

	public static void readBodyProperties(ParseContext reader, BodyProperties props, ContextRef ref)
	{
		XmlReader xml = reader.xml;
		props.rotation = xml.attrInt("rot", props.rotation);
		props.wrap = xml.attr("wrap", props.wrap);
		props.anchor = xml.attr("anchor", props.anchor);
		props.leftInset = xml.attr("lIns", null) == null ? props.leftInset : xml.getCoordinate("lIns", ref);
		props.topInset = xml.attr("tIns", null) == null ? props.topInset : xml.getCoordinate("tIns", ref);
		props.rightInset = xml.attr("rIns", null) == null ? props.rightInset : xml.getCoordinate("rIns", ref);
		props.bottomInset = xml.attr("bIns", null) == null ? props.bottomInset : xml.getCoordinate("bIns", ref);
	}
}
