package app.util;

/**
 * The clip region a shape is drawn in.
 */
public class Clip
{
}
