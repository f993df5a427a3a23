// Stand-in for the host's vector-rendering service; its presence turns SVG rendering on.
package rendering;

public interface RenderingService
{
}
