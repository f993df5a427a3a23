package app.util;

import java.util.ArrayList;

// Collects the objects of a document, numbering them from 1.
public final class PdfVisitor
{
	public ArrayList<PdfObject> objects = new ArrayList<>();

	// false when the object was collected already.
	public boolean add(PdfObject object)
	{
		if (this.objects.contains(object))
			return false;
		this.objects.add(object);
		object.number = this.objects.size();
		return true;
	}
}
