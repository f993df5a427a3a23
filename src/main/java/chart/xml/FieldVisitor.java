package chart.xml;

// Finds the merge field at a position in a part's text; with create, a missing one reads as an
// empty field.
public class FieldVisitor
{
	public int position;
	public boolean create;
	public MergeFieldInfo result;

	public FieldVisitor(int position, boolean create)
	{
		this.position = position;
		this.create = create;
	}

	public void visit(TextBody body)
	{
		if (position >= 0 && position < body.fields.size())
			result = body.fields.get(position);
		else if (create)
			result = new MergeFieldInfo();
	}
}
