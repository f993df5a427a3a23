package chart.xml;

// An anchored box whose children are rows (kind 4).
public class AnchorNode extends LayoutNode
{
	public AnchorNode()
	{
		type = 4;
	}
}
