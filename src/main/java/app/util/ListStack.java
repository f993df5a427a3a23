package app.util;

// The stack ListRenderer names; an ArrayStack.
public class ListStack<T> extends ArrayStack<T>
{
}
