package chart.xml;

public final class StyleRefReader
{
	// The lnRef, fillRef, effectRef and fontRef of a style element; a bad index is noted in ref.
	public static StyleRef read(XmlReader xml, ContextRef ref)
	{
		StyleRef style = new StyleRef();
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
		{
			String child = xml.currentName();
			if ("fontRef".equals(child))
			{
				style.fontRef = xml.attr("idx", "none");
				continue;
			}
			int idx;
			try
			{
				idx = Integer.parseInt(xml.attr("idx", "0").trim());
			}
			catch (NumberFormatException e)
			{
				ref.problems.add(app.util.Messages.format("Invalid index in '{0}'.", child));
				continue;
			}
			if ("lnRef".equals(child))
				style.lineRef = idx;
			else if ("fillRef".equals(child))
				style.fillRef = idx;
			else if ("effectRef".equals(child))
				style.effectRef = idx;
		}
		return style;
	}
}
