/*
 * Interpreter stack instruction chosen by opcode: 0 clears the stack, 1 pushes the logical OR of
 * the top two values as 1 or 0, and any other opcode divides.
 */
package app.util;

public class StackOperation extends Operation {
    public final int opcode;

    public StackOperation(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public void execute(Interpreter iterator) {
        switch(opcode) {
            case 0:
                IntStack stack = iterator.stack;
                // Zeroes the used slots before resetting size.
                ArrayOps.clearInts(stack.values, 0, stack.size);
                stack.size = 0;
                break;
            case 1: {
                int value1 = iterator.pop();
                int value2 = iterator.pop();
                boolean ret = value1 != 0 || value2 != 0;
                iterator.stack.push(ret ? 1 : 0);
            } break;
            default: {
                // The top value is the divisor, so pushing 7 then 2 gives 3. A zero divisor throws
                // ArithmeticException.
                int operand2 = iterator.pop();
                int operand1 = iterator.pop();
                int result = operand1 / operand2;
                iterator.stack.push(result);
            } break;
        }
    }
}
