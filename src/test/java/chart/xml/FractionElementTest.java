/*
 * Lays out fraction elements from runs measured by hand, each 12 high with baseline 9, under a
 * root whose font size is 20. A part with role 12 becomes the numerator and one with role 11 the
 * denominator; measure then positions both, draws the bar as a line shape and sets the bounds. The
 * tests cover centring, the bar's position and thickness, the total height, the smaller style of a
 * fraction set inside a numerator, and the rejection of other roles.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.LayoutItem;
import app.util.PolylineSegment;
import geometry.PointMath;
import org.junit.Test;

public class FractionElementTest
{
	private final ElementGroup root = new ElementGroup(new FractionNode(), null);

	{
		// Font size 20 drives the bar thickness and the small-style scale checked below.
		root.font = new LayoutFont();
		root.font.size = 20;
	}

	// a laid-out run of text: 12 high, baseline 9
	private LayoutElement part(int role, float width)
	{
		MathNode node = new MathNode();
		node.role = role;
		LayoutElement e = new LayoutElement(null, new ElementGroup(node, root));
		e.bounds.width = width;
		e.bounds.height = 12;
		e.baseline = 9;
		e.measured = true;
		return e;
	}

	@Test
	public void stackedFractionDrawsItsBarBetweenNumeratorAndDenominator()
	{
		FractionElement f = new FractionElement(null, root);
		f.add(part(12, 10));
		f.add(part(11, 20));
		f.measure();

		// numerator centred over the wider denominator
		assertEquals(5, f.numerator.bounds.x, 1e-4);
		float numBottom = f.numerator.bounds.y + f.numerator.bounds.height;
		StackLayout chain = (StackLayout) f.children.get(0);
		// The denominator sits in the chain's second child, so its top adds that child's y.
		float denTop = chain.children.get(1).bounds.y + f.denominator.bounds.y;
		assertTrue(numBottom < denTop);

		LayoutItem bar = (LayoutItem) f.shapes.items.get(0);
		PolylineSegment line = (PolylineSegment) bar.outline.figures.get(0).segments.get(0);
		long from = line.points.items[0], to = line.points.items[1];
		assertEquals(0, Float.intBitsToFloat((int) from), 1e-4);
		assertEquals(20, Float.intBitsToFloat((int) to), 1e-4);
		float barY = PointMath.getY(from);
		assertEquals(barY, PointMath.getY(to), 1e-4);
		assertTrue(barY > numBottom && barY < denTop);
		// The bar is 0.062 of the font size thick: 1.24 for size 20.
		assertEquals(20 * 0.062f, bar.border.width, 1e-4);
		assertEquals(numBottom + chain.rowGap + 12, f.bounds.height, 1e-3);
	}

	@Test
	public void fractionInANumeratorIsSetSmall()
	{
		FractionNode node = new FractionNode();
		node.role = 12;
		FractionElement inner = new FractionElement(null, new ElementGroup(node, root));
		inner.add(part(12, 10));
		inner.add(part(11, 20));
		FractionElement top = new FractionElement(null, root);
		assertTrue(inner.usesSmallStyle());
		assertFalse(top.usesSmallStyle());

		inner.measure();
		// As a numerator part, the inner fraction is set at 0.7 size, so its width is 20 * 0.7 =
		// 14.
		assertEquals(20 * 0.7f, inner.bounds.width, 1e-4);
	}

	@Test(expected = IllegalArgumentException.class)
	public void onlyNumeratorAndDenominatorPartsAreTaken()
	{
		// Role 6 is neither numerator nor denominator, so add throws.
		new FractionElement(null, root).add(part(6, 10));
	}
}
