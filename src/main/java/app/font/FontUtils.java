/*
 * Static helpers for a font pipeline and its drawing code. They decode compact glyph streams into
 * glyph records and rebuild the glyf and loca tables from them. They also unwrap EOT containers,
 * do 2D geometry on points packed as two floats in one long, and do carry-less bitwise field
 * arithmetic on long arrays. The rest combines pixel masks and converts arrays. The glyph path
 * runs from rebuildGlyfTables to readGlyph, which calls readPackedCount and writeGlyphData, which
 * calls readNumbers. All of these read from the same BspNode streams, so the order of their calls
 * decides which bytes each one sees. No fields are kept, so the only shared state is the stream
 * positions.
 */
package app.font;

import calc.Solver;
import collections.ListHelper;
import app.util.ArcShape;
import core.BitReader;
import app.util.BspNode;
import app.util.ByteSink;
import app.util.CharsetCoder;
import core.CompoundStrokeRenderer;
import app.util.PathMarker;
import app.util.DashedStrokeNode;
import app.util.DataReader;
import app.util.InputSource;
import app.util.DecimalMath;
import core.EncodingInfo;
import core.FontFile;
import core.GlyphData;
import core.GlyphHeader;
import core.GlyphRun;
import core.GlyphWriter;
import app.util.HeadTable;
import app.util.IntList;
import core.Layer;
import core.LineInterp;
import app.util.ItemStyle;
import core.MaskImage;
import core.MaskLayer;
import app.util.PartUtils;
import app.util.PathData;
import app.util.PixelBuffer;
import app.util.ItemProcessor;
import app.util.Point3;
import app.util.LongList;
import app.util.Polyline;
import app.util.Rectangle;
import app.util.Options;
import app.util.PolylineSegment;
import core.SimpleGlyph;
import app.util.BinaryReader;
import app.util.LayoutItem;
import app.util.ItemProcessorBase;
import app.util.Matrix;
import geom.PointCodec;
import numeric.BitOps;
import numeric.FontMath;
import geometry.PointMath;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class FontUtils
{
	// two floats in one long, x in the low half
	public static long pack(float x, float y)
	{
		return PointCodec.pack(x, y);
	}

	/**
	 * Returns the y float stored in the high 32 bits of a point made by pack.
	 */
	public static float highPart(long packed)
	{
		return PointCodec.yOf(packed);
	}

	/**
	 * Reads one unsigned byte and either returns it or uses it to pick a longer form. 253 is
	 * followed by a little-endian 16-bit count, 255 adds 253 to the next byte and 254 adds 506 to
	 * it. For example, bytes 255 then 10 decode to 263, and byte 100 alone decodes to 100.
	 */
	public static int readPackedCount(DataReader reader)
	{
		short b0 = (short) (reader.readByte() & 0xFF);
		int count;

		switch(b0)
		{
			case 253:
				count = reader.readShortLE() & 0xFFFF;
				break;
			case 254:
				// Byte plus 506 covers 506 to 761, and the 255 form covers 253 to 508, so together
				// they reach every value up to 761 in two bytes.
				count = (reader.readByte() & 0xFF) + 506;
				break;
			case 255:
				count = (reader.readByte() & 0xFF) + 253;
				break;
			default:
				count = b0;
		}

		return count;
	}

	/**
	 * Reads two packed counts from the header stream, first the number of values and then the
	 * number of trailing bytes, so the header reader must sit exactly at them. Pulls the values
	 * from the value stream and writes them in chunks, each an opcode byte, a count byte and
	 * zigzagged 16-bit words. Then copies the trailing bytes unchanged from the data stream. The
	 * sink is closed in the finally block even when a read throws.
	 */
	public static byte[] writeGlyphData(BspNode glyph)
	{
		final int instLen = readPackedCount((DataReader) glyph.headerReader);
		final int flagLen = readPackedCount((DataReader) glyph.headerReader);
		ByteSink sink = new ByteSink(0);

		try
		{
			CharsetCoder.getDefault();

			byte[] buf = new byte[16];
			short[] values = FontUtils.readNumbers((DataReader) glyph.valueReader, instLen);

			int i = 0;

			while(i < values.length)
			{
				// Caps each chunk at 255 because its count must fit in one byte. For example, 300
				// values give a chunk of 255 then one of 45, and zero values give no chunk, so
				// only the trailing bytes are written.
				final int count = Math.min(255, values.length - i);

				// opcode byte followed by the number of 16-bit words that come after it
				buf[0] = 65;
				sink.write(buf, 0, 1);

				buf[0] = (byte) count;
				sink.write(buf, 0, 1);

				for(int j = 0; j < count; j++, i++)
				{
					// The zigzagged value is written low byte first.
					short s = FontMath.zigzag(values[i]);

					buf[0] = (byte) s;
					buf[1] = (byte) (s >>> 8);

					sink.write(buf, 0, 2);
				}
			}

			byte[] data = ((DataReader) glyph.dataReader).readBytesOf(flagLen);
			sink.write(data, 0, data.length);

			return sink.toByteArray();
		}
		finally
		{
			sink.close();
		}
	}

	/**
	 * Fills exactly length values. Ops 251 and 252 expand into three or five values around the
	 * value two places back, and any other byte begins one ordinary number. For example, after [7,
	 * 9], op 251 followed by the number 4 appends 7, 4, 7.
	 */
	public static short[] readNumbers(DataReader source, int length)
	{
		final short[] values = new short[length];

		for(int i = 0; i < length;)
		{
			short op = (short) (source.readByte() & 255);

			switch(op)
			{
				// 251 and 252 repeat the value two places back around one or two new values
				case 251:
				{
					// Requires two earlier values to repeat and room for the three values written,
					// so the array index can never run past length.
					if(i < 2 || length - i < 3)
					{
						throw new IllegalStateException("Invalid number stream.");
					}

					short repeated = values[i - 2];
					values[i++] = repeated;
					values[i++] = CharStringReader.readNumber(source);
					values[i++] = repeated;
					break;
				}

				case 252:
				{
					// Op 252 writes five values, so it needs five free slots.
					if(i < 2 || length - i < 5)
					{
						throw new IllegalStateException("Invalid number stream.");
					}

					short repeated = values[i - 2];
					values[i++] = repeated;
					values[i++] = CharStringReader.readNumber(source);
					values[i++] = repeated;

					values[i++] = CharStringReader.readNumber(source);
					values[i++] = repeated;
					break;
				}

				default:
				{
					// Moves the stream back one byte so that readNumber sees the byte just read as
					// the start of its own encoding.
					InputSource stream = source.reader.source;
					stream.seek(stream.getPosition() - 1L);

					values[i++] = CharStringReader.readNumber(source);
				}
			}
		}

		return values;
	}

	/**
	 * Uses the LongList when it is non-null and the array otherwise. Sums the cross products of
	 * consecutive edges taken relative to the vertex centroid and returns true when the sum is
	 * positive. For the square (0,0),(1,0),(1,1),(0,1) the centroid is (0.5,0.5), each edge adds
	 * 0.5 and the total of 2 gives true. An empty input gives a sum of 0 and therefore false.
	 */
	public static boolean isClockwisePolygon(LongList points, long[] pts)
	{
		final int len = (points != null? points.size : pts.length);

		float sumX = 0, sumY = 0;

		for(int i = 0; i < len; i++)
		{
			long corner = (points != null? points.get(i) : pts[i]);

			sumX += Float.intBitsToFloat((int) corner);
			sumY += PointCodec.yOf(corner);
		}

		// The centroid is the plain average of the vertices. Taking the products relative to it
		// keeps the float values small.
		final long centroid = PointCodec.pack(sumX/len, sumY/len);

		// Two points enclose no area, so the result depends only on x: true when the second point
		// lies to the right of the first.
		if((points != null? points.size : pts.length) == 2)
		{
			return Float.intBitsToFloat((int) (points != null? points.get(1) : pts[1])) - Float.intBitsToFloat((int) (points != null? points.get(0) : pts[0])) > 0;
		}

		float slope = 0;

		for(int i = 0; i < len; i++)
		{
			// Wraps the last vertex back to the first so the closing edge is counted too.
			int next = (i == len - 1? 0 : i + 1);
			long corner = (points != null? points.get(i) : pts[i]);
			long nextCorner = (points != null? points.get(next) : pts[next]);

			slope += (Float.intBitsToFloat((int) corner) - Float.intBitsToFloat((int) centroid))*(PointCodec.yOf(nextCorner) - PointCodec.yOf(centroid)) -
				(Float.intBitsToFloat((int) nextCorner) - Float.intBitsToFloat((int) centroid))*(PointCodec.yOf(corner) - PointCodec.yOf(centroid));
		}

		return slope > 0;
	}

	/**
	 * Rotates the four corners about the rectangle's center and returns them in the order
	 * rectCorners gives, transformed in place.
	 */
	public static long[] rotatedRectPoints(Rectangle rect, float degrees)
	{
		Matrix transform = new Matrix();
		transform.rotate(degrees, centerPoint(rect));

		long[] pts = rectCorners(rect);
		transform.transformPoints(pts, pts.length);

		return pts;
	}
	
	/**
	 * Returns the axis-aligned box around the transformed corners, which can be larger than src
	 * when the transform rotates.
	 */
	public static Rectangle transformedBounds(Rectangle src, Matrix transform)
	{
		long[] pts = rectCorners(src);
		Objects.requireNonNull(transform);
		transform.transformPoints(pts, pts.length);
		
		return computeBounds(null, pts);
	}

	/**
	 * The corners run (x,y), (right,y), (right,bottom), (x,bottom), so consecutive entries share
	 * an edge.
	 */
	public static long[] rectCorners(Rectangle rect)
	{
		return new long[]
		{
			PointCodec.pack(rect.x, rect.y),
			PointCodec.pack(rect.right(), rect.y),
			PointCodec.pack(rect.right(), rect.bottom()),
			PointCodec.pack(rect.x, rect.bottom())
		};
	}

	/**
	 * Passes the y difference, the exponent 2 and the squared x difference to MathExt.combine and
	 * narrows the result to float.
	 */
	public static float computeDistance(long point, long centerPoint)
	{
		double xSqr = Math.pow((Float.intBitsToFloat((int) centerPoint) - Float.intBitsToFloat((int) point)), 2);
		float yDiff = (PointCodec.yOf(centerPoint) - PointCodec.yOf(point));

		return (float) MathExt.combine(yDiff, 2, xSqr);
	}

	public static PathData createPathFromPoints(long[] pts)
	{
		PathData path = new PathData();

		// All points go into one figure, and PathMarker decides how they are joined.
		PathMarker cntr = PathMarker.fromPoints(pts);
		ListHelper.add(path.figures, cntr);

		return path;
	}

	public static PathData createPolyPath(long[] pts, boolean closed)
	{
		PathData path = new PathData();

		// Same as createPathFromPoints, with the closed flag passed through and the first option
		// set to false.
		PathMarker cntr = PathMarker.fromPoints(pts, false, closed);
		ListHelper.add(path.figures, cntr);

		return path;
	}

	public static PathData createMultiPath(long[][] pts, boolean closed)
	{
		PathData path = new PathData();

		// Each inner array becomes its own figure, in input order, with the same closed flag.
		for(long[] point : pts)
		{
			PathMarker contour = PathMarker.fromPoints(point, false, closed);
			ListHelper.add(path.figures, contour);
		}

		return path;
	}

	/**
	 * Builds one figure with the arc from startPoint to endPoint inside bounds, then a segment
	 * that returns to the point at the arc's start angle.
	 */
	public static PathData createSegmentPath(Rectangle bounds, long startPoint, long endPoint)
	{
		PathData ln = new PathData();

		PathMarker ctr = new PathMarker();
		ListHelper.add(ln.figures, ctr);

		ArcShape arcShape = PointCodec.arcShape(bounds, startPoint, endPoint, 1);
		ctr.addArc(arcShape);

		PolylineSegment seg = new PolylineSegment();
		seg.points.add(arcShape.pointAtStartAngle());
		ListHelper.add(ctr.segments, seg);

		return ln;
	}

	/**
	 * Like createSegmentPath, but the closing segment lists the arc's end point before the
	 * start-angle point, so the chord is spelled out.
	 */
	public static PathData createClosedArcPath(Rectangle bounds, long startPoint, long endPoint)
	{
		PathData ln = new PathData();

		PathMarker ctr = new PathMarker();
		ListHelper.add(ln.figures, ctr);

		ArcShape arcShape = PointCodec.arcShape(bounds, startPoint, endPoint, 1);
		ctr.addArc(arcShape);

		PolylineSegment seg = new PolylineSegment();
		seg.points.add(arcShape.getEndPoint());
		seg.points.add(arcShape.pointAtStartAngle());
		ListHelper.add(ctr.segments, seg);

		return ln;
	}

	/** Creates a path holding a single full 360 degree arc inside the bounds. */
	public static PathData createEllipsePath(Rectangle bounds)
	{
		PathData shape = new PathData();

		PathMarker ctr = new PathMarker();
		ListHelper.add(shape.figures, ctr);

		// The arc sweeps 360 degrees starting at 0.
		ctr.addArc(new ArcShape(bounds, 0.0, 360.0));

		return shape;
	}

	/**
	 * radius packs the corner size, width in x and height in y, and each corner arc uses a box of
	 * that full size. Builds one figure clockwise from the top edge: line, arc, then the next
	 * edge, four times.
	 */
	public static PathData createRoundedRectPath(Rectangle bounds, long radius)
	{
		// A zero width or zero height on either axis leaves no curve to draw, so a plain rectangle
		// path is returned.
		if(PartUtils.approxEquals(Float.intBitsToFloat((int) radius), 0) || PartUtils.approxEquals(FontMath.yFloat(radius), 0))
		{
			return PathData.ofRect(bounds);
		}

		// Clamps the corner size to the bounds. For example, radius (40,40) on a 30 by 20 box
		// becomes (30,20).
		radius = FontMath.packSize(
			Math.min(Float.intBitsToFloat((int) radius), bounds.width),
			Math.min(FontMath.yFloat(radius), bounds.height));

		PathData path = new PathData();

		PathMarker ctr = new PathMarker();
		ListHelper.add(path.figures, ctr);

		// Half the corner size is where each straight edge meets its arc. With bounds (0,0,100,50)
		// and radius (20,20), the top line runs from x=10 to x=90.
		long halfSize = FontMath.packSize(Float.intBitsToFloat((int) radius)/2, FontMath.yFloat(radius)/2);

		// top line

		PolylineSegment segLine1 = new PolylineSegment();
		segLine1.points.add(PointCodec.pack(bounds.x + Float.intBitsToFloat((int) halfSize), bounds.y));
		segLine1.points.add(PointCodec.pack(bounds.right() - Float.intBitsToFloat((int) halfSize), bounds.y));

		ListHelper.add(ctr.segments, segLine1);

		// The top-right corner box sits at right minus radius and is radius wide and high, so the
		// arc runs from the top edge's end to the right edge's start.
		Rectangle arc1Bounds = new Rectangle(
			bounds.right() - Float.intBitsToFloat((int) radius),
			bounds.y,
			Float.intBitsToFloat((int) radius),
			FontMath.yFloat(radius));

		ArcShape arcShape1 = PointCodec.arcShape(
			arc1Bounds,
			PointCodec.pack(bounds.right() - Float.intBitsToFloat((int) halfSize), bounds.y),
			PointCodec.pack(bounds.right(), bounds.y + FontMath.yFloat(halfSize)),
			2);
		// The arc added here joins the top line to the right line. Each later segment lists only
		// its end point because it continues from the previous arc.
		ctr.addArc(arcShape1);

		// right line

		PolylineSegment segLine2 = new PolylineSegment();
		segLine2.points.add(PointCodec.pack(bounds.right(), bounds.bottom() - FontMath.yFloat(halfSize)));
		ListHelper.add(ctr.segments, segLine2);

		Rectangle arc2Bounds = new Rectangle(
			bounds.right() - Float.intBitsToFloat((int) radius),
			bounds.bottom() - FontMath.yFloat(radius),
			Float.intBitsToFloat((int) radius),
			FontMath.yFloat(radius));

		ArcShape arcShape2 = PointCodec.arcShape(
			arc2Bounds,
			PointCodec.pack(bounds.right(), bounds.bottom() - FontMath.yFloat(halfSize)),
			PointCodec.pack(bounds.right() - Float.intBitsToFloat((int) halfSize), bounds.bottom()),
			2);
		ctr.addArc(arcShape2);

		// bottom line

		PolylineSegment segLine3 = new PolylineSegment();
		segLine3.points.add(PointCodec.pack(bounds.x + Float.intBitsToFloat((int) halfSize), bounds.bottom()));
		ListHelper.add(ctr.segments, segLine3);

		Rectangle arc3Bounds = new Rectangle(
			bounds.x,
			bounds.bottom() - FontMath.yFloat(radius),
			Float.intBitsToFloat((int) radius),
			FontMath.yFloat(radius));

		ArcShape arcShape3 = PointCodec.arcShape(
			arc3Bounds,
			PointCodec.pack(bounds.x + Float.intBitsToFloat((int) halfSize), bounds.bottom()),
			PointCodec.pack(bounds.x, bounds.bottom() - FontMath.yFloat(halfSize)),
			2);
		ctr.addArc(arcShape3);

		// left line

		PolylineSegment segLine4 = new PolylineSegment();
		segLine4.points.add(PointCodec.pack(bounds.x, bounds.y + FontMath.yFloat(halfSize)));
		ListHelper.add(ctr.segments, segLine4);

		Rectangle arc4Bounds = new Rectangle(
			bounds.x,
			bounds.y,
			Float.intBitsToFloat((int) radius),
			FontMath.yFloat(radius));

		ArcShape arcShape4 = PointCodec.arcShape(
			arc4Bounds,
			PointCodec.pack(bounds.x, bounds.y + FontMath.yFloat(halfSize)),
			PointCodec.pack(bounds.x + Float.intBitsToFloat((int) halfSize), bounds.y),
			2);
		ctr.addArc(arcShape4);

		return path;
	}

	/**
	 * Sums every control point weighted by its Bernstein term C(n-1,i)·(1-t)^(n-1-i)·t^i. For
	 * three points at t=0.5 the weights are 0.25, 0.5 and 0.25, which gives the usual quadratic
	 * midpoint. All three coordinates, including z, are blended the same way.
	 */
	public static Point3 bezierPoint(Point3[] points, float t)
	{
		Point3 result = new Point3(0, 0, 0);

		for(int i = 0; i < points.length; i++)
		{
			int numerator = PartUtils.factorial(points.length - 1);
			int denominator = PartUtils.factorial(i) * PartUtils.factorial((points.length - 1) - i);
			double coefficient = numerator/denominator;
			double expression =
				Math.pow(1.0 - t, (points.length - 1) - i) *
					Math.pow(t, i) *
					coefficient;
			result.x += points[i].x*expression;
			result.y += points[i].y*expression;
			result.z += points[i].z*expression;
		}

		return result;
	}

	/**
	 * Writes each line as A·x + B·y = C from its two points, where A is the y difference and B the
	 * negated x difference. The intersection has y = (A1·C2 − A2·C1)/denom, while x comes from
	 * Solver.solve with the other terms.
	 */
	public static long lineIntersection(long l1P1, long l1P2, long l2P1, long l2P2)
	{
		final float A1 = (PointCodec.yOf(l1P2) - PointCodec.yOf(l1P1)), B1 = (Float.intBitsToFloat((int) l1P1) - Float.intBitsToFloat((int) l1P2)),
				C1 = (PointCodec.yOf(l1P1)*B1 + Float.intBitsToFloat((int) l1P1)*A1),
				A2 = (PointCodec.yOf(l2P2) - PointCodec.yOf(l2P1)), B2 = (Float.intBitsToFloat((int) l2P1) - Float.intBitsToFloat((int) l2P2)),
				C2 = (PointCodec.yOf(l2P1)*B2 + Float.intBitsToFloat((int) l2P1)*A2),
				denom = A1*B2 - A2*B1;

		// A near-zero determinant means the lines are parallel or the same line, and then the end
		// of the first line is returned instead of a point at infinity.
		if(PartUtils.approxEquals(denom, 0))
		{
			return l1P2;
		}

		final float x = Solver.solve(B1, C2, B2*C1, denom);
		final float y = (A1*C2 - A2*C1)/denom;

		return PointCodec.pack(x, y);
	}

	/**
	 * The test is strict: points exactly distance apart return false.
	 */
	public static boolean isWithinDistance(long pointA, long pointB, float distance)
	{
		float between = pointDistance(pointA, pointB);

		return (between < distance);
	}

	public static Rectangle boundsOf(long[] pts)
	{
		return computeBounds(null, pts);
	}
	
	/**
	 * Uses the LongList when it is non-null. Returns Rectangle.EMPTY when both inputs are null or
	 * there are no points. Otherwise it starts from the first point and widens the min and max for
	 * each later point.
	 */
	public static Rectangle computeBounds(LongList points, long[] pts)
	{
		if(points == null && pts == null)
		{
			return Rectangle.EMPTY;
		}

		final int counter = (points != null? points.size : pts.length);

		if(counter == 0)
		{
			return Rectangle.EMPTY;
		}

		long initPoint = (points != null? points.get(0) : pts[0]);

		float X = Float.intBitsToFloat((int) initPoint);
		float Y = PointCodec.yOf(initPoint);
		float xMax = X, yMax = Y;

		for(int i = 1; i < counter; i++)
		{
			long point = (points != null? points.get(i) : pts[i]);

			int xi = (int) point;

			if(Float.intBitsToFloat(xi) > xMax)
			{
				xMax = Float.intBitsToFloat(xi);
			}
			else if(Float.intBitsToFloat(xi) < X)
			{
				X = Float.intBitsToFloat(xi);
			}

			if(PointCodec.yOf(point) > yMax)
			{
				yMax = PointCodec.yOf(point);
			}
			else if(PointCodec.yOf(point) < Y)
			{
				Y = PointCodec.yOf(point);
			}
		}

		return new Rectangle(X, Y, (xMax - X), (yMax - Y));
	}

	/**
	 * Returns the radix unchanged when it lies from 2 up to the range's b value. Otherwise it
	 * throws IllegalArgumentException with a message that shows the range built from 2 and 36.
	 */
	public static final int checkRadix(int radix)
	{
		l6.b range = new l6.d_2(2, 36);

		if(!(2 <= radix && radix <= range.b))
		{
			throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new l6.d_2(2, 36));
		}

		return radix;
	}

	/**
	 * Maps fractions of the rectangle to absolute coordinates. For example, fx 0.5 on a rect at x
	 * 10 with width 100 gives x 60.
	 */
	public static long relativePoint(float fx, float fy, Rectangle rect)
	{
		return PointCodec.pack(fx*rect.width + rect.x, fy*rect.height + rect.y);
	}

	/**
	 * Peeks at a signed short to choose the layout. A non-negative value starts a compact record
	 * that is decoded point by point into a GlyphHeader. A negative value starts a SimpleGlyph,
	 * whose fields are read in order and whose remaining data is parsed by readData.
	 */
	public static GlyphData readGlyph(BspNode src)
	{
		final short numOfCons = ((DataReader) src.headerReader).readShort();
		InputSource stream = ((DataReader) src.headerReader).reader.source;
		// Moves back two bytes so the branch that follows reads the same short again as its first
		// field.
		stream.seek(stream.getPosition() - 2L);

		if(numOfCons >= 0)
		{
			final short first = ((DataReader) src.headerReader).readShort();
			GlyphHeader glyph = new GlyphHeader();

			// 0x7FFF marks an explicit bounding box that follows the marker
			final boolean isComposite = (first == 32767);

			// With the marker, the contour count and the four bounds come from the stream. Without
			// it, the short just read is the contour count and the bounds are computed from the
			// points below.
			if(isComposite)
			{
				glyph.numContours = ((DataReader) src.headerReader).readShort();
				glyph.xMin = ((DataReader) src.headerReader).readShort();
				glyph.yMin = ((DataReader) src.headerReader).readShort();
				glyph.xMax = ((DataReader) src.headerReader).readShort();
				glyph.yMax = ((DataReader) src.headerReader).readShort();
			}
			else
			{
				glyph.numContours = first;
			}

			if(!glyph.isEmpty())
			{
				IntList points = new IntList(glyph.numContours);

				int n = 0;
				// Contour lengths are stored as packed counts and summed into running totals. For
				// example, lengths 3 and 4 give the totals 3 and 7.
				for(int i = 0; i < glyph.numContours; i++)
				{
					n += readPackedCount((DataReader) src.headerReader);
					points.add(n);
				}

				// The points are indexed from 0 to the last running total, so with totals 3 and 7
				// there are 8 points and 8 flag bytes.
				final int instLen = n + 1;

				final byte[] flags = ((DataReader) src.headerReader).readBytesOf(instLen);

				glyph.runs = new GlyphRun[instLen];

				int xGlyph = 0, yGlyph = 0;

				for(int i = 0; i < instLen; i++)
				{
					DataReader reader = (DataReader) src.headerReader;

					int adjusted = (flags[i]&0xff);
					// A clear top bit marks an on-curve point. The low seven bits select the
					// EncodingInfo entry that sets the byte count, bit widths, offsets and signs
					// of this point's deltas.
					boolean onCurve = ((adjusted&0x80) == 0);
					adjusted &= 127;

					final EncodingInfo encoding = EncodingInfo.ENTRIES[adjusted];
					final byte[] temp = reader.readBytesOf(encoding.byteCount - 1);
					final BitReader bitReader = new BitReader(new ByteSink(temp, true), true);

					long rawUnits, rawDecimals;
					short units, decimals;

					try
					{
						// The x delta bits are read before the y delta bits, and each value has
						// its offset added before its sign is applied.
						rawUnits = bitReader.readBits(encoding.xBits);
						rawDecimals = bitReader.readBits(encoding.yBits);
						units = (short) ((rawUnits + encoding.xOffset)*encoding.xSign);
						decimals = (short) (encoding.ySign*(rawDecimals + encoding.yOffset));
					}
					finally
					{
						// The bit reader is disposed in finally so its buffer is released even
						// when a read overruns it.
						bitReader.dispose();
					}

					// The deltas build up into absolute coordinates, so each point is relative to
					// the one before it, starting at (0,0).
					xGlyph += units;
					yGlyph += decimals;

					// A point whose index appears in the running totals is flagged as the end of a
					// contour.
					GlyphRun point = new GlyphRun(units, decimals, xGlyph, yGlyph, onCurve, points.contains(i));
					glyph.runs[i] = point;
				}

				if(!isComposite)
				{
					// The bounds are taken from the absolute coordinates of all points, each
					// narrowed to short.
					if(glyph.runs.length != 0)
					{
						glyph.xMin = (short) glyph.runs[0].x;
						glyph.xMax = (short) glyph.runs[0].x;
						glyph.yMin = (short) glyph.runs[0].y;
						glyph.yMax = (short) glyph.runs[0].y;

						for(int i = 1; i < glyph.runs.length; i++)
						{
							final short glyphX = (short) glyph.runs[i].x;

							if(glyph.xMin > glyphX)
							{
								glyph.xMin = glyphX;
							}

							if(glyph.xMax < glyphX)
							{
								glyph.xMax = glyphX;
							}

							final short glyphY = (short) glyph.runs[i].y;

							if(glyph.yMin > glyphY)
							{
								glyph.yMin = glyphY;
							}

							if(glyph.yMax < glyphY)
							{
								glyph.yMax = glyphY;
							}
						}
					}
				}

				// Runs after every point byte is read, because writeGlyphData takes its two counts
				// from the same header stream at its current position.
				glyph.data = writeGlyphData(src);
			}

			return glyph;
		}

		final short contours = ((DataReader) src.headerReader).readShort();
		SimpleGlyph glyph = new SimpleGlyph();
		glyph.numContours = contours;
		glyph.xMin = ((DataReader) src.headerReader).readShort();
		glyph.yMin = ((DataReader) src.headerReader).readShort();
		glyph.xMax = ((DataReader) src.headerReader).readShort();
		glyph.yMax = ((DataReader) src.headerReader).readShort();
		glyph.readData((DataReader) src.headerReader);

		// The value and data streams are read only when this glyph has them, so the stream
		// positions stay in step for the next glyph.
		if(glyph.hasGlyphData)
		{
			glyph.data = writeGlyphData(src);
		}

		return glyph;
	}

	/**
	 * Builds cubic segments through pts[start] to pts[start+count], with tangents taken from the
	 * neighbouring points and scaled by tension. Each segment puts its control points a third of
	 * the tangent away from its ends. pts[start+count] must exist because every segment reads the
	 * point after i.
	 */
	public static PathData createSmoothPath(long[] pts, int start, int count, float tension)
	{
		// count segments need 3·count+1 points, because consecutive segments share an end point.
		// For example, count 2 uses 7 entries.
		long[] curve = new long[count*3 + 1];
		int pos = 0;
		int next;

		for(int i = start; i < start + count; i = next)
		{
			long[] bezier = new long[4];

			int prev = i - 1;
			// At the first point there is no earlier neighbour, so the point itself is used in its
			// place.
			if(prev < 0)
			{
				prev = 0;
			}

			next = i + 1;

			int after = i + 2;
			// Past the end of the array, the segment's own end point stands in for the point after
			// it.
			if(after > pts.length - 1)
			{
				after = next;
			}

			long p0 = pts[i];
			long p1 = pts[next];

			long tangent0 = PointCodec.pack((Float.intBitsToFloat((int) pts[next]) - Float.intBitsToFloat((int) pts[prev]))*tension,
				(PointCodec.yOf(pts[next]) - PointCodec.yOf(pts[prev]))*tension);
			long tangent1 = PointCodec.pack((Float.intBitsToFloat((int) pts[after]) - Float.intBitsToFloat((int) pts[i]))*tension,
				(PointCodec.yOf(pts[after]) - PointCodec.yOf(pts[i]))*tension);

			long control0 = PointCodec.pack((Float.intBitsToFloat((int) p0)*3.0f + Float.intBitsToFloat((int) tangent0))/3.0f,
				(PointCodec.yOf(p0)*3.0f + PointCodec.yOf(tangent0))/3.0f);
			long control1 = PointCodec.pack((Float.intBitsToFloat((int) p1)*3.0f - Float.intBitsToFloat((int) tangent1))/3.0f,
				(PointCodec.yOf(p1)*3.0f - PointCodec.yOf(tangent1))/3.0f);

			bezier[0] = p0;
			bezier[1] = control0;
			bezier[2] = control1;
			bezier[3] = p1;

			curve[pos++] = bezier[0];
			curve[pos++] = bezier[1];
			curve[pos++] = bezier[2];
			// pos is not advanced here, so the next segment's start overwrites this end point, and
			// both values are the same point.
			curve[pos] = bezier[3];
		}

		return createPathFromPoints(curve);
	}

	/**
	 * Picks the stroke processor from the item's style. A dashed renderer is used when the dash
	 * conditions hold, a compound renderer when compoundType is non-zero, and a plain
	 * ItemProcessor otherwise. A null style or simplified options always give the plain one.
	 */
	public static ItemProcessorBase createStrokeRenderer(LayoutItem item, Options options)
	{
		ItemStyle style = item.style;

		if(style != null && !options.simplified)
		{
			boolean dashed = false;

			if(style.type != 1 && isDashPattern(style.dashPattern))
			{
				ItemStyle current = item.style;

				// Style type 1 and an all-solid pattern never dash. A real pattern still falls
				// back to the other renderers when both compoundType and dashCap are 2.
				if(current.compoundType != 2 || current.dashCap != 2)
				{
					dashed = true;
				}
			}

			if(dashed)
			{
				return new DashedStrokeNode(item, options);
			}

			if(item.style.compoundType != 0)
			{
				return new CompoundStrokeRenderer(item, options);
			}
		}

		return new ItemProcessor(item, options);
	}

	public static long centerPoint(Rectangle rect)
	{
		// Passes the height, a divisor of 2, y and the horizontal center x to PointHelper.make.
		return PointHelper.make(rect.height, 2.0f, rect.y, (rect.width/2.0f) + rect.x);
	}
	
	/**
	 * Counts the edges that the point's horizontal line crosses and reports inside on an odd
	 * count. The LongList is used when it is non-null. An empty polygon gives zero crossings and
	 * so false.
	 */
	public static boolean isPointInPolygon(long point, LongList corners, long[] pts)
	{
		int m = (corners != null? corners.size : pts.length);

		int count = 0;

		for(int a = 0, b = 0; a < m;)
		{
			// b runs one step ahead of a and wraps to 0, so the last edge closes back to the first
			// vertex.
			if(++b == m) b = 0;

			long point1 = (corners != null ? corners.get(a) : pts[a]);
			long point2 = (corners != null ? corners.get(b) : pts[b]);

			float diffX = Float.intBitsToFloat((int) point) - Float.intBitsToFloat((int) point1);
			float diffY = PointCodec.yOf(point) - PointCodec.yOf(point1);

			// The sign of the cross product tells which side of the edge the point is on. The
			// y-range test that follows depends on that side.
			boolean clockwise = diffY*(Float.intBitsToFloat((int) point2) - Float.intBitsToFloat((int) point1)) - diffX*(PointCodec.yOf(point2) - PointCodec.yOf(point1)) > 0;

			if(clockwise && (PointCodec.yOf(point1) < PointCodec.yOf(point) && (PartUtils.isBetween(PointCodec.yOf(point), PointCodec.yOf(point2))))
			|| !clockwise && (PointCodec.yOf(point2) < PointCodec.yOf(point) && PartUtils.isBetween(PointCodec.yOf(point), PointCodec.yOf(point1))))
			{
				count++;
			}

			a++;
		}

		return count%2 != 0;
	}

	/**
	 * Drops z and narrows x and y to float before testing the polygon in 2D.
	 */
	public static boolean isPointInside(Point3 point, Polyline polyline)
	{
		final long[] pts = new long[polyline.size()];

		for(int i = 0; i < polyline.size(); i++)
		{
			Point3 b = polyline.get(i);
			pts[i] = PointCodec.pack((float) b.x, (float) b.y);
		}

		return isPointInPolygon(PointCodec.pack((float) point.x, (float) point.y), null, pts);
	}

	/**
	 * True only for a MaskLayer with kernel size 1, stride 1 and padding 0.
	 */
	public static boolean isTrivialLayer(final Layer layer)
	{
		return (layer instanceof MaskLayer) &&
				(((MaskLayer) layer).kernelSize == 1) &&
				(layer.stride == 1) && (layer.padding == 0);
	}

	/**
	 * Returns null for a null or empty input. Otherwise it checks the header, skips the variable
	 * records and returns exactly fontDataSize bytes, with the XOR or decompression applied when
	 * the flags ask for it. Any mismatch throws IllegalStateException. The reader's source is
	 * closed in the finally block.
	 */
	public static byte[] readEotFontData(byte[] bs)
	{
		if(bs != null && bs.length != 0)
		{
			BinaryReader reader = new BinaryReader(new ByteSink(bs, true));

			try
			{
				// The first field, read as unsigned, must equal the whole buffer's length.
				if((reader.readInt() & 0xffffffffL) != reader.source.length())
				{
					throw new IllegalStateException("The EOT file is not valid.");
				}

				int fontDataSize = reader.readInt();
				int version = reader.readInt();
				int format = 65536;

				// Only the values 65536, 131073 and 131074 are accepted. The later format keeps
				// the matched value so the extra records below can be skipped.
				if(version != 65536)
				{
					switch(version)
					{
						case 131073:
							format = 131073;
							break;
						case 131074:
							format = 131074;
							break;
						default:
							format = 0;
							break;
					}
				}

				if(format == 0)
				{
					throw new IllegalStateException("Unsupported EOT version.");
				}

				int flags = reader.readInt();
				// Fixed-size header fields are stepped over, and then a magic short must match.
				reader.source.seek(reader.source.getPosition() + 18L);

				if(reader.readShort() != 20556)
				{
					throw new IllegalStateException("The EOT file is not valid.");
				}

				reader.source.seek(reader.source.getPosition() + 46L);

				// variable-length name records, each preceded by its size
				short familyNameSize = reader.readShort();
				// Each of the first three name records is skipped as its size plus two more bytes.
				// The fourth skips only its size.
				reader.source.seek(reader.source.getPosition() + ((familyNameSize & 0xffff) + 2));
				short styleNameSize = reader.readShort();
				reader.source.seek(reader.source.getPosition() + ((styleNameSize & 0xffff) + 2));
				short versionNameSize = reader.readShort();
				reader.source.seek(reader.source.getPosition() + ((versionNameSize & 0xffff) + 2));
				short fullNameSize = reader.readShort();
				reader.source.seek(reader.source.getPosition() + (fullNameSize & 0xffff));

				// 131073 adds a root string record, and 131074 adds a signature and a further
				// sized block after it.
				if(format == 131073 || format == 131074)
				{
					reader.source.seek(reader.source.getPosition() + 2L);
					short rootStringSize = reader.readShort();
					reader.source.seek(reader.source.getPosition() + (rootStringSize & 0xffff));

					if(format == 131074)
					{
						reader.source.seek(reader.source.getPosition() + 10L);
						short signatureSize = reader.readShort();
						reader.source.seek(reader.source.getPosition() + (signatureSize & 0xffff));
						reader.source.seek(reader.source.getPosition() + 4L);
						int eudcSize = reader.readInt();
						reader.source.seek(reader.source.getPosition() + (eudcSize & 0xffffffffL));
					}
				}

				long position = reader.source.getPosition();
				long dataSize = 0xffffffffL & fontDataSize;

				// The font data must run exactly to the end of the buffer, so the lengths of all
				// the skipped records are checked indirectly here.
				if(position + dataSize != reader.source.length())
				{
					throw new IllegalStateException("The EOT file is not valid.");
				}

				byte[] data = reader.readBytes((int) dataSize);

				// The XOR flag is applied before decompression, so compressed data is decoded
				// first and then decompressed.
				if(FontMath.hasFlag(flags, 268435456))
				{
					xorBytes(data);
				}

				return FontMath.hasFlag(flags, 4)? Bytes.decompress(data) : data;
			}
			finally
			{
				reader.source.close();
			}
		}

		return null;
	}

	public static boolean isClockwise(long[] points)
	{
		return isClockwisePolygon(null, points);
	}

	/**
	 * Maps a bit depth to a class: up to 8 bits gives 0, up to 16 gives 2 when signed and 1 when
	 * not, and anything larger gives 3. For example, 12 unsigned bits give 1.
	 */
	public static int depthClass(int bits, boolean signed)
	{
		return bits <= 8? 0 : bits <= 16? signed? 2 : 1 : 3;
	}

	/** Returns true when the pattern describes real dashes rather than a solid line. */
	public static boolean isDashPattern(float[] pattern)
	{
		// A null or empty pattern, or exactly {0, 1}, counts as solid.
		return pattern != null && pattern.length != 0 &&
				(pattern.length != 2 || pattern[0] != 0.0f || pattern[1] != 1.0f);
	}

	/**
	 * Plain Euclidean distance between two packed points.
	 */
	public static float pointDistance(long a, long b)
	{
		float diffX = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
		float diffY = PointCodec.yOf(a) - PointCodec.yOf(b);
		return (float) Math.sqrt(diffY*diffY + diffX*diffX);
	}

	public static boolean nearlyEqual(float a, float b)
	{
		// Strict tolerance: a difference of exactly 0.001 is not equal.
		return Math.abs(b - a) < 0.001f;
	}

	/**
	 * With swap, the x of one point is compared with the y of the other and the other way round.
	 * Both checks allow up to distance inclusive.
	 */
	public static boolean isSamePointWithin(long point1, long point2, boolean swap, double distance)
	{
		if(swap)
		{
			if(Math.abs(Float.intBitsToFloat((int) point1) - FontMath.yFloat(point2)) <= distance
					&& Math.abs(FontMath.yFloat(point1) - Float.intBitsToFloat((int) point2)) <= distance)
			{
				return true;
			}
		}
		else if(Math.abs(Float.intBitsToFloat((int) point1) - Float.intBitsToFloat((int) point2)) <= distance
				&& Math.abs(FontMath.yFloat(point1) - FontMath.yFloat(point2)) <= distance)
		{
			return true;
		}

		return false;
	}

	/**
	 * The axis-aligned box that holds the rectangle after rotation about its center. For a square
	 * turned 45 degrees, the box is √2 times wider.
	 */
	public static Rectangle rotatedBounds(Rectangle bounds, float degrees)
	{
		long[] rotatedPointList = rotatedRectPoints(bounds, degrees);

		return computeBounds(null, rotatedPointList);
	}

	/**
	 * LineInterp.lerp returns a two-point segment for each side, and the signs of offset give the
	 * two sides of the polyline. Each corner is where the offset segments before and after middle
	 * intersect. The result is the +offset corner followed by the −offset corner.
	 */
	public static long[] offsetJoinPoints(long left, long middle, long right, float offset)
	{
		long[] leftFirst = LineInterp.lerp(left, middle, offset);
		long[] leftSecond = LineInterp.lerp(middle, right, offset);
		long[] leftLine1 = LineInterp.lerp(left, middle, -offset);
		long[] leftLine2 = LineInterp.lerp(middle, right, -offset);

		long leftCorner;
		long rightCorner;

		// A zero-length first segment has no direction, so the corners come from the start of the
		// second segment's offset lines.
		if(PointCodec.isSamePoint(left, middle))
		{
			leftCorner = leftSecond[0];
			rightCorner = leftLine2[0];
		}
		else if(PointCodec.isSamePoint(middle, right))
		{
			leftCorner = leftFirst[1];
			rightCorner = leftLine1[1];
		}
		else
		{
			leftCorner = lineIntersection(leftFirst[0], leftFirst[1], leftSecond[0], leftSecond[1]);
			rightCorner = lineIntersection(leftLine1[0], leftLine1[1], leftLine2[0], leftLine2[1]);
		}

		return new long[] { leftCorner, rightCorner };
	}

	/**
	 * Moves endpoint a distance offset along the line toward controlPoint. For example, endpoint
	 * (0,0), control (3,4) and offset 5 give a slope of 4/3, thickX 3 and a shift of (3,4).
	 */
	public static long offsetCurveEndpoint(long endpoint, long controlPoint, float offset)
	{
		// Float division by zero gives infinity or NaN without throwing, and that value is never
		// used when the x difference is zero.
		float slope = (PointCodec.yOf(controlPoint) - PointCodec.yOf(endpoint))/(Float.intBitsToFloat((int) controlPoint) - Float.intBitsToFloat((int) endpoint));

		if(Float.intBitsToFloat((int) controlPoint) - Float.intBitsToFloat((int) endpoint) == 0)
		{
			// On a vertical line, only y moves, by offset times the sign of the y difference.
			return PointCodec.pack(Float.intBitsToFloat((int) endpoint), offset*DecimalMath.signOf(PointCodec.yOf(controlPoint) - PointCodec.yOf(endpoint)) + PointCodec.yOf(endpoint));
		}

		// Divides offset by √(slope²+1) to get the x part of a step of length offset along the
		// line.
		float thickX = offset/((float) Math.sqrt(slope*slope + 1));

		// The sign is flipped when the control point lies to the left, so the step still points
		// toward it.
		if(Float.intBitsToFloat((int) endpoint) > Float.intBitsToFloat((int) controlPoint))
		{
			thickX = -thickX;
		}

		return PointMath.offset(endpoint, slope*thickX, Float.intBitsToFloat((int) endpoint) + thickX);
	}

	/**
	 * Addition of bit polynomials is XOR, word by word over four longs, and z may be the same
	 * array as x or y.
	 */
	public static void gfAdd(long[] x, long[] y, long[] z)
	{
		z[0] = x[0] ^ y[0];
		z[1] = x[1] ^ y[1];
		z[2] = x[2] ^ y[2];
		z[3] = x[3] ^ y[3];
	}

	/**
	 * Carry-less multiply of two 57-bit values into r[off] and r[off+1]. T holds b times each
	 * 3-bit value 0 to 7. The loop consumes a in 9-bit steps at shifts 48, 39, … , 3, and the low
	 * 3 bits seed h0.
	 */
	public static void gfMulHalf(long a, long b, long r[], int off)
	{
		long[] T = new long[8];
		long h0, h1 = 0;

		T[1] = b;
		T[2] = T[1] << 1;
		T[3] = T[2] ^ b;
		T[4] = T[2] << 1;
		T[5] = T[4] ^ b;
		T[6] = T[3] << 1;
		T[7] = T[6] ^ b;

		h0 = T[(int)a & 0x7];
		for (int k = 48; k > 0; k -= 9)
		{
			int j = (int)(a >>> k);
			long g = T[j&0x7] ^ (T[(j>>>3)&0x7]) << 3;
			g ^= T[(j>>>6)&0x7] << 6;
			h0 ^= g << k;
			// g >>> -k is the same as g >>> (64 − k), so the bits that h0 ^= g << k drops go into
			// h1.
			h1 ^= g >>> -k;
		}
		// The low word keeps 57 bits. The rest and a correction term go into the high word. The
		// correction depends on bit 56 of b and on selected bits of a.
		r[off] = h0 & 0x01FFFFFFFFFFFFFFL;
		r[off + 1] = ((((a & 0x0100804020100800L) & ((b << 7) >> 63)) >>> 8) ^ h1) << 7 ^ h0 >>> 57;
	}

	public static void gfMultiply(long[] x, long[] y, long[] z)
	{
		// Splits each two-word input into 57-bit limbs: x0 is bits 0 to 56, and x1 is the 7
		// leftover bits of x[0] followed by x[1].
		long x0 = x[0], x1 = ((x0 >>> 57) ^ (x[1] << 7)) & 0x01FFFFFFFFFFFFFFL;
		x0 &= 0x01FFFFFFFFFFFFFFL;
		long y0 = y[0], y1 = ((y0 >>> 57) ^ (y[1] << 7)) & 0x01FFFFFFFFFFFFFFL;
		y0 &= 0x01FFFFFFFFFFFFFFL;

		long[] u = new long[6];
		// Three half products (low, high and the XOR of limbs) give the full product with one
		// multiply fewer than four.
		gfMulHalf(x0, y0, u, 0);
		gfMulHalf(x1, y1, u, 2);
		gfMulHalf(x0 ^ x1, y0 ^ y1, u, 4);

		long mid = u[1] ^ u[2];
		long low = u[0];
		long high = u[3];
		// XORing the low and high products out of the middle product leaves the cross terms.
		long t0 = u[4] ^ low ^ mid;
		long t1 = mid ^ (u[5] ^ high);

		// The product is stored back into four words, with the terms placed 57, 114 and 171 bits
		// up.
		z[0] = low ^ (t0 << 57);
		z[1] = (t0 >>> 7) ^ (t1 << 50);
		z[2] = (t1 >>> 14) ^ (high << 43);
		z[3] = high >>> 21;
	}

	/**
	 * Accumulates x·y into z without reducing it, so z holds four words.
	 */
	public static void gfMultiplyAdd(long[] x, long[] y, long[] z)
	{
		long[] t = new long[4];
		gfMultiply(x, y, t);
		gfAdd(z, t, z);
	}

	/**
	 * Squares by passing each input word to BitOps.interleave, which writes two output words per
	 * input. Reduction is left to the caller.
	 */
	public static void gfSquare(long[] x, long[] z)
	{
		BitOps.interleave(x[0], z, 0);
		BitOps.interleave(x[1], z, 2);
	}

	/**
	 * Squares then reduces, and repeats until n squarings are done. The check comes after the
	 * first reduce, so n of 0 or less still squares once. For example, n = 3 gives x^8.
	 */
	public static void gfSquareRepeated(long[] x, int n, long[] z)
	{
		long[] t = new long[4];
		gfSquare(x, t);
		for(;;)
		{
			gfReduce(t, z);
			if (--n <= 0)
			{
				return;
			}
			gfSquare(z, t);
		}
	}

	public static void gfSquareReduced(long[] x, long[] z)
	{
		long[] t = new long[4];
		gfSquare(x, t);
		gfReduce(t, z);
	}

	public static void gfMultiplyReduce(long[] x, long[] y, long[] z)
	{
		long[] t = new long[4];
		gfMultiply(x, y, t);
		gfReduce(t, z);
	}

	/**
	 * Folds a four-word product into two words. The high words are folded down with shifts of
	 * 40/49 and 15/24, and the bits from 113 up in word 1 are folded into bit positions 0 and 9 of
	 * word 0. The output keeps 49 bits in z[1], 113 bits in all.
	 */
	public static void gfReduce(long[] u, long[] z)
	{
		long h0 = u[0], h1 = u[1], h2 = u[2], h3 = u[3];
		h2 ^= (h3 >>> 40) ^ (h3 >>> 49);
		h1 ^= (h3 << 15) ^ (h3 << 24) ^ (h2 >>> 40) ^ (h2 >>> 49);
		h0 ^= (h2 << 15) ^ (h2 << 24);
		long h4 = h1 >>> 49;
		z[0] = h0 ^ h4 ^ (h4 << 9);
		z[1] = h1 & 0x01FFFFFFFFFFFFL;
	}

	/**
	 * Builds a field mask: bitCount[bit] ones shifted left by the sum of all later counts. For
	 * example, counts {5,6,5} with bit 1 give 0x3F << 5 = 0x7E0.
	 */
	public static int computeMask(int[] bitCount, int bit)
	{
		int mask = ((1 << bitCount[bit]) - 1);

		for(int i = bit + 1; i < bitCount.length; i++)
		{
			mask <<= bitCount[i];
		}

		return mask;
	}
	
	/**
	 * Combines the source mask into the target pixel by pixel, iterating src.data.length, so the
	 * target needs at least as many pixels. Both buffers are locked for the whole loop and
	 * unlocked after it. Each mode either writes a computed source pixel or keeps or replaces the
	 * destination pixel.
	 */
	public static void combineMasks(MaskImage source, MaskImage target, int mode)
	{
		PixelBuffer src = source.lockPixels();
		PixelBuffer dest = target.lockPixels();

		for(int i = 0; i < src.data.length; i++)
		{
			byte srcAlpha = src.alpha(i);
			byte srcRed = src.red(i);
			byte srcGreen = src.green(i);
			byte srcBlue = src.blue(i);

			byte destAlpha = dest.alpha(i);
			byte destRed = dest.red(i);
			byte destGreen = dest.green(i);
			byte destBlue = dest.blue(i);

			// A fully transparent destination pixel is treated as white for every mode below.
			if(destAlpha == 0)
			{
				destRed = -1;
				destGreen = -1;
				destBlue = -1;
			}

			// true writes the combined source pixel, false keeps the destination pixel
			boolean useSource;

			switch(mode)
			{
				// Clears from the source every bit that is set in the destination, in all four
				// channels.
				case 4457256:
					srcRed = (byte) (srcRed & 0xff & ~(destRed & 0xff));
					srcGreen = (byte) (srcGreen & 0xff & ~(destGreen & 0xff));
					srcBlue = (byte) (srcBlue & 0xff & ~(destBlue & 0xff));
					srcAlpha = (byte) (srcAlpha & 0xff & ~(destAlpha & 0xff));
					useSource = true;
					break;
				case 6684742:
					// Opaque black in the source keeps the destination, and opaque black in the
					// destination takes the source. Otherwise the colour channels are XORed and
					// the alphas ORed.
					if(isAlphaMaskPixel(srcAlpha, srcRed, srcGreen, srcBlue))
					{
						useSource = false;
						break;
					}

					if(isAlphaMaskPixel(destAlpha, destRed, destGreen, destBlue))
					{
						useSource = true;
						break;
					}

					if(destAlpha == 0)
					{
						destAlpha = -1;
					}

					srcRed = (byte) (srcRed & 0xff ^ destRed & 0xff);
					srcGreen = (byte) (srcGreen & 0xff ^ destGreen & 0xff);
					srcBlue = (byte) (srcBlue & 0xff ^ destBlue & 0xff);
					srcAlpha = (byte) (srcAlpha & 0xff | destAlpha & 0xff);
					useSource = true;
					break;
				case 8913094:
					// Opaque black on either side forces opaque black, and all-ones on either side
					// yields the other pixel. Otherwise the colours are ANDed and the alphas ORed.
					if(isAlphaMaskPixel(srcAlpha, srcRed, srcGreen, srcBlue) || isAlphaMaskPixel(destAlpha, destRed, destGreen, destBlue))
					{
						destAlpha = -1;
						destRed = 0;
						destGreen = 0;
						destBlue = 0;
						useSource = false;
						break;
					}

					if(isAllOnes(srcAlpha, srcRed, srcGreen, srcBlue))
					{
						useSource = false;
						break;
					}

					if(isAllOnes(destAlpha, destRed, destGreen, destBlue))
					{
						useSource = true;
						break;
					}

					srcRed = (byte) (srcRed & 0xff & (destRed & 0xff));
					srcGreen = (byte) (srcGreen & 0xff & (destGreen & 0xff));
					srcBlue = (byte) (srcBlue & 0xff & (destBlue & 0xff));
					srcAlpha = (byte) (srcAlpha & 0xff | destAlpha & 0xff);
					useSource = true;
					break;
				case 12255782:
				{
					int red = srcRed & 0xff;

					// A white source pixel becomes transparent before the colours are inverted and
					// ORed with the destination.
					if(red == 255 && (srcGreen & 0xff) == 255 && (srcBlue & 0xff) == 255)
					{
						srcAlpha = 0;
					}

					srcRed = (byte) (~red | destRed & 0xff);
					srcGreen = (byte) (~(srcGreen & 0xff) | destGreen & 0xff);
					srcBlue = (byte) (~(srcBlue & 0xff) | destBlue & 0xff);
					srcAlpha = (byte) (srcAlpha & 0xff | destAlpha & 0xff);
					useSource = true;
					break;
				}
				case 15597702:
					// An opaque black source over a transparent destination keeps the destination,
					// which is already white. Any other pair is ORed channel by channel.
					if(isAlphaMaskPixel(srcAlpha, srcRed, srcGreen, srcBlue) && destAlpha == 0)
					{
						useSource = false;
						break;
					}

					srcRed = (byte) (srcRed & 0xff | destRed & 0xff);
					srcGreen = (byte) (srcGreen & 0xff | destGreen & 0xff);
					srcBlue = (byte) (srcBlue & 0xff | destBlue & 0xff);
					srcAlpha = (byte) (srcAlpha & 0xff | destAlpha & 0xff);
					useSource = true;
					break;
				default:
					// An unknown mode writes transparent white.
					destAlpha = 0;
					destRed = -1;
					destGreen = -1;
					destBlue = -1;
					useSource = false;
			}

			if(useSource)
			{
				dest.setPixel(i, srcAlpha, srcRed, srcGreen, srcBlue);
			}
			else
			{
				dest.setPixel(i, destAlpha, destRed, destGreen, destBlue);
			}
		}

		src.unlock();
		dest.unlock();
	}

	/**
	 * True only when all four channels are 255.
	 */
	public static boolean isAllOnes(byte alpha, byte red, byte green, byte blue)
	{
		return (alpha & 0xff) == 255 && (red & 0xff) == 255 && (green & 0xff) == 255 &&
				(blue & 0xff) == 255;
	}

	/**
	 * True only for opaque black: alpha 255 and all colour channels 0.
	 */
	public static boolean isAlphaMaskPixel(byte alpha, byte red, byte green, byte blue)
	{
		return (alpha & 0xff) == 255 && red == 0 && green == 0 &&
				blue == 0;
	}

	/**
	 * Encodes a value in the packed-count forms. Below 253 it takes one byte, 253 to 508 takes 255
	 * plus value−253, 509 to 761 takes 254 plus value−506, and above 761 takes 253 plus a
	 * zigzagged short. For example, 600 is written as 254, 94.
	 */
	public static void writeGlyphIndex(int value, GlyphWriter dataBuilder)
	{
		if(value >= 253)
		{
			if(value <= 508)
			{
				dataBuilder.writeByte((byte) 255);
				value -= 253;
			}
			else
			{
				if(value > 761)
				{
					dataBuilder.writeByte((byte) 253);
					dataBuilder.out.writeShort(FontMath.zigzag((short) value));
					return;
				}

				dataBuilder.writeByte((byte) 254);
				value -= 506;
			}
		}

		dataBuilder.writeByte((byte) value);
	}

	/**
	 * Rebuilds the glyf and loca tables from the encoded glyph streams and
	 * stores the loca offset format in the header.
	 */
	public static void rebuildGlyfTables(FontFile font, byte[] glyf, byte[] loca, byte[] meshData, HeadTable header)
	{
		byte[] newLoca, newGlyf;
		// Offsets start out in the short format until one turns out odd or too large.
		boolean shortMode = true;

		ByteSink source = new ByteSink(glyf, true);
		ByteSink locaSource = new ByteSink(loca, true);
		ByteSink meshSource = new ByteSink(meshData, true);

		try
		{
			// One reader holds the three input streams together, and readGlyph draws from them in
			// turn as it walks the glyphs.
			final BspNode src = new BspNode(source, locaSource, meshSource, 13);
			ByteSink glyfSink = new ByteSink(0);

			try
			{
				final GlyphWriter glyfWriter = new GlyphWriter(glyfSink, 0);
				final IntList glyphOffsetList = IntList.create();

				// One glyph is read per pass until the glyf input is used up. Each pass records
				// where that glyph starts in the output.
				while(source.getPosition() < source.length())
				{
					glyphOffsetList.add((int) glyfSink.getPosition());

					final GlyphData glyph = readGlyph(src);

					if(!glyph.isEmpty())
					{
						// An empty glyph writes no bytes, so its offset matches the next glyph's.
						glyph.write(glyfWriter);
					}

					// Padding each glyph to 4 bytes keeps the next offset aligned.
					Bytes.pad(glyfSink, 4);
				}

				// The final end offset gives loca one more entry than there are glyphs.
				glyphOffsetList.add((int) glyfSink.getPosition());

				int maxNum = 0;

				for(int i = 0; i < glyphOffsetList.size; i++)
				{
					// The short format stores offsets halved, so any odd offset forces the long
					// format.
					if((glyphOffsetList.get(i)%2) != 0)
					{
						shortMode = false;
						break;
					}

					maxNum = Math.max(maxNum, glyphOffsetList.get(i));
				}

				// Halved offsets must fit in an unsigned 16-bit value. For example, an end offset
				// of 140000 exceeds 131070 and forces the long format.
				if(maxNum > 65535*2)
				{
					shortMode = false;
				}

				// 0 selects halved 16-bit offsets, 1 full 32-bit offsets
				header.indexToLocFormat = (short) (shortMode? 0 : 1);

				newGlyf = glyfSink.toByteArray();

				font.tables.addTable("glyf", newGlyf);

				ByteSink locaSink = new ByteSink(0);
				final BspNode locaWriter = new BspNode(locaSink, 17);

				for(int i = 0; i < glyphOffsetList.size; i++)
				{
					int val = glyphOffsetList.get(i);

					if(shortMode)
					{
						// In short mode each offset is halved before encoding, so an offset of
						// 4096 is stored as 2048.
						locaWriter.writeShort(FontMath.encodeShort((short) (val/2)));
					}
					else
					{
						locaWriter.writeInt(FontMath.encodeInt(val));
					}
				}

				try
				{
					newLoca = locaSink.toByteArray();
				}
				finally
				{
					locaSink.close();
				}

				font.tables.addTable("loca", newLoca);
			}
			finally
			{
				glyfSink.close();
			}
		}
		finally
		{
			source.close();
			locaSource.close();
			meshSource.close();
		}
	}

	/** Undoes the 0x50 XOR applied to obfuscated font data. */
	public static void xorBytes(byte[] data)
	{
		for(int i = 0; i < data.length; i++)
		{
			// Applying XOR twice with the same byte gives the input back, so one routine both
			// encodes and decodes, in place.
			data[i] = (byte) ((data[i]&0xFF) ^ 0x50);
		}
	}

	public static boolean isPartialBlock(final int blockType)
	{
		// True when either of the two low bits is set and bit 2 is clear. For example, 1 gives
		// true and 5 gives false.
		return ((blockType&3) != 0) && ((blockType&4) == 0);
	}

	/**
	 * Copies the bytes into shorts, reading each byte as unsigned.
	 */
	public static short[] toShortArrayUnsigned(byte[] src)
	{
		byte val;
		final short[] dst = new short[src.length];

		for(int i = 0; i < src.length; i++)
		{
			val = src[i];
			// Masking with 0xFF makes -1 become 255 rather than staying -1.
			dst[i] = (short) (val&0xFF);
		}

		return dst;
	}

	public static byte[][] toByteArray2D(short[][] src)
	{
		// Sizes every row from src[0], so the input must be rectangular with at least one row.
		// Narrowing keeps the low 8 bits.
		final byte[][] dst = new byte[src.length][src[0].length];

		for(int i = 0; i < src.length; i++)
		{
			for(int j = 0; j < src[0].length; j++)
			{
				dst[i][j] = (byte) src[i][j];
			}
		}

		return dst;
	}

	public static short[][] toShortArray2D(byte[][] src)
	{
		// Reverses toByteArray2D, reading each byte as unsigned, with the same rectangular shape
		// taken from src[0].
		final short[][] dst = new short[src.length][src[0].length];

		for(int i = 0; i < src.length; i++)
		{
			for(int j = 0; j < src[0].length; j++)
			{
				dst[i][j] = (short) (src[i][j]&0xFF);
			}
		}

		return dst;
	}

	public static byte[][][] toByteArray3D(short[][][] src)
	{
		// All dimensions come from src[0] and src[0][0], so the three-level array must be
		// rectangular and non-empty.
		final byte[][][] dst = new byte[src.length][src[0].length][src[0][0].length];

		for(int i = 0; i < src.length; i++)
		{
			for(int j = 0; j < src[0].length; j++)
			{
				for(int k = 0; k < src[0][0].length; k++)
				{
					dst[i][j][k] = (byte) src[i][j][k];
				}
			}
		}

		return dst;
	}

	public static short[][][] toShortArray3D(byte[][][] src)
	{
		final short[][][] dst = new short[src.length][src[0].length][src[0][0].length];

		for(int i = 0; i < src.length; i++)
		{
			for(int j = 0; j < src[0].length; j++)
			{
				for(int k = 0; k < src[0][0].length; k++)
				{
					dst[i][j][k] = (short) (src[i][j][k]&0xFF);
				}
			}
		}

		return dst;
	}

	public static boolean arrayEquals(short[] a, short[] b)
	{
		if(a.length != b.length) return false;

		boolean equal = true;

		// Checks every element without stopping early and ANDs the results, after the lengths have
		// been compared.
		for(int i = a.length - 1; i >= 0; i--)
		{
			equal &= (a[i] == b[i]);
		}

		return equal;
	}

	public static boolean arrayEquals2D(short[][] a, short[][] b)
	{
		// The lengths are compared at each level, so rows of different lengths compare as not
		// equal.
		if(a.length != b.length) return false;

		boolean equal = true;

		for(int i = a.length - 1; i >= 0; i--)
		{
			equal &= arrayEquals(a[i], b[i]);
		}

		return equal;
	}

	public static boolean arrayEquals3D(short[][][] a, short[][][] b)
	{
		if(a.length != b.length) return false;

		boolean equal = true;

		for(int i = a.length - 1; i >= 0; i--)
		{
			equal &= arrayEquals2D(a[i], b[i]);
		}

		return equal;
	}

	public static Paint createTextPaint(String fontFamily, float fontSize, int fontStyle)
	{
		// The typeface is resolved from the family name and style, and both are set on a new
		// Paint.
		final Typeface typeface = Typeface.create(fontFamily, fontStyle);
		final Paint p = new Paint();
		p.setTypeface(typeface);
		p.setTextSize(fontSize);
		return p;
	}

	public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle)
	{
		// Builds a US pattern from the two styles, with the date part ending in a space. For
		// example, MEDIUM and SHORT give "MMM d, yyyy h:mm a". An unknown style throws
		// IllegalArgumentException.
		final StringBuilder fmt = new StringBuilder();

		switch(dateStyle)
		{
			case DateFormat.FULL:
				fmt.append("EEEE, MMMM d, yyyy ");
				break;

			case DateFormat.LONG:
				fmt.append("MMMM d, yyyy ");
				break;

			case DateFormat.MEDIUM:
				fmt.append("MMM d, yyyy ");
				break;

			case DateFormat.SHORT:
				fmt.append("M/d/yy ");
				break;

			default:
				throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
		}

		switch(timeStyle)
		{
			// FULL and LONG share the time pattern with a zone, and only the date part tells them
			// apart.
			case DateFormat.FULL:
			case DateFormat.LONG:
				fmt.append("h:mm:ss a z");
				break;

			case DateFormat.MEDIUM:
				fmt.append("h:mm:ss a");
				break;

			case DateFormat.SHORT:
				fmt.append("h:mm a");
				break;

			default:
				throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
		}

		return new SimpleDateFormat(fmt.toString(), Locale.US);
	}

	public static int sumDimensions(final Layer layer)
	{
		int sz = 0;

		// Returns the sum, not the product, of the layer's dimensions. For example, {3,4} gives 7.
		for(int dim: layer.dims())
		{
			sz += dim;
		}

		return sz;
	}

	public static boolean isUniform(final Layer layer)
	{
		// Needs at least one dimension. A single dimension is always uniform.
		final int[] dims = layer.dims();
		final int first = dims[0];

		for(int i = 1, l = dims.length; i < l; i++)
		{
			if(dims[i] != first)
			{
				return false;
			}
		}

		return true;
	}

	public static byte[] toByteArray(short[] src)
	{
		final byte[] dst = new byte[src.length];

		for(int i = 0; i < src.length; i++)
		{
			// Keeps only the low 8 bits, so 300 becomes 44.
			dst[i] = (byte) src[i];
		}

		return dst;
	}

	public static boolean isExternalStorageAvailable()
	{
		// Both mounted and read-only mounted count as available, as long as a storage directory is
		// reported.
		String str = Environment.getExternalStorageState();

		return str != null && str.length() > 0
				&& (str.equals(Environment.MEDIA_MOUNTED) || str.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
				&& Environment.getExternalStorageDirectory() != null;
	}

	public static boolean isNear(long a, long b)
	{
		final float maxDistance = 0.001f;

		// Same strict 0.001 tolerance as nearlyEqual, applied to the distance between two points.
		return pointDistance(a, b) < maxDistance;
	}

	/**
	 * Approximates arc length with 10 straight chords at t = 0.1, 0.2, … , 1. Tight curves come
	 * out slightly short.
	 */
	public static double curveLength(long StartPoint, long ControlPoint, long ControlPoint2, long EndPoint)
	{
		double totalLength = 0;
		long lastPoint = cubicBezierPoint(StartPoint, ControlPoint, ControlPoint2, EndPoint, 0);

		for(int step = 1; step <= 10; step++)
		{
			float t = step/10f;
			long thisPoint = cubicBezierPoint(StartPoint, ControlPoint, ControlPoint2, EndPoint, t);
			double diffX = Math.pow(Float.intBitsToFloat((int) lastPoint) - Float.intBitsToFloat((int) thisPoint), 2);
			double diffY = Math.pow(PointCodec.yOf(lastPoint) - PointCodec.yOf(thisPoint), 2);
			totalLength += Math.sqrt(diffY + diffX);
			lastPoint = thisPoint;
		}

		return totalLength;
	}

	/**
	 * Evaluates the cubic Bernstein form (1−t)³P0 + 3t(1−t)²P1 + 3t²(1−t)P2 + t³P3 for x and then
	 * y in double, then narrows to float. At t=0 it gives lastPoint and at t=1 thisPoint.
	 */
	public static long cubicBezierPoint(long lastPoint, long controlPoint, long controlPoint2, long thisPoint, float t)
	{
		double u = 1 - t;
		double uu = Math.pow(u, 2);
		double uc = Math.pow(u, 3);
		double tt = Math.pow(t, 2);
		double tc = Math.pow(t, 3);
		double weight1 = t*3.0f*uu;
		double weight2 = tt*3*u;
		double countSum = Float.intBitsToFloat((int) lastPoint)*uc;
		countSum = Float.intBitsToFloat((int) controlPoint)*weight1 + countSum;
		countSum = Float.intBitsToFloat((int) controlPoint2)*weight2 + countSum;
		float x = (float) (Float.intBitsToFloat((int) thisPoint)*tc + countSum);
		countSum = PointCodec.yOf(lastPoint)*uc;
		countSum = weight1*PointCodec.yOf(controlPoint) + countSum;
		countSum = weight2*PointCodec.yOf(controlPoint2) + countSum;
		float y = (float) (tc*PointCodec.yOf(thisPoint) + countSum);

		return PointCodec.pack(x, y);
	}

	/**
	 * Adds the two points component by component.
	 */
	public static long addPoints(long point1, long point2)
	{
		float X = Float.intBitsToFloat((int) point1);
		X += Float.intBitsToFloat((int) point2);
		float Y = PointCodec.yOf(point1);
		Y += FontMath.yFloat(point2);

		return PointCodec.pack(X, Y);
	}

	public static final boolean equalsIgnoreCase(char c1, char c2, boolean ignoreCase)
	{
		// Identical chars match at once. With ignoreCase, the upper-case forms are compared and
		// then the lower case of those upper-case forms, so pairs that match only in lower case
		// still count as equal.
		if(c1 == c2)
		{
			return true;
		}
		else if(ignoreCase)
		{
			char c1u = Character.toUpperCase(c1);
			char c2u = Character.toUpperCase(c2);

			if(c1u == c2u || Character.toLowerCase(c1u) == Character.toLowerCase(c2u))
			{
				return true;
			}
		}

		return false;
	}

	public static <T> boolean listsEqual(ArrayList<T> list1, ArrayList<T> list2)
	{
		int size1 = list1.size();
		int size2 = list2.size();
		boolean equal = true;

		if(size1 != size2)
		{
			return false;
		}

		// Compares elements with Objects.equals, so two nulls in the same place match. The loop
		// stops at the first mismatch.
		for(int i = 0; i < list1.size(); i++)
		{
			if(!(equal &= (Objects.equals(list1.get(i), list2.get(i)))))
			{
				break;
			}
		}

		return equal;
	}

	public static final boolean isWhitespaceOrSpace(char cp)
	{
		// Counts a char as space when either check accepts it, which includes no-break spaces that
		// isWhitespace rejects.
		return Character.isWhitespace(cp) || Character.isSpaceChar(cp);
	}

	public static int compareDoubles(double val1, double val2)
	{
		// Orders NaN below every number and equal to another NaN. For example, (NaN, 1.0) gives -1
		// and (1.0, NaN) gives 1. -0.0 and 0.0 compare as equal through the == check.
		if(val1 < val2)
		{
			return -1;
		}
		else if(val1 > val2)
		{
			return 1;
		}

		if(val1 == val2)
		{
			return 0;
		}

		// Reached only when at least one value is NaN, since every ordered pair has already
		// returned.
		if(Double.isNaN(val1))
		{
			if(Double.isNaN(val2))
			{
				return 0;
			}

			return -1;
		}

		return 1;
	}

	public static String getLineEndSizeName(int lineEndSize)
	{
		// Values 0 to 2 map to their size names. Any other value falls through to a message string
		// rather than throwing.
		switch(lineEndSize)
		{
			case 0:
			{
				return "Small";
			}
			case 1:
			{
				return "Medium";
			}
			case 2:
			{
				return "Large";
			}
			default:
			{
			}
		}

		return "Unknown DrLineEndSize value.";
	}


	// x and y + height / divisor, packed
	public static long middlePoint(float height, float divisor, float y, float x)
	{
		// Adds height divided by divisor to y. For example, height 10 with divisor 2 moves y down
		// by 5.
		return geometry.PointMath.pack(x, y + height / divisor);
	}
}
