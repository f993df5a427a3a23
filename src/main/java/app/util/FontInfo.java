package app.util;

// A font embedded as a CID font, with the subset of it the document uses.
public final class FontInfo extends FontDescriptorSource
{
	public FontSubset subset;

	public FontInfo(String fontName, FontRef fontRef, FontSubset subset)
	{
		this.fontName = fontName;
		this.fontRef = fontRef;
		this.subset = subset;
	}

	// Writes one run of a /W array, "first [w1 w2 ...] "; an empty run writes nothing.
	public static void appendWidths(IntList widths, int first, StringBuilder builder)
	{
		if (widths.size == 0)
			return;
		builder.append(first).append(" [");
		for (int i = 0; i < widths.size; i++)
			builder.append(i == 0 ? "" : " ").append(widths.values[i]);
		builder.append("] ");
	}
}
