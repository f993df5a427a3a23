/*
 * Builds charts from chartSpace XML and checks the layout: column bars placed in their bands,
 * error-bar ends by value type, how points and categories are read, and clustered bar offsets. The
 * helper read wraps each chart with a category axis and a value axis crossing it. The helper
 * values writes the series' cached numbers at indices from 0 upward.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.Bounds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartLayoutTest
{
	/**
	 * The value axis is reversed by its maxMin orientation and logarithmic by logBase 10, which
	 * the first test checks.
	 */
	static ChartPart read(String chart)
	{
		String xml = "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ chart + "<c:catAx><c:axId val=\"1\"/><c:axPos val=\"b\"/><c:crossAx val=\"2\"/></c:catAx>"
				+ "<c:valAx><c:axId val=\"2\"/><c:scaling><c:orientation val=\"maxMin\"/><c:logBase val=\"10\"/></c:scaling>"
				+ "<c:axPos val=\"l\"/><c:crossAx val=\"1\"/></c:valAx></c:plotArea></c:chart></c:chartSpace>";
		ChartPart part = new ChartPart();
		ChartSpaceReader.readChartSpace(DataSeriesReaderTest.context(xml), part);
		return part;
	}

	static String values(String... v)
	{
		StringBuilder s = new StringBuilder("<c:val><c:numRef><c:numCache>");
		for (int i = 0; i < v.length; i++)
			s.append("<c:pt idx=\"").append(i).append("\"><c:v>").append(v[i]).append("</c:v></c:pt>");
		return s.append("</c:numCache></c:numRef></c:val>").toString();
	}

	@Test
	public void columnsStandOnTheZeroLineInTheirBands()
	{
		ChartPart part = read("<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/><c:ser><c:idx val=\"0\"/>"
				+ values("3", "4") + "</c:ser><c:gapWidth val=\"100\"/><c:axId val=\"1\"/><c:axId val=\"2\"/></c:barChart>");
		Frame frame = new Frame();
		frame.content = part;
		common.RenderContext context = new common.RenderContext(new RenderSettings(null, null));
		context.size = sizing.SizeMath.pack(1000, 800);
		DrawContext draw = new DrawContext(part, context);
		ChartLayout layout = new ChartLayout(frame, draw);
		ChartGroup group = layout.getChart().getGroups().get(0);
		assertTrue(group instanceof ColumnGroup);
		assertEquals(10, group.getChartType());
		ChartAxis values = ((AxisPair) group).getYAxis();
		assertTrue(values.isReversed() && values.isLogarithmic() && !((AxisPair) group).getXAxis().isReversed());
		group.painter = new BarRenderer(group);
		// The plot is 400 by 200, so each of the two categories gets a band 200 wide.
		PlotElement plot = new PlotElement(layout.definition.plotArea, draw, new Bounds(0, 0, 400, 200));
		common.Group bars = plot.build();

		// values 0..4 over 200 high; two bands 200 wide, each bar half a band (gap 100%) in the middle
		// the two bars, then the (empty) error bar group
		assertEquals(3, bars.getChildCount());
		// Value 3 of 4 is 150 high, from y 50, and the 100-wide bar is centred at x 50 in the
		// first band; value 4 in the second band fills the full 200 from x 250.
		assertBox(50, 50, 100, 150, bars, 0);
		assertBox(250, 0, 100, 200, bars, 1);
	}

	static void assertBox(float x, float y, float width, float height, common.Group bars, int i)
	{
		// The bounds of child i come from the bar helper of ContentWrapperRenderTest and are
		// compared within 0.01.
		Bounds b = ContentWrapperRenderTest.bar(bars, i);
		assertArrayEquals(new float[] { x, y, width, height }, new float[] { b.x, b.y, b.width, b.height }, 0.01f);
	}

	@Test
	public void errorBarsEndByTheirValueType()
	{
		ChartPart part = read("<c:lineChart><c:ser><c:idx val=\"0\"/>" + values("2", "4", "6")
				+ "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:lineChart>");
		ChartSeries series = part.chartBody.plotArea.charts.get(0).series.get(0);
		ErrorBars bars = new ErrorBars();
		bars.series = series;
		bars.direction = 1;
		bars.valueType = 2;
		bars.value = 50;
		bars.load();
		// Type 2 with value 50 takes 50 percent of each point: 4 + 2 = 6 above the second point, 6
		// - 3 = 3 below the third.
		assertEquals(6.0, bars.plusValues.get(1).toDouble(), 1e-9);
		assertEquals(3.0, bars.minusValues.get(2).toDouble(), 1e-9);
		// standard deviation (2) about the mean (4), twice
		bars.valueType = 3;
		bars.value = 2;
		bars.load();
		assertEquals(4.0, bars.getBaseValue().toDouble(), 1e-9);
		// The sample deviation of 2, 4, 6 is 2, so plus is 4 + 2 * 2 = 8 and minus is 4 - 4 = 0,
		// both measured from the mean rather than from the point.
		assertEquals(8.0, bars.plusValues.get(0).toDouble(), 1e-9);
		assertEquals(0.0, bars.minusValues.get(2).toDouble(), 1e-9);
	}

	@Test
	public void equalValuesGiveNoDeviationRatherThanNaN()
	{
		ErrorBars bars = new ErrorBars();
		bars.series = read("<c:lineChart><c:ser><c:idx val=\"0\"/>" + values("0.1", "0.1", "0.1")
				+ "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:lineChart>").chartBody.plotArea.charts.get(0).series.get(0);
		bars.direction = 1;
		bars.valueType = 3;
		bars.value = 1;
		bars.load();
		// Three equal values have zero deviation, so the plus end stays on the value 0.1.
		assertEquals(0.1, bars.plusValues.get(0).toDouble(), 1e-9);
	}

	@Test
	public void pointsAsDrawn()
	{
		ChartPart part = read("<c:lineChart><c:ser><c:idx val=\"0\"/><c:cat><c:strRef><c:strCache><c:pt idx=\"1\"><c:v>b</c:v></c:pt>"
				+ "</c:strCache></c:strRef></c:cat>" + values("5", "6") + "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:lineChart>");
		ChartSeries series = part.chartBody.plotArea.charts.get(0).series.get(0);
		PointSeries values = series.getValues();
		assertEquals(2, values.getValueType());
		assertEquals(2, values.get(0).kind);
		// a text category stands at its position; a blank one is missing
		assertEquals(2.0, series.getCategories().get(1).toDouble(), 0);
		assertTrue(DataPoint.isMissing(series.getCategories().get(0)));
		// a point added later stands in for the one read
		values.getData().getItems().add(new NumericPoint(0, 7, false));
		// Adding a NumericPoint to the data items makes get(0) return 7 instead of the cached 5.
		assertEquals(7.0, values.get(0).toDouble(), 0);
	}

	@Test
	public void clusteredBarsAreCentredWithOverlap()
	{
		// three bars 10 wide about the category centre: side by side at -10, 0, 10; overlapping by
		// half at -5, 0, 5
		float start = calc.Gaps.center(3, 10, 10, 2);
		assertEquals(10, start + BarRenderer.offset(10, 3, 2, 0, 3), 1e-4);
		assertEquals(-5, start + BarRenderer.offset(10, 3, 0, 50, 3), 1e-4);
		assertEquals(5, start + BarRenderer.offset(10, 3, 2, 50, 3), 1e-4);
	}
}
