package chart.xml;

// One row of a stack layout: its cells, one per column, placed by the stack.
public class StackRow extends LayoutElement
{
	public StackLayout stack;

	public StackRow(LayoutContext context, StackLayout stack, ElementGroup group)
	{
		super(context, group);
		this.stack = stack;
	}
}
