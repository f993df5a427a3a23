package chart.xml;

// Draws a chart group's series into the current group through the plotter.
public interface SeriesPainter
{
	void paint(Plotter plotter, DrawContext draw);
}
