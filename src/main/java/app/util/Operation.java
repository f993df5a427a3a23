/*
 * Abstract base for steps that run against an interpreter through execute.
 */
package app.util;

public abstract class Operation {
	public abstract void execute(Interpreter interpreter);
}
