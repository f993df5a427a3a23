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

	// A font of a font file as readAllFonts lists it.
	public core.ByteArraySource source;
	public String postScriptName;
	public String familyName;
	public java.util.ArrayList<String> postScriptNames;
	public java.util.ArrayList<String> familyNames;
	public int flags;
	public boolean isCollection;
	public boolean isCff;
	public int sourceIndex;
	public String version;
	public Panose panose;
	public CodePageRange unicodeRange;
	public CodePageRange codePageRange;

	public FontInfo(core.ByteArraySource source, String postScriptName, String familyName, java.util.ArrayList<String> postScriptNames,
		java.util.ArrayList<String> familyNames, int flags, boolean isCollection, boolean isCff, int sourceIndex, String version,
		Panose panose, CodePageRange unicodeRange, CodePageRange codePageRange)
	{
		this.source = source;
		this.postScriptName = postScriptName;
		this.familyName = familyName;
		this.postScriptNames = postScriptNames;
		this.familyNames = familyNames;
		this.flags = flags;
		this.isCollection = isCollection;
		this.isCff = isCff;
		this.sourceIndex = sourceIndex;
		this.version = version;
		this.panose = panose;
		this.unicodeRange = unicodeRange;
		this.codePageRange = codePageRange;
	}
}
