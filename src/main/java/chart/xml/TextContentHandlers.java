package chart.xml;

public final class TextContentHandlers
{
	// sp, wsp and cxnSp elements, at any depth, are shapes.
	public static final TextContentHandler DEFAULT = name -> SpShapeReader.NAMES.indexOf(name) >= 0 && SpShapeReader.NAMES.indexOf(name) <= 2;
}
