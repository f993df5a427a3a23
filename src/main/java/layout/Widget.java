package layout;

import java.util.Collection;

// An element placed by constraints.
public interface Widget
{
	WidgetId getId();

	// Secondary widgets' constraints come after the primary ones.
	boolean isSecondary();

	Collection<Constraint> getConstraints();

	void reset();

	int getType();

	// The constraint the widget implies by itself, or null.
	Constraint getImpliedConstraint();
}
