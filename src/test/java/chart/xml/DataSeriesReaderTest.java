/*
 * Tests DataSeriesReader.readSeries on classic c:ser and chartex cx:series XML. context() wraps an
 * XML string in a ParseContext, and the tests check fields, numbered property bags, caches and the
 * warnings the reader collects. A value that is not a number, or an unknown tag, adds a warning
 * and reading goes on. A series whose owner index is not yet in the container is queued in
 * PendingLinks with that index.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.PendingLinks;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSeriesReaderTest
{
	static ParseContext context(String xml)
	{
		return new ParseContext(new XmlReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void readsChartSeriesAndExtendsCategories()
	{
		ParseContext ctx = context("<c:ser xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
				+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
				+ "<c:idx val=\"2\"/><c:order val=\"1\"/>"
				+ "<c:tx><c:strRef><c:f>Sheet1!$B$1</c:f><c:strCache><c:pt idx=\"0\"><c:v>Sales</c:v></c:pt></c:strCache></c:strRef></c:tx>"
				+ "<c:spPr><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill><a:ln w=\"12700\"/></c:spPr>"
				+ "<c:invertIfNegative val=\"0\"/>"
				+ "<c:marker><c:symbol val=\"circle\"/><c:size val=\"7\"/></c:marker>"
				+ "<c:dPt><c:idx val=\"1\"/><c:explosion val=\"10\"/></c:dPt>"
				+ "<c:trendline><c:name>Trend</c:name><c:trendlineType val=\"poly\"/><c:order val=\"3\"/>"
				+ "<c:period val=\"1\"/><c:dispRSqr val=\"1\"/></c:trendline>"
				+ "<c:errBars><c:errDir val=\"y\"/><c:errBarType val=\"plus\"/><c:errValType val=\"percentage\"/><c:val val=\"5\"/></c:errBars>"
				+ "<c:cat><c:numRef><c:f>Sheet1!$A$2:$A$6</c:f><c:numCache><c:formatCode>General</c:formatCode>"
				+ "<c:pt idx=\"0\"><c:v>10</c:v></c:pt><c:pt idx=\"2\"><c:v>20</c:v></c:pt></c:numCache></c:numRef></c:cat>"
				+ "<c:val><c:numRef><c:numCache><c:pt idx=\"0\"><c:v>1</c:v></c:pt><c:pt idx=\"4\"><c:v>5</c:v></c:pt></c:numCache></c:numRef></c:val>"
				+ "<c:smooth/><c:bogus><c:x/></c:bogus></c:ser>");
		// A fresh container and link list are enough for a c:ser, which names no owner.
		ChartSeries series = DataSeriesReader.readSeries(ctx, new SeriesContainer(), new PendingLinks<>());

		assertEquals(2, series.index);
		assertEquals(1, series.order);
		assertEquals("Sales", series.text);
		// An empty c:smooth reads as true.
		assertTrue(series.smooth);
		ShapeProperties sp = (ShapeProperties) series.defaultPoint().props.get(5);
		// FF0000 gains an opaque alpha in front, giving 0xFFFF0000.
		assertEquals(0xFFFF0000, sp.fillColor);
		assertEquals(12700, sp.lineWidth);
		assertEquals(false, series.defaultPoint().props.get(2));
		assertEquals(7, ((Marker) series.defaultPoint().props.get(4)).size);
		// The dPt's idx 1 and explosion 10 go under keys 0 and 1 of the first data point's bag.
		assertEquals(1, series.dataPoints.get(0).props.get(0));
		assertEquals(10, series.dataPoints.get(0).props.get(1));

		Trendline trend = series.trendlines.get(0);
		assertEquals("Trend", trend.props.get(5));
		// The poly type is stored as 4 under key 10 and order 3 under key 6, while period 1 leaves
		// key 7 empty.
		assertEquals(4, trend.props.get(10));
		assertEquals(3, trend.props.get(6));
		assertNull(trend.props.get(7));
		assertEquals(true, trend.props.get(2));

		// The y-direction bars land in secondaryErrorBars; percentage reads as value type 2.
		assertNull(series.primaryErrorBars);
		// plus is type 1, the bar ContentWrapper.drawErrorBar draws above the point
		assertEquals(1, series.secondaryErrorBars.type);
		assertEquals(2, series.secondaryErrorBars.valueType);
		assertEquals(5, series.secondaryErrorBars.value, 0);

		PointCache cat = series.categories().cache();
		assertEquals("Sheet1!$A$2:$A$6", cat.formula);
		// The formula range A2:A6 spans 5 cells, so the points run to index 4 though only 0 and 2
		// are cached.
		assertEquals(4, cat.points().lastIndex);
		assertNull(cat.points().get(1));
		// Index 1 stays empty, but indexes past the last cached point are extended from the slope
		// of the known ones: (20 - 10) / 2 = 5 per index, giving 25 at 3 and 30 at 4.
		assertEquals(25, cat.points().get(3).value(), 1e-9);
		assertEquals(30, cat.points().get(4).value(), 1e-9);
		// The unknown element warns once and its child is skipped without another warning.
		assertEquals("[Tag or attribute with name 'bogus' is unexpected.]", ctx.xml.warnings.toString());
	}

	@Test
	public void nonNumbersReadAsZeroWithAWarning()
	{
		ParseContext ctx = context("<c:ser xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:idx val=\"0\"/>"
				+ "<c:val><c:numRef><c:numCache><c:pt idx=\"0\"><c:v>abc</c:v></c:pt><c:pt idx=\"1\"><c:v>2</c:v></c:pt>"
				+ "</c:numCache></c:numRef></c:val></c:ser>");
		ChartSeries series = DataSeriesReader.readSeries(ctx, new SeriesContainer(), new PendingLinks<>());
		// "abc" reads as 0, and the next point still reads normally.
		assertEquals(0, series.values().cache().points().get(0).value(), 0);
		assertEquals(2, series.values().cache().points().get(1).value(), 0);
		assertEquals("[Invalid value 'abc'.]", ctx.xml.warnings.toString());

		// ownerIdx, dataId and binSize hold non-numbers, while formatIdx 2 is valid.
		ctx = context("<cx:series xmlns:cx=\"http://schemas.microsoft.com/office/drawing/2014/chartex\" ownerIdx=\"x\" formatIdx=\"2\">"
				+ "<cx:dataId val=\"q\"/><cx:axisId val=\"1\"/>"
				+ "<cx:layoutPr><cx:binning><cx:binSize val=\"w\"/></cx:binning></cx:layoutPr></cx:series>");
		series = DataSeriesReader.readSeries(ctx, new SeriesContainer(), new PendingLinks<>());
		assertEquals(2, series.formatIdx);
		// an attribute that isn't a number reads as its default
		assertEquals(-1, series.dataId);
		assertEquals(1, series.axisId);
		// A binSize that is not a number reads as 1.0.
		assertEquals(1.0, ((Binning) series.layout().get(8)).get(0));
		// Warnings are kept in document order.
		assertEquals("[Invalid value 'x'., Invalid value 'q'., Invalid value 'w'.]", ctx.xml.warnings.toString());
	}

	@Test
	public void readsExtendedSeriesAttributesAndLayout()
	{
		String ns = " xmlns:cx=\"http://schemas.microsoft.com/office/drawing/2014/chartex\""
				+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"";
		SeriesContainer group = new SeriesContainer();
		// A group of type 16 whose only series, at index 0, can be named as an owner.
		group.type = 16;
		ChartSeries owner = new ChartSeries(group);
		group.series.add(owner);
		PendingLinks<ChartSeries> pending = new PendingLinks<>();

		ChartSeries series = DataSeriesReader.readSeries(context("<cx:series" + ns
				+ " layoutId=\"funnel\" ownerIdx=\"0\" uniqueId=\"{A}\" hidden=\"1\" odd=\"x\"><cx:dataId val=\"3\"/>"
				+ "<cx:layoutPr><cx:visibility meanLine=\"1\" outliers=\"0\"/>"
				+ "<cx:binning intervalClosed=\"l\" underflow=\"auto\" overflow=\"7.5\"><cx:binSize val=\"2.5\"/></cx:binning>"
				+ "<cx:statistics quartileMethod=\"exclusive\"/><cx:subtotals><cx:idx val=\"1\"/><cx:idx val=\"3\"/></cx:subtotals>"
				+ "</cx:layoutPr><cx:valueColors><cx:minColor><a:srgbClr val=\"00FF00\"/></cx:minColor></cx:valueColors>"
				+ "</cx:series>"), group, pending);
		// layoutId funnel reads as 2.
		assertEquals(2, series.layoutId);
		assertTrue(series.hidden);
		assertSame(owner, series.owner);
		assertEquals("{A}", series.uniqueId);
		assertEquals(3, series.dataId);
		// Without an axisId element the id stays at -1.
		assertEquals(-1, series.axisId);
		SeriesLayout layout = series.layout();
		// meanLine goes under key 3 and outliers under key 6 of the layout bag, with binning under
		// key 8.
		assertEquals(true, layout.get(3));
		assertEquals(false, layout.get(6));
		Binning binning = (Binning) layout.get(8);
		// intervalClosed "l" reads as 0, underflow "auto" as a slot flagged auto, and overflow 7.5
		// as a slot with that value.
		assertEquals(0, binning.get(2));
		assertTrue(((ValueSlot) binning.get(3)).auto);
		assertEquals(7.5, ((ValueSlot) binning.get(4)).value, 0);
		assertEquals(2.5, binning.get(0));
		// quartileMethod exclusive reads as 1 under key 10, and subtotals keep their indexes as a
		// list under key 11.
		assertEquals(1, layout.get(10));
		assertEquals("[1, 3]", layout.get(11).toString());
		// minColor 00FF00 becomes lowColor with an opaque alpha.
		assertEquals(0xFF00FF00, series.valueColors.lowColor);

		// Index 4 is past the group's one series, so no owner is set yet; the series and the index
		// 4 are queued in the pending links.
		ChartSeries later = DataSeriesReader.readSeries(context("<cx:series" + ns + " ownerIdx=\"4\"/>"), group, pending);
		assertNull(later.owner);
		assertSame(later, pending.items.get(0));
		assertEquals(4, (int) pending.indexes.get(0));
	}
}
