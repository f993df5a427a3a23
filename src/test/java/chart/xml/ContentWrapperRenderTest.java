/*
 * Exercises ContentWrapper.renderFrame on ink parts, charts read from DrawingML chart XML, and a
 * content type it does not draw, plus BoundsCalculator.measure on transformed groups. Chart tests
 * build a frame with chart(), which reads the chart space into a ChartPart and gives the frame a
 * fixed extent. They then walk the rendered group by child index: child 0 is the background shape,
 * child 1 the clipped chart area, and the plot group is the area's first child. bar() isolates one
 * drawn child so its own bounds can be measured.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.PolylineSegment;
import geometry.PointMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentWrapperRenderTest
{
	// A 4000000 x 3000000 frame holding the chart read from xml.
	static Frame chart(String xml)
	{
		ChartPart part = new ChartPart();
		ChartSpaceReader.readChartSpace(DataSeriesReaderTest.context(xml), part);
		Frame frame = new Frame();
		// The extent is packed into one value by PointMath.pack; the legend test's expected
		// offsets come from this size, e.g. 0.5 x 4000000 = 2000000.
		frame.extent = PointMath.pack(4000000, 3000000);
		frame.content = part;
		return frame;
	}

	@Test
	public void inkPartIsDrawnFillingItsFrame()
	{
		// The ink frame is 100 x 50; the stroke is the rendered group's first child, and its first
		// figure's first segment holds the trace as a polyline.
		RenderedFrame rendered = ContentWrapper.renderFrame(DocumentRendererRolesTest.ink(100, 50), new LayoutOptions());
		common.PathShape stroke = (common.PathShape) rendered.group.getChild(0);
		PolylineSegment line = (PolylineSegment) stroke.outline.figures.get(0).segments.get(0);
		// 100 x 50 points are 1270000 x 635000 EMU; the trace spans 10 x 5
		assertEquals(PointMath.pack(0, 0), line.points.get(0));
		assertEquals(PointMath.pack(1270000, 635000), line.points.get(1));
	}

	@Test
	public void otherContentPartsOnlyWarn()
	{
		Frame frame = DocumentRendererRolesTest.ink(100, 50);
		((ContentPart) frame.content).part.contentType = "application/vnd.ms-office.comments";
		// Only the part's content type changes, so the same ink frame becomes one that renderFrame
		// does not draw and returns null for.
		assertNull(ContentWrapper.renderFrame(frame, new LayoutOptions()));
	}

	@Test
	public void chartIsDrawnWithItsBarsInsideTheChartArea()
	{
		// A stacked column chart with two series (1, 3) and (3, 1), a bottom category axis and a
		// left value axis that cross each other, and a green solid fill on the chart space.
		String xml = "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"stacked\"/><c:ser><c:idx val=\"0\"/>" + ChartLayoutTest.values("1", "3")
				+ "</c:ser><c:ser><c:idx val=\"1\"/>" + ChartLayoutTest.values("3", "1") + "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:barChart>"
				+ "<c:catAx><c:axId val=\"1\"/><c:axPos val=\"b\"/><c:crossAx val=\"2\"/></c:catAx>"
				+ "<c:valAx><c:axId val=\"2\"/><c:axPos val=\"l\"/><c:crossAx val=\"1\"/></c:valAx></c:plotArea></c:chart>"
				+ "<c:spPr><a:solidFill xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:srgbClr val=\"00FF00\"/></a:solidFill>"
				+ "</c:spPr></c:chartSpace>";
		Frame frame = chart(xml);

		common.Group chart = ContentWrapper.renderFrame(frame, new LayoutOptions()).group;
		// the background in the chart space's fill, then the clipped chart area holding the plot's bars
		app.util.ColorValue fill = ((app.util.BorderStyle) ((common.PathShape) chart.getChild(0)).fill).color;
		// The colour 00FF00 reads as opaque, so alpha is 255 ahead of r 0, g 255, b 0.
		assertArrayEquals(new int[] { 255, 0, 255, 0 }, new int[] { fill.a, fill.r, fill.g, fill.b });
		common.Group area = (common.Group) chart.getChild(1);
		assertNotNull(area.clip);
		common.Group plot = (common.Group) area.getChild(0);
		// Measured without transforms, the plot's drawing must start at a non-negative x and end
		// inside the 4000000 x 3000000 frame.
		app.util.Bounds all = BoundsCalculator.measure(false, false, plot);
		assertTrue(all.width > 0 && all.x >= 0 && all.getRight() <= 4000000 && all.getBottom() <= 3000000);
		// stacked: the second series' bars (1+3, 3+1) stand on the first's and both columns reach 4;
		// then the (empty) error bar group
		assertEquals(5, plot.getChildCount());
		// Child 2 must stand on child 0, with its bottom within 1 of child 0's top, and children 2
		// and 3 must share a top, since both stacks reach 4.
		app.util.Bounds first = bar(plot, 0), second = bar(plot, 2), third = bar(plot, 3);
		assertEquals(first.y, second.getBottom(), 1);
		assertEquals(second.y, third.y, 1);
	}

	@Test
	public void errorBarsAreDrawnAboutTheirPoints()
	{
		// A line chart with one series of values 2 and 4 and y error bars in both directions, each
		// a fixed value of 1.
		String xml = "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:lineChart><c:ser><c:idx val=\"0\"/><c:errBars><c:errDir val=\"y\"/><c:errBarType val=\"both\"/>"
				+ "<c:errValType val=\"fixedVal\"/><c:val val=\"1\"/></c:errBars>" + ChartLayoutTest.values("2", "4") + "</c:ser>"
				+ "<c:axId val=\"1\"/><c:axId val=\"2\"/></c:lineChart>"
				+ "<c:catAx><c:axId val=\"1\"/><c:axPos val=\"b\"/><c:crossAx val=\"2\"/></c:catAx>"
				+ "<c:valAx><c:axId val=\"2\"/><c:axPos val=\"l\"/><c:crossAx val=\"1\"/></c:valAx></c:plotArea></c:chart></c:chartSpace>";
		Frame frame = chart(xml);

		// Chart area first (group child 1), then its first child, the plot.
		common.Group plot = (common.Group) ((common.Group) ContentWrapper.renderFrame(frame, new LayoutOptions()).group.getChild(1)).getChild(0);
		// the line, then the error bars' group holding one group per series: minus and plus of each point, 1 either way
		common.Group bars = (common.Group) ((common.Group) plot.getChild(1)).getChild(0);
		assertEquals(14, ((common.Group) plot.getChild(1)).link);
		// Two points, each with a minus bar and a plus bar, give 4 children.
		assertEquals(4, bars.getChildCount());
		// Children 0 and 1 are the first point's minus and plus bars and child 3 is the second
		// point's plus bar. With a fixed value of 1 all three have the same height, the minus bar
		// starts where the plus bar ends, and the second point lies to the right.
		app.util.Bounds minus = bar(bars, 0), plus = bar(bars, 1), later = bar(bars, 3);
		assertEquals(minus.height, plus.height, 1);
		assertEquals(minus.height, later.height, 1);
		assertEquals(minus.y, plus.getBottom(), 1);
		assertTrue(later.x > plus.x);
	}

	/**
	 * Builds a line chart whose single series caches only idx 0 (2) and idx 2 (6), so idx 1 is
	 * blank, and sets dispBlanksAs from the argument. It returns the points of the plot's first
	 * shape's polyline.
	 */
	static app.util.LongList line(String blanks)
	{
		String xml = "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:lineChart><c:ser><c:idx val=\"0\"/><c:val><c:numRef><c:numCache><c:pt idx=\"0\"><c:v>2</c:v></c:pt>"
				+ "<c:pt idx=\"2\"><c:v>6</c:v></c:pt></c:numCache></c:numRef></c:val></c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/>"
				+ "</c:lineChart></c:plotArea><c:dispBlanksAs val=\"" + blanks + "\"/></c:chart></c:chartSpace>";
		Frame frame = chart(xml);
		common.Group plot = (common.Group) ((common.Group) ContentWrapper.renderFrame(frame, new LayoutOptions()).group.getChild(1)).getChild(0);
		common.PathShape shape = (common.PathShape) plot.getChild(0);
		return ((PolylineSegment) shape.outline.figures.get(0).segments.get(0)).points;
	}

	@Test
	public void blanksAreSpannedOrZeroOrGaps()
	{
		// values 2, blank, 6 on a 0..6 scale: spanned the blank is 4, between the others
		app.util.LongList spanned = line("span");
		assertEquals(3, spanned.size);
		float y0 = PointMath.getY(spanned.get(0)), y1 = PointMath.getY(spanned.get(1)), y2 = PointMath.getY(spanned.get(2));
		// The middle y must be the mean of the outer two within 1, since 4 lies halfway between 2
		// and 6.
		assertEquals((y0 + y2) / 2, y1, 1);
		// as zero it sits lowest, below the 2
		app.util.LongList zero = line("zero");
		assertEquals(3, zero.size);
		// Screen y grows downward, so a larger y is a lower point.
		assertTrue(PointMath.getY(zero.get(1)) > PointMath.getY(zero.get(0)));
		// as a gap it is left out
		assertEquals(2, line("gap").size);
	}

	@Test
	public void manualLegendIsDrawnAtItsPlace()
	{
		// Two single-point series with a legend at the right, moved by a manual layout to x 0.5
		// and y 0.25 of the chart.
		String xml = "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:lineChart><c:ser><c:idx val=\"0\"/>" + ChartLayoutTest.values("2") + "</c:ser><c:ser><c:idx val=\"1\"/>"
				+ ChartLayoutTest.values("3") + "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:lineChart>"
				+ "</c:plotArea><c:legend><c:legendPos val=\"r\"/><c:layout><c:manualLayout><c:x val=\"0.5\"/><c:y val=\"0.25\"/>"
				+ "</c:manualLayout></c:layout></c:legend></c:chart></c:chartSpace>";
		Frame frame = chart(xml);
		common.Group area = (common.Group) ContentWrapper.renderFrame(frame, new LayoutOptions()).group.getChild(1);
		// The legend is drawn as the chart area's last child.
		common.Group legend = (common.Group) area.getChild(area.getChildCount() - 1);
		// a swatch per series, in a column, the box at half the width and a quarter of the height
		assertEquals(2, legend.getChildCount());
		assertEquals(2000000, legend.transform.dx, 1);
		// 0.25 x 3000000 = 750000.
		assertEquals(750000, legend.transform.dy, 1);
	}

	@Test
	public void transformedBoundsComposeNestedGroupTransforms()
	{
		// The outer group shifts x by 100 and the inner one scales by 2, so the 10 x 10 rectangle
		// becomes 20 x 20 and then moves to (100, 0). The true flag makes measure apply these
		// transforms.
		common.Group outer = new common.Group(), inner = new common.Group();
		outer.transform = new app.util.Matrix(1, 0, 0, 1, 100, 0);
		inner.transform = new app.util.Matrix(2, 0, 0, 2, 0, 0);
		inner.add(app.util.LayoutItem.fromRect(new app.util.Rectangle(0, 0, 10, 10)));
		outer.add(inner);
		app.util.Bounds b = BoundsCalculator.measure(false, true, outer);
		assertArrayEquals(new float[] { 100, 0, 20, 20 }, new float[] { b.x, b.y, b.width, b.height }, 0.01f);
	}

	@Test
	public void transformedBoundsApplyAnItemsOwnMatrix()
	{
		common.Group group = new common.Group();
		app.util.LayoutItem item = app.util.LayoutItem.fromRect(new app.util.Rectangle(0, 0, 10, 10));
		// The item's own matrix moves it down 5, so the group's bounds start at y 5.
		item.matrix = new app.util.Matrix(1, 0, 0, 1, 0, 5);
		group.add(item);
		assertEquals(5, BoundsCalculator.measure(false, true, group).y, 0.01);
	}

	/**
	 * Measuring a fresh group that holds only child i gives that child's bounds alone,
	 * untransformed as in the chart tests.
	 */
	static app.util.Bounds bar(common.Group plot, int i)
	{
		common.Group one = new common.Group();
		one.add(plot.getChild(i));
		return BoundsCalculator.measure(false, false, one);
	}
}
