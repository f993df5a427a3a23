// Stand-in for the PDF page builder (tagged content, link annotations, form fields): records what it is given.
package chart.xml;

import app.util.PartList;
import java.util.ArrayList;
import render.DestinationLink;

public class PdfBuilder
{
	public boolean marks;
	public ArrayList<DestinationLink> links = new ArrayList<>();
	public ArrayList<ShapeElement> tracked = new ArrayList<>();
	public ArrayList<Field> fields = new ArrayList<>();
	public int openLinks;
	public int closedScopes;

	public static class Field
	{
		public PartList group = new PartList();

		public PartList getGroup()
		{
			return group;
		}
	}

	public boolean showsMarks()
	{
		return marks;
	}

	public PartList newGroup()
	{
		return new PartList();
	}

	public void track(ShapeElement element)
	{
		tracked.add(element);
	}

	public void beginLink(DestinationLink link)
	{
		links.add(link);
		openLinks++;
	}

	public void endLink()
	{
		openLinks--;
	}

	public void closeScope()
	{
		closedScopes++;
	}

	public Field createField(FormFieldElement element)
	{
		Field field = new Field();
		fields.add(field);
		return field;
	}

	// As the page's structure: the tags opened and closed around what is drawn, in order, and the
	// page's form fields.
	public ArrayList<String> events = new ArrayList<>();
	public ArrayList<app.util.FieldItem> pageFields = new ArrayList<>();

	void event(String name)
	{
		events.add(name);
	}

	public PartList createBackgroundGroup()
	{
		event("background");
		return new PartList();
	}

	public void pageStarted(Object key, render.RenderContext context) { event("page"); }
	public void pageFinished() { event("/page"); }
	public void paragraphStarted(Object line) { event("p"); }
	public void paragraphClosing() { event("p-close"); }
	public void paragraphEnded(Object line) { event("/p"); }
	public void inlineStarted(InlineBox box) { event("inline"); }
	public void inlineEnded(InlineBox box) { event("/inline"); }
	public void groupStarted(GroupBox box) { event("group"); }
	public void groupEnded(GroupBox box) { event("/group"); }
	public void graphicStarted(GraphicBox box) { event("graphic"); }
	public void graphicEnded() { event("/graphic"); }
	public void commentStarted() { event("comment"); }
	public void commentEnded() { event("/comment"); }
	public void drawingStarted(GraphicBox box) { event("drawing"); }
	public void drawingEnded() { event("/drawing"); }
	public void markerStarted(MarkerBox box) { event("marker"); }
	public void markerEnded() { event("/marker"); }
	public void textLineStarted(TextLine box) { event("line"); }

	public void addField(app.util.FieldItem field)
	{
		pageFields.add(field);
	}
}
