package chart.xml;

import core.PackagePart;
import java.util.HashMap;

// A chart space read from its own part: the part, its content type, the parts it relates to by
// relationship id and the document's chart settings.
public final class ChartSpace extends ChartPart
{
	public HashMap<String, String> settings;
	public PackagePart part;
	public String contentType;
	public HashMap<String, PackagePart> relatedParts = new HashMap<>();
}
