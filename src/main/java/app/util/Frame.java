package app.util;

// The frame a shape's styles place it in.
public class Frame
{
}
