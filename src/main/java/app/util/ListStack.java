package app.util;

// A stack that can also be read by index.
public class ListStack<T> extends java.util.Stack<T>
{
}
