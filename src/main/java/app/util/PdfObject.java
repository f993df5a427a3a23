package app.util;

// An indirect PDF object; a visitor numbers it, and getReference points at that number.
public abstract class PdfObject
{
	public PdfContext context;
	public int number;

	public PdfObject(PdfContext context)
	{
		this.context = context;
	}

	public abstract void writeObject(ObjectWriter buffer);

	// Hands the objects this one refers to on to the visitor.
	public void visit(PdfVisitor visitor)
	{
	}

	public final void accept(PdfVisitor visitor)
	{
		if (visitor.add(this))
			this.visit(visitor);
	}

	public final String getReference()
	{
		return this.number + " 0 R";
	}
}
