package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.PolylineSegment;
import app.util.Rectangle;
import geometry.PointMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartSeriesPainterTest
{
	static final ColorValue RED = new ColorValue(255, 255, 0, 0);
	static final ColorValue BLUE = new ColorValue(255, 0, 0, 255);

	// a series of the group: values at categories 1..n, filled and outlined in colour
	static DataRow row(Range group, ColorValue color, double... values)
	{
		DataRow row = new DataRow();
		row.owner = group;
		row.format = new DataPoint(null);
		FormulaNode format = new FormulaNode();
		format.drawable = new Drawable(1, color);
		format.record = new CellRecord();
		format.record.setProperty(9, new Drawable(1, color));
		format.record.weight = 1;
		row.format.props.put(5, format);
		DataSource numbers = new DataSource(), categories = new DataSource();
		numbers.data.numeric = true;
		for (int i = 0; i < values.length; i++)
		{
			PointValue v = new PointValue();
			v.number = values[i];
			row.points.add(v);
			numbers.data.points.items.add(v);
			categories.data.points.items.add(v);
		}
		numbers.data.points.lastIndex = categories.data.points.lastIndex = values.length - 1;
		row.valueTable = new PointSeries(numbers);
		row.categories = new PointSeries(categories);
		group.rows.add(row);
		return row;
	}

	// categories 0..4 across and values 0..10 up a 100 x 100 box
	static RenderContext plot()
	{
		RenderContext plot = new RenderContext();
		plot.bounds = new Rectangle(0, 0, 100, 100);
		plot.maxX = 4;
		plot.maxY = 10;
		return plot;
	}

	static long[] outline(Object item)
	{
		return ((PolylineSegment) ((LayoutItem) item).outline.figures.get(0).segments.get(0)).points.toArray();
	}

	static long p(float x, float y)
	{
		return PointMath.pack(x, y);
	}

	@Test
	public void drawsLineSeriesAndTheirDropLines()
	{
		LineChartGroup group = new LineChartGroup();
		row(group, RED, 2, 6, 4);
		group.getProperties().set(5, Boolean.TRUE);
		ChartSeriesPainter painter = new ChartSeriesPainter(group, 0);
		LayoutContext layoutCtx = new LayoutContext();
		PartList plotGroup = new PartList();
		layoutCtx.groupStack.push(plotGroup);
		painter.render(plot(), layoutCtx);
		// the line in its layer-16 group, its label path, and three drop lines to the baseline
		assertArrayEquals(new long[] {p(25, 80), p(50, 40), p(75, 60)}, outline(((PartList) layoutCtx.layers[16].items.get(0)).items.get(0)));
		assertEquals(1, painter.paths.size());
		PartList drops = (PartList) plotGroup.items.get(0);
		assertEquals(3, drops.items.size());
		assertEquals(p(50, 100), ((LayoutItem) drops.items.get(1)).end);
	}

	@Test
	public void marksEveryPointAfterAGap()
	{
		// 8, blank, 12: each run's group holds its point's marker
		LineChartGroup group = new LineChartGroup();
		group.markers = true;
		group.lines = false;
		row(group, RED, 8, Double.NaN, 12).style = 2;
		LayoutContext layoutCtx = new LayoutContext();
		layoutCtx.groupStack.push(new PartList());
		new ChartSeriesPainter(group, 0).render(plot(), layoutCtx);
		assertEquals(1, ((PartList) layoutCtx.layers[16].items.get(0)).items.size());
		assertEquals(1, ((PartList) layoutCtx.layers[16].items.get(1)).items.size());

		// a radar with markers, 2, blank, 4: the ring's closing point is past the row, not marked
		RadarChartGroup radar = new RadarChartGroup();
		radar.style = 1;
		row(radar, RED, 2, Double.NaN, 4).style = 2;
		layoutCtx = new LayoutContext();
		new ChartSeriesPainter(radar, 1).render(plot(), layoutCtx);
		// each run's group: its trace and one marker a point
		assertEquals(2, ((PartList) layoutCtx.layers[16].items.get(0)).items.size());
		assertEquals(2, ((PartList) layoutCtx.layers[16].items.get(1)).items.size());
	}

	@Test
	public void closesRadarRings()
	{
		RadarChartGroup group = new RadarChartGroup();
		row(group, RED, 2, 6, 4);
		ChartSeriesPainter painter = new ChartSeriesPainter(group, 1);
		LayoutContext layoutCtx = new LayoutContext();
		RenderContext plot = plot();
		painter.getLayout().prepare(plot, layoutCtx);
		painter.render(plot, layoutCtx);
		// a filled radar traces a closed ring in a layer-2 group: the first point ends it again
		long[] ring = outline(((PartList) layoutCtx.layers[2].items.get(0)).items.get(0));
		assertEquals(4, ring.length);
		assertEquals(ring[0], ring[3]);
		SeriesPathFactory path = painter.paths.get(0);
		assertEquals(4, path.baselines.length);
		assertEquals(plot.getBaseline(), path.baselines[3]);
	}

	@Test
	public void fillsAndStacksAreaBands()
	{
		AreaChartGroup group = new AreaChartGroup();
		group.getProperties().set(12, 0);
		group.getProperties().set(5, Boolean.FALSE);
		row(group, RED, 2, 6, 4);
		ChartSeriesPainter painter = new ChartSeriesPainter(group, 2);
		LayoutContext layoutCtx = new LayoutContext();
		RenderContext plot = plot();
		painter.getLayout().prepare(plot, layoutCtx);
		painter.render(plot, layoutCtx);
		// standard area: the series closed down to the baseline, filled in its colour (layer 5)
		LayoutItem band = (LayoutItem) ((PartList) ((PartList) layoutCtx.layers[5].items.get(0)).items.get(0)).items.get(0);
		assertArrayEquals(new long[] {p(25, 100), p(25, 80), p(50, 40), p(75, 60), p(75, 100)}, outline(band));
		assertSame(RED, ((BorderStyle) band.fill).color);
		assertTrue(layoutCtx.groupStack.isEmpty());

		// stacked: the second band runs along its own points and back along the first series'
		group = new AreaChartGroup();
		group.getProperties().set(12, 1);
		group.getProperties().set(5, Boolean.FALSE);
		group.valueAxis = new ChartAxis(null);
		row(group, RED, 2, 6, 4);
		row(group, BLUE, 3, 8, 5);
		painter = new ChartSeriesPainter(group, 2);
		layoutCtx = new LayoutContext();
		painter.getLayout().prepare(plot, layoutCtx);
		painter.render(plot, layoutCtx);
		PartList bands = (PartList) layoutCtx.layers[5].items.get(0);
		assertEquals(2, bands.items.size());
		assertArrayEquals(new long[] {p(25, 70), p(50, 20), p(75, 50), p(75, 60), p(50, 40), p(25, 80)},
				outline(((PartList) bands.items.get(1)).items.get(0)));
		assertEquals(2, painter.paths.size());
	}

	@Test
	public void buildsOutlinesAndLegendKeys()
	{
		AreaChartGroup group = new AreaChartGroup();
		DataRow series = row(group, BLUE, 1);
		RenderContext plot = plot();
		LayoutContext layoutCtx = new LayoutContext();
		ChartSeriesPainter painter = new ChartSeriesPainter(group, 2);
		painter.getLayout().prepare(plot, layoutCtx);
		long[] upper = {p(0, 0), p(10, 0)}, lower = {p(0, 5), p(10, 5)};
		PartList shape = ChartSeriesPainter.buildPathData(upper, lower, plot, layoutCtx, series);
		assertArrayEquals(new long[] {p(0, 0), p(10, 0), p(10, 5), p(0, 5)}, outline(shape.items.get(0)));

		// an area key is a filled square of the key size
		CellSpec style = series.getFormat(0);
		RenderOptions options = new RenderOptions();
		options.bounds = 12;
		options.offset = 10;
		ShapeRender key = painter.createSegment(0, style, options, layoutCtx);
		assertEquals(0, key.kind);
		assertEquals(12f, key.width, 0);
		assertSame(BLUE, ((BorderStyle) ((LayoutItem) key.shapes.items.get(0)).fill).color);
		// a line key without markers is a line across a box as wide as the default key
		LineChartGroup lines = new LineChartGroup();
		key = new ChartSeriesPainter(lines, 0).createSegment(0, style, options, layoutCtx);
		assertEquals(1, key.kind);
		assertEquals(1, key.shapes.items.size());
		assertEquals(2, outline(key.shapes.items.get(0)).length);
		assertEquals(12f, key.height, 0);
	}

	@Test
	public void extrudesSmoothedAreasInDepth()
	{
		AreaChartGroup group = new AreaChartGroup();
		group.smoothed = true;
		group.getProperties().set(12, 0);
		group.getProperties().set(5, Boolean.FALSE);
		group.getProperties().set(10, 100);
		row(group, RED, 2, 6, 4);
		ChartSeriesPainter painter = new ChartSeriesPainter(group, 2);
		LayoutContext layoutCtx = new LayoutContext();
		RenderContext plot = plot();
		painter.getLayout().prepare(plot, layoutCtx);
		painter.render(plot, layoutCtx);
		// two segments, each a bottom and a top face, an end face (25%) and a front face (100%)
		PartList faces = (PartList) ((PartList) layoutCtx.layers[5].items.get(0)).items.get(0);
		assertEquals(8, faces.items.size());
		assertEquals(255, ((BorderStyle) ((LayoutItem) faces.items.get(3)).fill).color.r);
		assertEquals(64, ((BorderStyle) ((LayoutItem) faces.items.get(2)).fill).color.r);
		// only the top and bottom faces are outlined
		assertNull(((LayoutItem) faces.items.get(3)).border);
		assertTrue(((LayoutItem) faces.items.get(1)).border != null);
		// the top face of the first segment climbs from (25, 80) to (50, 40); the back edge lies a
		// category's depth (25 at 45 degrees) behind
		long[] top = outline(faces.items.get(1));
		float d = 25 * 0.70710677f;
		assertEquals(p(25 + d, 80 - d), top[0]);
		assertEquals(p(25, 80), top[1]);
		assertEquals(p(50, 40), top[2]);
		// a steeper top face is darker: 50 + 50 * 25 / |(25, -40)|
		int shade = ((BorderStyle) ((LayoutItem) faces.items.get(1)).fill).color.r;
		assertEquals(Math.round(255 * (50 + 50 * 25 / (float) Math.hypot(25, 40)) / 100), shade);
	}
}
