package app.util;

// An image of the drawing tree.
public class ImageNode
{
}
