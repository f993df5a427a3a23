package chart.xml;

// Draws a frame's content into a group of the drawing tree.
public interface Renderer
{
	common.Graphic render(common.RenderContext context);
}
