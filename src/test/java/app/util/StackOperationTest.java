/*
 * StackOperation codes act on an Interpreter's stack: 2 divides, 1 gives a logical or, 0 clears,
 * and 3 throws ArithmeticException when the top value is 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StackOperationTest {
	@Test
	public void clearsOrsAndDivides() {
		Interpreter in = new Interpreter();
		in.stack.push(17);
		in.stack.push(5);
		// 17 / 5, with the deeper value as dividend, gives 3, and the result replaces both
		// operands.
		new StackOperation(2).execute(in);
		assertEquals(1, in.stack.size);
		assertEquals(3, in.pop());

		in.stack.push(0);
		in.stack.push(0);
		new StackOperation(1).execute(in);
		in.stack.push(0);
		in.stack.push(4);
		new StackOperation(1).execute(in);
		// 0 or 4 gives 1, not 4; the earlier 0 or 0 left the 0 beneath it.
		assertEquals(1, in.pop());
		assertEquals(0, in.pop());

		in.stack.push(9);
		in.stack.push(9);
		// Code 0 empties the whole stack, not just two values.
		new StackOperation(0).execute(in);
		assertEquals(0, in.stack.size);
	}

	@Test(expected = ArithmeticException.class)
	public void divisionByZeroThrows() {
		Interpreter in = new Interpreter();
		in.stack.push(1);
		in.stack.push(0);
		new StackOperation(3).execute(in);
	}
}
