/*
 * The instance keeps strictness fixed from construction, while the static get takes it on each
 * call, and both return null for an id they don't know.
 */
package chart.xml;

// Relationship type uris (and the chart content type) by id; strict packages name the office
// document relationships under another base.
public final class RelationshipTypes
{
	static final String TRANSITIONAL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	static final String STRICT = "http://purl.oclc.org/ooxml/officeDocument/relationships/";
	public boolean strict;

	public RelationshipTypes(boolean strict)
	{
		this.strict = strict;
	}

	public String get(int id)
	{
		return get(id, strict);
	}

	public static String get(int id, boolean strict)
	{
		String name;
		switch (id)
		{
			case 11:
				name = "http://schemas.microsoft.com/office/2014/relationships/chartEx";
				break;
			case 22:
				name = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
				break;
			case 23:
				name = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
				break;
			case 28:
				name = "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
				break;
			// Any id other than these four gives null, so callers have to check the result.
			default:
				return null;
		}
		// Only names under TRANSITIONAL are rewritten; none of the four names here starts with it,
		// so each comes back unchanged in both modes.
		return strict && name.startsWith(TRANSITIONAL) ? STRICT + name.substring(TRANSITIONAL.length()) : name;
	}
}
