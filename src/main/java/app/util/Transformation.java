package app.util;

// A transformation a Transformable applies to itself.
public interface Transformation
{
}
