package chart.xml;

public final class StyleRefReader
{
	// The lnRef, fillRef, effectRef and fontRef of a style element; a bad index reads 0, noted among the
	// reader's warnings.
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
			int idx = xml.attrInt("idx", 0);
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
