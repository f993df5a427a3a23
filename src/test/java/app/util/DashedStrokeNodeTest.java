/*
 * Gives a line item a 2-wide border with cap, join and dashes, then runs DashedStrokeNode.process
 * on another item whose owner is an empty PartList. When enabled, the node appends one
 * DashedStroke to that owner carrying the line's cap, join, dash array and colour and the given
 * list as its targets, and it leaves the list empty. When disabled, it adds the item to the list
 * and leaves the owner's items unchanged.
 */
package app.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class DashedStrokeNodeTest
{
	@Test
	public void enabledHandsItsOwnerADashedStrokeOverTheOthers()
	{
		LayoutItem line = new LayoutItem( new PathData() );
		line.border = new PartBorder( ColorValue.DEFAULT, 2 );
		line.border.cap = 1;
		line.border.join = 2;
		line.border.dashes = new float[] { 3, 1 };
		DashedStrokeNode node = new DashedStrokeNode( line, new Options( null, true, false, false ) );

		LayoutItem c = new LayoutItem( new PathData() );
		c.owner = new PartList();
		ArrayList<LayoutItem> others = new ArrayList<>();
		node.process( others, c );
		assertTrue( others.isEmpty() );
		DashedStroke stroke = (DashedStroke) c.owner.items.get( 0 );
		assertEquals( 1, stroke.lineCap );
		assertEquals( 2, stroke.lineJoin );
		assertSame( line.border.dashes, stroke.dashArray );
		assertSame( others, stroke.targets );
		assertSame( ColorValue.DEFAULT, stroke.border.color );
		// The stroke's width is 1 even though the line's border is 2.
		assertEquals( 1.0f, stroke.border.width, 0 );

		new DashedStrokeNode( line, new Options( null, false, false, false ) ).process( others, c );
		assertSame( c, others.get( 0 ) );
		assertEquals( 1, c.owner.items.size() );
	}
}
