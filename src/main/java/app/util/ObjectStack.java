/*
 * A generic stack that adds nothing to java.util.Stack.
 */
package app.util;

import java.util.Stack;

public class ObjectStack<T> extends Stack<T>
{
}
