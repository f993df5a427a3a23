package holders;

// A value handed back through a parameter.
public class Ref
{
	public Object value;

	public Ref(Object value)
	{
		this.value = value;
	}
}
