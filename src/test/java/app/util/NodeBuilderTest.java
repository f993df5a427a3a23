package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.oaid.VivoOaidProvider;
import deviceid.TypeCodeMapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import org.junit.Test;

/**
 * NodeBuilder visits a PartList tree and emits groups whose points have every enclosing matrix
 * applied. It pushes a frame when a group starts and pops it when the group ends. tree() builds a
 * root translated by (10,20) holding a point at (1,2) and an inner group, scaled by 2, holding a
 * point at (1,1). Clip is an Element whose visit does nothing, used only as a clip marker.
 */
public class NodeBuilderTest
{
	static class Clip extends Element
	{
		@Override
		public void visit( VivoOaidProvider visitor )
		{
		}
	}

	static Matrix matrix( float scale, float dx, float dy )
	{
		Matrix m = new Matrix();
		m.m11 = m.m22 = scale;
		m.dx = dx;
		m.dy = dy;
		return m;
	}

	private static PartList tree()
	{
		PartList inner = new PartList();
		inner.matrix = matrix( 2, 0, 0 );
		inner.add( new PointShape( 1, 1, 5, 5 ) );
		PartList root = new PartList();
		root.matrix = matrix( 1, 10, 20 );
		root.add( new PointShape( 1, 2, 5, 5 ) );
		root.add( inner );
		return root;
	}

	@Test
	public void flattensTreeIntoAccumulatedTransforms()
	{
		NodeBuilder b = new NodeBuilder( 1 );
		PartList root = tree();
		Use use = new Use();
		use.matrix = matrix( 3, 0, 0 );
		use.clip = new Clip();
		root.add( use );
		root.accept( b );

		PartList out = (PartList) ( (Stack) b.nodeStack ).get( 0 );
		PartList group = (PartList) out.items.get( 0 );
		PointShape p = (PointShape) group.items.get( 0 );
		// (1,2) + (10,20) = (11,22); the point's width of 5 is left unscaled.
		assertEquals( 11f, p.x, 0 );
		assertEquals( 22f, p.y, 0 );
		assertEquals( 5f, p.width, 0 );
		PointShape q = (PointShape) ( (PartList) group.items.get( 1 ) ).items.get( 0 );
		// The inner scale turns (1,1) into (2,2), and the root translation then gives (12,22).
		assertEquals( 12f, q.x, 0 );
		assertEquals( 22f, q.y, 0 );
		// a clipped use moves into a group carrying its clip, with the full transform
		PartList clipGroup = (PartList) group.items.get( 2 );
		Use placed = (Use) clipGroup.items.get( 0 );
		assertNull( placed.clip );
		// The use's own scale 3 is combined with the root's translation (10,20), giving m11 3 and
		// dx 10.
		assertEquals( 3f, placed.matrix.m11, 0 );
		assertEquals( 10f, placed.matrix.dx, 0 );
		assertEquals( 3f, clipGroup.element.matrix.m11, 0 );
		assertNull( use.clip.matrix );
		// every frame pushed was popped again
		assertEquals( 1, ( (Stack) b.context ).size() );
	}

	@Test
	public void wrappedVisitorSeesAccumulatedTransform()
	{
		NodeBuilder b = new NodeBuilder( 0 );
		List<Point> seen = new ArrayList<>();
		// The replaced context receives each point shape and maps its point through the node on
		// top of the stack, which holds the transform accumulated so far.
		b.context = new TypeCodeMapper( 0 )
		{
			@Override
			public void visitPointShape( PointShape shape )
			{
				seen.add( b.peekNode().transform( shape.getPoint() ) );
			}
		};
		PartList root = tree();
		root.add( new PointShape( 0, 0, 1, 1 ) );
		root.accept( b );
		assertEquals( 3, seen.size() );
		// The inner point is visited before the third root point because the inner group was added
		// before it.
		assertEquals( 11f, seen.get( 0 ).getX(), 0 );
		assertEquals( 12f, seen.get( 1 ).getX(), 0 );
		assertEquals( 22f, seen.get( 1 ).getY(), 0 );
		// back in the root group after the inner one ended
		assertEquals( 10f, seen.get( 2 ).getX(), 0 );
		assertEquals( 1, b.nodeStack.size() );
		// Once the visit ends only the root frame is left, and createNode(null) returns that same
		// top node.
		assertSame( b.peekNode(), b.createNode( null ) );
	}
}
