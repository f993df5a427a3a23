package chart.xml;

// A section's change area: it is highlighted, and a change bar runs at barX (thousandths of a point,
// Integer.MIN_VALUE: none) from barTop down barHeight; origin is the page offset of the section.
public class ChangeBarBox extends BlockElement
{
	public int barX = Integer.MIN_VALUE;
	public int barTop;
	public int barHeight;
	public long origin;

	public ChangeBarBox(SectionNode node, float x, float y, float width, float height)
	{
		super(node, x, y, width, height);
	}

	public int getBarX()
	{
		return barX;
	}

	public int getBarTop()
	{
		return barTop;
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.visitClip(this);
		visitor.renderHighlight(this);
	}
}
