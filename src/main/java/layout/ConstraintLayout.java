package layout;

import java.util.ArrayList;
import java.util.Collection;

// The constraints of a layout, in the order they were included.
public class ConstraintLayout
{
	public ArrayList<Constraint> constraints = new ArrayList<>();

	public void include(Collection<Constraint> constraints)
	{
		this.constraints.addAll(constraints);
	}
}
