package app.util;

// How a shape or text is filled.
public abstract class Fill
{
}
