package layout;

// The largest size a variable may take.
public class SizeLimit
{
	public LayoutVariable variable;
	public float limit;

	public SizeLimit(LayoutVariable variable, float limit)
	{
		this.variable = variable;
		this.limit = limit;
	}
}
