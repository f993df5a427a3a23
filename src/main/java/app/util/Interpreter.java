package app.util;

/**
 * Runs operations against an int stack.
 */
public class Interpreter {
	public IntStack stack = new IntStack();

	public int pop() {
		return stack.values[--stack.size];
	}
}
