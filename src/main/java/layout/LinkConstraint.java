package layout;

// Puts the target at the offset of its source.
public class LinkConstraint extends Constraint
{
	public LayoutVariable source;

	public LinkConstraint(LayoutVariable target, LayoutVariable source)
	{
		this.target = target;
		this.source = source;
	}

	@Override
	public void apply()
	{
		this.target.setOffset(this.source.getOffset());
	}
}
