package app.util;

// The stroke of a laid-out item.
public class PartBorder
{
}
