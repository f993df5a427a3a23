package chart.xml;

import app.util.Bounds;

// The legend: a line of 10 pt text per series; its side 1 bottom, 2 left, 3 top right, 4 top,
// 5 right, 0 none.
public class TitleElement extends ChartElement
{
	// sides by the reader's legend position (b, tl, l, r, t)
	static final int[] SIDES = { 1, 3, 2, 5, 4 };

	public Legend legend;
	public TitleLayout layout;
	public int entries;
	public int longest;

	public TitleElement(ChartDefinition definition, DrawContext draw, Bounds area)
	{
		super(draw, area);
		ChartBody body = definition.part.chartBody;
		legend = body == null ? null : body.legend;
		if (legend == null || body.plotArea == null)
			return;
		layout = manualLayout = new TitleLayout(legend.layout, legend.overlay);
		for (SeriesContainer chart : body.plotArea.charts)
			for (ChartSeries series : chart.series)
			{
				entries++;
				longest = Math.max(longest, series.text == null ? 0 : series.text.length());
			}
		size = across() ? ChartLayout.LINE : entries * ChartLayout.LINE;
		bounds.width = across() ? entries * getWidth() : getWidth();
		bounds.height = size;
		placeManually();
	}

	// A legend at the top or bottom lists its entries in a row.
	boolean across()
	{
		return getPosition() == 1 || getPosition() == 4;
	}

	public int getPosition()
	{
		return legend == null ? 0 : SIDES[legend.position];
	}

	// Room for the swatch and the longest name, at half an em a character.
	public float getWidth()
	{
		return (longest + 3) * ChartLayout.LINE / 2.4f;
	}

	// A swatch line per entry, the group moved to the legend's box; names are not drawn here.
	public void render()
	{
		group.transform = new common.Matrix();
		group.transform.translate(bounds.x, bounds.y);
		for (int i = 0; i < entries; i++)
		{
			float x = across() ? i * getWidth() : 0, y = ((across() ? 0 : i) + 0.5f) * ChartLayout.LINE;
			common.PathShape swatch = common.PathShape.line(geometry.PointMath.pack(x, y), geometry.PointMath.pack(x + ChartLayout.LINE, y));
			swatch.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			group.add(swatch);
		}
	}
}
