/*
 * Checks the value-level helpers of CellFormatHelper: number and date formatting, spreadsheet
 * serials to dates, segment splitting, manual-layout placement, text decoding and truncation,
 * group spacing and sums, and small geometry and version checks. Formatting reads the culture from
 * the AppSettings singleton.
 */
package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.AppSettings;
import app.util.Culture;
import app.util.DateValue;
import app.util.Rectangle;
import geometry.PointMath;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import sizing.SizeMath;

public class CellFormatHelperTest
{
	/**
	 * Running both before and after every test undoes the Hebrew culture that
	 * formatsNumbersBySection switches to, so no other test sees it.
	 */
	@Before
	@After
	public void usCulture()
	{
		AppSettings.getInstance().culture = new Culture(Locale.US);
	}

	@Test
	public void formatsNumbersBySection()
	{
		assertEquals("1,234.50", CellFormatHelper.formatNumber(1234.5, "#,##0.00"));
		assertEquals("(12.0)", CellFormatHelper.formatNumber(-12, "0.0;(0.0)"));
		// each trailing comma divides by a thousand
		assertEquals("1.5", CellFormatHelper.formatNumber(1500000, "0.0,,"));
		// a section without digits is its literal only
		assertEquals("zero", CellFormatHelper.formatNumber(0, "0.0;-0.0;\"zero\""));
		// E+ writes the sign of a positive exponent too
		assertEquals("1.23E+03", CellFormatHelper.formatNumber(1234, "0.00E+00"));
		assertEquals("1.23E-03", CellFormatHelper.formatNumber(0.00123, "0.00E+00"));
		// in the pattern's case, and a quoted E+ stays as written
		assertEquals("1.23e+03", CellFormatHelper.formatNumber(1234, "0.00e+00"));
		assertEquals("5 E+", CellFormatHelper.formatNumber(5, "0' E+'"));
		// the + goes to the exponent only, not to a literal E
		assertEquals("1.23E+03 EUR", CellFormatHelper.formatNumber(1234, "0.00E+00\" EUR\""));
		// nor a minus written with a direction mark
		AppSettings.getInstance().culture = new Culture(new Locale("he"));
		assertEquals("1.23E\u200e-03", CellFormatHelper.formatNumber(0.00123, "0.00E+00"));
	}

	@Test
	public void formatsDates()
	{
		DateValue d = CellFormatHelper.toDateValue(45356.5);
		assertEquals("3/5/24", CellFormatHelper.formatDateValue(d, "m/d/yyyy"));
		assertEquals("2024-03-05 12:00", CellFormatHelper.formatDateValue(d, "yyyy-mm-dd hh:mm"));
		assertEquals("12:00 PM", CellFormatHelper.formatDateValue(d, "h:mm AM/PM"));
		assertEquals("March 5, 2024", CellFormatHelper.formatDateValue(d, "[$-F800]dddd, mmmm dd, yyyy"));
	}

	@Test
	public void serialsBecomeDates()
	{
		// serials below 61 skip the missing 29 February 1900
		assertEquals(new DateValue(1900, 1, 1).ticks, CellFormatHelper.toDateValue(1).ticks);
		// Serial 1 is 1 January 1900 and serial 61 is 1 March 1900.
		assertEquals(new DateValue(1900, 3, 1).ticks, CellFormatHelper.toDateValue(61).ticks);
		assertEquals(new DateValue(2024, 3, 5).add(1, 1000).ticks, CellFormatHelper.toDateValue(45356 + 1 / 86400.0 + 1e-9).ticks);
		// Serials far outside the date range clamp to the shared MIN_VALUE and MAX_VALUE
		// instances.
		assertSame(DateValue.MIN_VALUE, CellFormatHelper.toDateValue(-1e9));
		assertSame(DateValue.MAX_VALUE, CellFormatHelper.toDateValue(1e9));
		DateValue d = new DateValue(2024, 3, 17);
		// 17 March 2024 rounds down to 1 March for period 2 and to 1 January for period 3.
		assertEquals(new DateValue(2024, 3, 1).ticks, CellFormatHelper.roundToPeriod(d, 2).ticks);
		assertEquals(new DateValue(2024, 1, 1).ticks, CellFormatHelper.roundToPeriod(d, 3).ticks);
	}

	@Test
	public void splitsSegments()
	{
		// Indices pair a start with a count: (0, 3) takes 1, 2, 3 and (5, 2) takes 6, 7, and the
		// points between are dropped.
		ArrayList<long[]> parts = CellFormatHelper.splitSegments(new long[] {1, 2, 3, 4, 5, 6, 7}, new int[] {0, 3, 5, 2});
		assertArrayEquals(new long[] {1, 2, 3}, parts.get(0));
		assertArrayEquals(new long[] {6, 7}, parts.get(1));
		try
		{
			CellFormatHelper.splitSegments(new long[] {1}, new int[] {0});
			throw new AssertionError();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void placesManualLayout()
	{
		LayoutContext ctx = new LayoutContext();
		ctx.size = SizeMath.pack(400, 300);
		ManualLayout m = new ManualLayout();
		Rectangle r = new Rectangle(1, 2, 3, 4);
		// With no fraction set, the input rectangle comes back as the same instance.
		assertSame(r, CellFormatHelper.computeBounds(r, m, ctx));
		m.left = 0.25;
		m.right = 0.75;
		m.top = 0.5;
		m.bottom = 0.2;
		m.rightMode = 0;
		// In the 400 by 300 box, x = 0.25 * 400 = 100. With rightMode 0, right is an edge, so
		// width = 0.75 * 400 - 100 = 200. y = 0.5 * 300 = 150, and bottom acts as a height, 0.2 *
		// 300 = 60.
		Rectangle b = CellFormatHelper.computeBounds(r, m, ctx);
		assertEquals(100, b.x, 1e-3);
		assertEquals(200, b.width, 1e-3);
		assertEquals(150, b.y, 1e-3);
		assertEquals(60, b.height, 1e-3);
		// only left and top (a title): no size, so the rest of the width and height
		m = new ManualLayout();
		m.left = 0.25;
		m.top = 0.5;
		b = CellFormatHelper.computeBounds(r, m, ctx);
		// Width is 400 - 100 = 300 and height is 300 - 150 = 150.
		assertEquals(300, b.width, 1e-3);
		assertEquals(150, b.height, 1e-3);
	}

	@Test
	public void shortensText()
	{
		// The _x0042_ escape decodes to its character, here B.
		assertEquals("ABC", CellFormatHelper.decodeEscapes("A_x0042_C"));
		assertEquals("Reven...", CellFormatHelper.truncateText(new TextValue("Revenue by region", true), 5));
		assertEquals("Revenue by region", CellFormatHelper.truncateText(new TextValue("Revenue by region", true), 8));
		assertEquals("", CellFormatHelper.truncateText(new TextValue(1.0), 5));
		ParseTree tree = CellFormatHelper.buildFromSplit("North\n East_x0021_");
		assertEquals(2, tree.body.size());
		// The split falls at the newline, and the escape in the second line's first run is
		// decoded, giving "East!".
		assertEquals("East!", tree.body.get(1).get(0).text);
	}

	@Test
	public void spacesAndSumsGroups()
	{
		Range range = new Range();
		range.properties.set(10, 0);
		range.properties.set(11, 150);
		range.properties.set(12, 0);
		// Properties 10 to 12 feed the spacing: with 11 set to 150, a width of 300 gives 60, type
		// 3 gives 42.857, and a disabled range gives 0.
		assertEquals(60f, CellFormatHelper.computeSpacing(range, 300, 50), 1e-3);
		range.type = 3;
		assertEquals(42.857f, CellFormatHelper.computeSpacing(range, 300, 50), 1e-3);
		range.enabled = false;
		assertEquals(0f, CellFormatHelper.computeSpacing(range, 300, 50), 0);

		range.columnCount = 2;
		TextValue missing = new TextValue(null, true);
		missing.type = 0;
		for (TextValue[] values : new TextValue[][] {{new TextValue(3), missing}, {new TextValue(-2), null}})
		{
			DataRow row = new DataRow();
			for (TextValue v : values)
				row.data.values.add(v);
			range.rows.add(row);
		}
		// Column 0 sums |3| + |-2| = 5.
		assertArrayEquals(new double[] {5, 1}, CellFormatHelper.sumAbsoluteValues(range), 1e-9);
	}

	@Test
	public void interpolatesAndCounts()
	{
		long p = CellFormatHelper.interpolateValue(PointMath.pack(0, 0), PointMath.pack(10, 20), 5);
		// The packed point keeps x as float bits in its low 32 bits; the interpolated point is (5,
		// 10).
		assertEquals(5f, Float.intBitsToFloat((int) p), 1e-6);
		assertEquals(10f, PointMath.getY(p), 1e-6);
		// 100 / 30 rounds up to 4 steps, while an equal step gives 1.
		assertEquals(4, CellFormatHelper.countSteps(30, 100));
		assertEquals(1, CellFormatHelper.countSteps(100, 100));
		assertTrue(CellFormatHelper.isVerticalAngle(-90));
		assertFalse(CellFormatHelper.isVerticalAngle(45));
		SpecDocument doc = new SpecDocument();
		doc.header.version = 0x000C0005;
		// The version's high 16 bits are 12 here and 14 below; only the first counts as legacy.
		assertTrue(CellFormatHelper.isLegacyVersion(doc));
		doc.header.version = 0x000E0000;
		assertFalse(CellFormatHelper.isLegacyVersion(doc));
	}
}
