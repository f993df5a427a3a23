// Stand-in for the renderer's requested output size.
package common;

public final class RenderSize
{
}
