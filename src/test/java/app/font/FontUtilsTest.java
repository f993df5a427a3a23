/*
 * Tests FontUtils helpers one area at a time: plane geometry on packed points and rectangles,
 * rounded-rectangle paths, reading EOT font data, and rebuilding glyf and loca tables. It also
 * covers packed counts, binary-field multiplication, choosing a stroke renderer and combining
 * masks. Points come from PointMath.pack, and the tests read x back as the float held in the low
 * 32 bits. Robolectric runs with native graphics so the mask test works on real Bitmap pixels.
 */
package app.font;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import app.util.ByteSink;
import app.util.CurveSegment;
import app.util.DashedStrokeNode;
import app.util.HeadTable;
import app.util.ItemStyle;
import app.util.LayoutItem;
import app.util.Options;
import app.util.PartBorder;
import app.util.PathData;
import app.util.PolylineSegment;
import app.util.Rectangle;
import core.CompoundStrokeRenderer;
import core.FontFile;
import core.MaskImage;
import geometry.PointMath;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontUtilsTest
{
	@Test
	public void geometryOfPointsAndRectangles()
	{
		// Turning the 4 × 2 rectangle 90 degrees about its centre (2, 1) gives a 2 × 4 box at x 1,
		// y -1.
		Rectangle r = FontUtils.rotatedBounds(new Rectangle(0, 0, 4, 2), 90);
		assertEquals(1, r.x, 1e-4);
		assertEquals(-1, r.y, 1e-4);
		assertEquals(2, r.width, 1e-4);
		assertEquals(4, r.height, 1e-4);

		// The two diagonals of the 4 × 4 square cross at its centre (2, 2).
		long p = FontUtils.lineIntersection(PointMath.pack(0, 0), PointMath.pack(4, 4), PointMath.pack(0, 4), PointMath.pack(4, 0));
		assertEquals(2, Float.intBitsToFloat((int) p), 1e-4);
		assertEquals(2, PointMath.getY(p), 1e-4);

		long[] square = { PointMath.pack(0, 0), PointMath.pack(4, 0), PointMath.pack(4, 4), PointMath.pack(0, 4) };
		// (1, 2) lies inside the square and (5, 2) lies to its right.
		assertTrue(FontUtils.isPointInPolygon(PointMath.pack(1, 2), null, square));
		assertFalse(FontUtils.isPointInPolygon(PointMath.pack(5, 2), null, square));
		// In this order the corners run right and then down, which is clockwise when y grows
		// downward.
		assertTrue(FontUtils.isClockwise(square));
	}

	@Test
	public void roundedRectangleIsLinesAndQuarterArcs()
	{
		PathData path = FontUtils.createRoundedRectPath(new Rectangle(0, 0, 10, 10), PointMath.pack(2, 2));
		ArrayList<Object> segments = path.figures.get(0).segments;
		// each corner is two 45 degree curves
		assertEquals(12, segments.size());
		assertTrue(segments.get(0) instanceof PolylineSegment);
		CurveSegment from = (CurveSegment) segments.get(1), to = (CurveSegment) segments.get(2);
		// The first corner spans from (9, 0) to (10, 1), one unit in each axis for the corner size
		// 2 given.
		assertEquals(9, Float.intBitsToFloat((int) from.start), 1e-4);
		assertEquals(0, PointMath.getY(from.start), 1e-4);
		assertEquals(10, Float.intBitsToFloat((int) to.end), 1e-4);
		assertEquals(1, PointMath.getY(to.end), 1e-4);
	}

	@Test
	public void readsEotFontData()
	{
		byte[] font = { 1, 2, 3 };
		// A 96-byte header is followed by the font data. Integers are written little-endian
		// through putInt: the total size at 0, the font length at 4, then the words at 8 and 12
		// and the two bytes at 34 and 35.
		byte[] eot = new byte[96 + font.length];
		putInt(eot, 0, eot.length);
		putInt(eot, 4, font.length);
		putInt(eot, 8, 0x10000);
		putInt(eot, 12, 0x10000000);
		eot[34] = 0x4C;
		eot[35] = 0x50;
		// The stored font bytes are XORed with 0x50, and reading must return the original 1, 2, 3.
		for(int i = 0; i < font.length; i++)
			eot[96 + i] = (byte) (font[i] ^ 0x50);
		assertArrayEquals(font, FontUtils.readEotFontData(eot));

		// With byte 34 cleared, reading throws IllegalStateException.
		eot[34] = 0;
		try
		{
			FontUtils.readEotFontData(eot);
			fail();
		}
		catch(IllegalStateException expected)
		{
		}
	}

	@Test
	public void rebuildsGlyfAndLocaTables()
	{
		// one contour of three points, each as 16-bit deltas (encoding 127), no instructions
		byte[] glyphs = { 0, 1, 2, 127, 127, 127, 0, 100, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0, 0 };
		FontFile font = new FontFile();
		HeadTable head = new HeadTable();
		// The head starts with long offsets (format 1) and is rewritten in place.
		head.indexToLocFormat = 1;
		FontUtils.rebuildGlyfTables(font, glyphs, new byte[0], new byte[0], head);

		byte[] glyf = font.tables.get("glyf");
		// The output glyph has one contour, bounds x 100 to 100 and y 0 to 50, and last point
		// index 2. It has no instructions, three flags of 1, x deltas 100, 0, 0 and y deltas 0,
		// 50, 0.
		assertEquals(32, glyf.length);
		assertArrayEquals(new byte[] { 0, 1, 0, 100, 0, 0, 0, 100, 0, 50, 0, 2, 0, 0, 1, 1, 1, 0, 100, 0, 0, 0, 0, 0, 0, 0, 50, 0, 0 }, Arrays.copyOf(glyf, 29));
		// In the short loca format each entry holds the offset halved, so 0 and 16 stand for 0 and
		// 32, the glyf length. That is why indexToLocFormat becomes 0.
		assertArrayEquals(new byte[] { 0, 0, 0, 16 }, font.tables.get("loca"));
		assertEquals(0, head.indexToLocFormat);
	}

	@Test
	public void readsPackedNumbers()
	{
		ByteSink sink = new ByteSink(new byte[] { (byte) 255, 7, (byte) 254, 0, (byte) 253, 1, 2 }, true);
		app.util.DataReader reader = new app.util.DataReader(sink, 0);
		// 255 then 7 gives 253 + 7 = 260. 254 then 0 gives 2 × 253 = 506. 253 then 1, 2 reads a
		// 16-bit big-endian 0x0102 = 258.
		assertEquals(260, FontUtils.readPackedCount(reader));
		assertEquals(506, FontUtils.readPackedCount(reader));
		assertEquals(258, FontUtils.readPackedCount(reader));
	}

	@Test
	public void binaryFieldMultiplication()
	{
		// Each field element is two longs. Multiplying by one must return x unchanged, and the
		// general product of x with itself must equal the dedicated square.
		long[] x = { 0x123456789ABCDEFL, 0x1234L }, one = { 1, 0 }, z = new long[2], sq = new long[2];
		FontUtils.gfMultiplyReduce(x, one, z);
		assertArrayEquals(x, z);
		FontUtils.gfMultiplyReduce(x, x, z);
		FontUtils.gfSquareReduced(x, sq);
		assertArrayEquals(z, sq);
	}

	@Test
	public void choosesStrokeRendererByStyle()
	{
		// A two-point horizontal line from (0, 0) to (10, 0) with a border width of 3.
		LayoutItem item = new LayoutItem(FontUtils.createPolyPath(new long[] { PointMath.pack(0, 0), PointMath.pack(10, 0) }, false));
		item.style = new ItemStyle();
		item.border = new PartBorder(null, 3);
		Options options = new Options(null, false, false, false);
		item.style.dashPattern = new float[] { 3, 1 };
		// A dash pattern selects the dashed stroke node.
		assertTrue(FontUtils.createStrokeRenderer(item, options) instanceof DashedStrokeNode);

		// type 1 with compoundType 1 selects the compound renderer. It splits the width-3 stroke
		// into two lines of width 1, the first of them offset to y = -1.
		item.style.type = 1;
		item.style.compoundType = 1;
		CompoundStrokeRenderer renderer = (CompoundStrokeRenderer) FontUtils.createStrokeRenderer(item, options);
		ArrayList<LayoutItem> lines = new ArrayList<>();
		renderer.process(lines, item);
		assertEquals(2, lines.size());
		assertEquals(1, lines.get(0).border.width, 1e-4);
		long start = ((PolylineSegment) lines.get(0).outline.figures.get(0).segments.get(0)).points.get(0);
		assertEquals(-1, PointMath.getY(start), 1e-4);
	}

	@Test
	public void combinesMasks()
	{
		Bitmap src = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), dest = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// The source is opaque green and the destination opaque blue; the mode number is passed as
		// given.
		src.setPixel(0, 0, 0xFF00FF00);
		dest.setPixel(0, 0, 0xFF0000FF);
		FontUtils.combineMasks(new MaskImage(src), new MaskImage(dest), 15597702);
		// The destination ends opaque with both green and blue, so the channels of both masks
		// survive.
		assertEquals(0xFF00FFFF, dest.getPixel(0, 0));
	}

	/**
	 * Writes v little-endian, low byte first, into the four bytes starting at at.
	 */
	private static void putInt(byte[] b, int at, int v)
	{
		for(int i = 0; i < 4; i++)
			b[at + i] = (byte) (v >>> (8*i));
	}
}
