package app.util;

// A switch of the drawing tree: draws the first child that applies.
public class SwitchNode
{
}
