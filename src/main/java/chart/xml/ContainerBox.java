package chart.xml;

// A block holding paragraphs: its width less its padding is what they lay out in.
public class ContainerBox extends ContainerBase
{
	public int getInnerWidth(boolean withPadding)
	{
		return withPadding ? width : width - padding.left - padding.right;
	}
}
