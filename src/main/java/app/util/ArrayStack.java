/*
 * A generic Stack with no members of its own.
 */
package app.util;

import java.util.Stack;

public class ArrayStack<T> extends Stack<T>
{
}
