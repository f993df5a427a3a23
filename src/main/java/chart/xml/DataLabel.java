package chart.xml;

import java.util.LinkedHashMap;

// A data label's settings (the val of each element in it, by name) over the document's styles.
public final class DataLabel
{
	public Styles styleSheet;
	public LinkedHashMap<String, String> settings = new LinkedHashMap<>();

	public DataLabel(Styles styleSheet)
	{
		this.styleSheet = styleSheet;
	}
}
