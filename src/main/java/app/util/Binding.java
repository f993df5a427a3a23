package app.util;

/**
 * Fills a target when it is set up; copied for each new scope.
 */
public abstract class Binding {
	public abstract void initialize(BindTarget target);

	public abstract Binding copy(BindScope scope);
}
