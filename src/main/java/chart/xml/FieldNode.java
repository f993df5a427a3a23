package chart.xml;

// A field with its type and flags.
public class FieldNode extends FieldElement
{
	public int fieldType;

	public FieldNode(RootNode root)
	{
		super(root);
	}

	public void setFieldType(int fieldType)
	{
		this.fieldType = fieldType;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
