/*
 * RasterizingVisitor runs over small PartList trees with Robolectric's native graphics. Given a
 * RenderContext, it copies a group into a page sink and folds each transform into point
 * coordinates and clip paths. With rasterize set, an item with a rotated region fill becomes a
 * bitmap RenderNode; without it, the item stays and one log entry is added. The no-argument
 * visitor rewrites the group itself, expanding compound and arrow-ended lines.
 */
package app.util;

import static app.util.NodeBuilderTest.matrix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import geometry.PointMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RasterizingVisitorTest
{
	/**
	 * Returns the packed points of the first segment of the item's first figure, cast as a
	 * polyline.
	 */
	private static long[] points( LayoutItem item )
	{
		return ( (PolylineSegment) item.outline.figures.get( 0 ).segments.get( 0 ) ).points.toArray();
	}

	@Test
	public void flattensGroupsIntoPageSpace()
	{
		// A height of 30000 is chosen so that scaling by 2 plus the group's offset goes past the
		// 32767 limit the copy is clamped to.
		LayoutItem item = LayoutItem.fromRect( new Rectangle( 0, 0, 5, 30000 ) );
		item.matrix = matrix( 2, 0, 0 );
		Use use = new Use();
		use.matrix = matrix( 1, 1, 1 );
		PartList group = new PartList();
		// Per the results below, the group moves its content by (10, 20), and its clip is a 4 by 4
		// square.
		group.transform = matrix( 1, 10, 20 );
		group.clip = PathData.ofRect( new Rectangle( 0, 0, 4, 4 ) );
		group.add( item );
		group.add( use );

		RasterizingVisitor visitor = new RasterizingVisitor( new RenderContext( new HtmlOptions(), null ) );
		group.accept( visitor );

		PartList page = visitor.peekSink();
		PartList copy = (PartList) page.items.get( 0 );
		// The clip's first point (0, 0) is moved by the group's offset to (10, 20).
		assertEquals( PointMath.pack( 10, 20 ), ( (PolylineSegment) copy.clip.figures.get( 0 ).segments.get( 0 ) ).points.get( 0 ) );
		LayoutItem placed = (LayoutItem) copy.items.get( 0 );
		// The item's own matrix is folded into its points, so the copy carries none.
		assertNull( placed.matrix );
		// (5, 30000) scaled by 2 and moved: y 60020 is clamped to 32767
		assertEquals( PointMath.pack( 20, 32767 ), points( placed )[2] );
		// The original item keeps its points, so the visitor worked on a copy.
		assertEquals( PointMath.pack( 5, 30000 ), points( item )[2] );
		Use placedUse = (Use) copy.items.get( 1 );
		// The Use keeps a matrix, now its own offset (1, 1) plus the group's (10, 20).
		assertEquals( 11, placedUse.matrix.dx, 0 );
		assertEquals( 21, placedUse.matrix.dy, 0 );
		// After the group is done only one matrix is left on the stack, so each push was popped.
		assertEquals( 1, visitor.matrixStack.size() );
	}

	@Test
	public void rasterizesRotatedRegionFill()
	{
		LayoutItem item = LayoutItem.fromRect( new Rectangle( 10, 10, 20, 10 ) );
		// A border of width 2 around a 20 by 10 rectangle whose origin is (10, 10).
		item.border = new PartBorder( new ColorValue( 255, 255, 0, 0 ), 2 );
		RegionValue fill = new RegionValue( "tile" );
		// A rotated tile fill; with rasterize on, the item is expected to come back as an image.
		fill.region.rotate( 30, 0 );
		item.fill = fill;
		PartList group = new PartList();
		group.add( item );

		RenderContext context = new RenderContext( new HtmlOptions(), null );
		context.rasterize = true;
		RasterizingVisitor visitor = new RasterizingVisitor( context );
		group.accept( visitor );
		// The page copy of the group holds a clip group, which holds the image.
		PartList clipGroup = (PartList) ( (PartList) visitor.peekSink().items.get( 0 ) ).items.get( 0 );
		RenderNode image = (RenderNode) clipGroup.items.get( 0 );
		// image.width holds pack(10, 10), the rectangle's origin.
		assertEquals( PointMath.pack( 10, 10 ), image.width );
		Bitmap bitmap = BitmapFactory.decodeByteArray( image.data, 0, image.data.length );
		// The bitmap has the rectangle's 20 by 10 size.
		assertEquals( 20, bitmap.getWidth() );
		assertEquals( 10, bitmap.getHeight() );
		// the red border on the left edge, and (one pixel a point) on the bottom-right corner too
		assertTrue( bitmap.getPixel( 0, 5 ) != 0 );
		assertTrue( bitmap.getPixel( 19, 9 ) != 0 );
		// The clip path also starts at the rectangle's origin.
		assertEquals( PointMath.pack( 10, 10 ), ( (PolylineSegment) clipGroup.clip.figures.get( 0 ).segments.get( 0 ) ).points.get( 0 ) );

		// Without rasterizing the item is kept and a warning logged.
		context = new RenderContext( new HtmlOptions(), null );
		visitor = new RasterizingVisitor( context );
		group.accept( visitor );
		// The LayoutItem itself reaches the page copy.
		assertTrue( ( (PartList) visitor.peekSink().items.get( 0 ) ).items.get( 0 ) instanceof LayoutItem );
		assertEquals( 1, context.log.entries.size() );
	}

	@Test
	public void expandsItemsIntoTheirLines()
	{
		LayoutItem compound = LayoutItem.fromRect( new Rectangle( 0, 0, 10, 10 ) );
		compound.style = new ItemStyle();
		// Compound type 1 with a border width of 3 is expected to give way to two lines of width
		// 1.
		compound.style.compoundType = 1;
		compound.border = new PartBorder( ColorValue.DEFAULT, 3 );
		LayoutItem dashed = LayoutItem.fromRect( new Rectangle( 0, 0, 10, 10 ) );
		dashed.style = new ItemStyle();
		// With the dash pattern {2, 1}, the item stays in place as the same object.
		dashed.style.dashPattern = new float[] { 2, 1 };
		dashed.border = new PartBorder( ColorValue.DEFAULT, 1 );
		// An open line whose pen ends in an arrow anchor keeps itself and gets its arrowhead; an item
		// with no style stays alone.
		PolylineSegment segment = new PolylineSegment();
		segment.points.add( PointMath.pack( 0, 0 ) );
		segment.points.add( PointMath.pack( 10, 0 ) );
		PathMarker figure = new PathMarker();
		figure.segments.add( segment );
		LayoutItem line = new LayoutItem( new PathData() );
		line.outline.figures.add( figure );
		line.style = new ItemStyle();
		line.border = new PartBorder( ColorValue.DEFAULT, 1 );
		line.border.endCap = 0x14;
		LayoutItem plain = LayoutItem.fromRect( new Rectangle( 0, 0, 10, 10 ) );
		PartList group = new PartList();
		group.add( compound );
		group.add( dashed );
		group.add( line );
		group.add( plain );

		// The no-argument visitor rewrites the group's own item list instead of filling a sink.
		group.accept( new RasterizingVisitor() );

		// Six items: two lines from the compound, then dashed, line, the arrowhead added after it,
		// and plain.
		assertEquals( 6, group.items.size() );
		assertEquals( 1, ( (LayoutItem) group.items.get( 0 ) ).border.width, 0.001 );
		assertEquals( 1, ( (LayoutItem) group.items.get( 1 ) ).border.width, 0.001 );
		assertSame( dashed, group.items.get( 2 ) );
		assertSame( line, group.items.get( 3 ) );
		// The added arrowhead is a closed figure, right after its line.
		assertTrue( ( (LayoutItem) group.items.get( 4 ) ).outline.figures.get( 0 ).closed );
		assertSame( plain, group.items.get( 5 ) );
		assertFalse( group.items.contains( compound ) );
	}
}
