package layout;

// A rule that sets its target variable.
public abstract class Constraint
{
	public LayoutVariable target;

	public abstract void apply();

	// Whether this rule already sets what other sets: the same kind of rule on the same target.
	public boolean covers(Constraint other)
	{
		return other.target == this.target && other.getClass() == getClass();
	}
}
