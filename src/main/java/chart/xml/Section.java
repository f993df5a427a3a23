package chart.xml;

import java.util.ArrayList;

// A section laid out by SectionLayout: its document, and the section it is nested in (null at top level);
// the 3-D view and the problems of the charts it holds.
public class Section
{
	public PageDocument document;
	public Section parent;
	public View3D view = new View3D();
	public ArrayList<String> problems = new ArrayList<>();

	public Section(PageDocument document)
	{
		this.document = document;
	}

	public void report(int offset, String message)
	{
		problems.add(offset + ": " + message);
	}
}
