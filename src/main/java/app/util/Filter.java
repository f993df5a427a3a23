package app.util;

// A filter effect of the drawing tree.
public class Filter
{
}
