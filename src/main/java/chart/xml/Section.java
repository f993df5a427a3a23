package chart.xml;

// A section laid out by SectionLayout: its document, and the section it is nested in (null at top level).
public class Section
{
	public PageDocument document;
	public Section parent;

	public Section(PageDocument document)
	{
		this.document = document;
	}
}
