package chart.xml;

// A field with properties of its own (a form control).
public final class ControlField extends FieldElement
{
	public ControlField(RootNode root)
	{
		super(root);
		properties = new AttributeMap();
	}
}
