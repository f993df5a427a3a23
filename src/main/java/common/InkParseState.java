package common;

// What the ink readers share: the input and the definitions found so far, by id.
public class InkParseState
{
	public XmlInput xml;
	public CaseMap<Brush> brushes = new CaseMap<>();
	public CaseMap<InkContext> contexts = new CaseMap<>();
	public CaseMap<InkSource> inkSources = new CaseMap<>();

	public InkParseState(XmlInput xml)
	{
		this.xml = xml;
	}
}
