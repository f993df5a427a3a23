package app.util;

// A mask of the drawing tree; visitors open and close it around its content.
public class MaskElement
{
}
