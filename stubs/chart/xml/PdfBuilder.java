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
		public FormFieldElement element;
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
		field.element = element;
		fields.add(field);
		return field;
	}
}
