/*
 * Tests ShapeAdapter's shape copying and its property accessors. transformShape copies a source
 * DrawingShape under an ImportContext. The copy gets its own property map and its own nested extra
 * objects, and the source is left untouched. When the fit flag 446 is set, the copy gains the 4131
 * and 4132 values, and the context's compliance option changes the resulting shape type. A
 * wrapping ShapeAdapter reads and writes single properties, including width in centimetres and a
 * fixed-point scale.
 */
package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.ItemList;
import org.junit.Test;

public class ShapeAdapterTest
{
	/**
	 * Builds a picture shape with fit flag 446 set, properties 401 to 404 zeroed, 260 and 261 at
	 * 50.0, and 459 and 465 at 200 and 100; the document may be null, as the compliance test
	 * passes.
	 */
	private static DrawingShape picture(DrawingDocument doc)
	{
		DrawingShape s = new DrawingShape(doc);
		s.data = new ShapeData();
		s.properties.set(446, true);
		for (int id = 401; id <= 404; id++)
			s.properties.set(id, 0);
		s.properties.set(260, 50.0);
		s.properties.set(261, 50.0);
		s.properties.set(459, 200);
		s.properties.set(465, 100);
		return s;
	}

	@Test
	public void copiesAPictureFittedToItsTargetKeepingTheAspect()
	{
		ImportContext context = new ImportContext();
		DrawingShape source = picture(new DrawingDocument());
		ExtraProperties nested = new ExtraProperties();
		source.extra.set(1, nested);
		byte[] png = common.ImageUtils.getPlaceholderImage();
		source.image.loader.target.setData(png);

		DrawingShape copy = new ShapeAdapter().transformShape(source, context);

		// With the default compliance the copied picture gets shape type 75.
		assertEquals(75, copy.shapeType);
		assertNotSame(source.properties, copy.properties);
		assertNotSame(nested, copy.extra.get(1));
		// scales 50/200 and 50/100: the width shrinks by half, the height stays
		assertEquals(100.0, (Double) copy.properties.get(4131), 0);
		assertEquals(100.0, (Double) copy.properties.get(4132), 0);
		assertArrayEquals(png, copy.image.getBytes());
		assertFalse(copy.options.override);
		// The derived size is written only to the copy; the source map never gains 4131.
		assertFalse(source.properties.values.containsKey(4131));

		// no fit flag: copied as it is
		source.properties.remove(446);
		assertFalse(new ShapeAdapter().transformShape(source, context).properties.contains(4131));
	}

	@Test
	public void convertsShapesWithChildrenForComplianceFiftyToFiftyTwo()
	{
		ImportContext context = new ImportContext();
		// Compliance 51 makes the adapter copy child shapes into new objects and gives the copy
		// shape type 0; resetting it to 0 brings back type 75.
		context.options.compliance = 51;
		DrawingShape source = picture(null);
		source.getContent().children = new ItemList<>();
		source.getContent().children.add(new DrawingShape(null));
		DrawingShape copy = new ShapeAdapter().transformShape(source, context);
		assertNotSame(source.getContent().children.get(0), copy.getContent().children.get(0));
		assertEquals(0, copy.shapeType);
		context.options.compliance = 0;
		assertEquals(75, new ShapeAdapter().transformShape(source, context).shapeType);
	}

	@Test
	public void readsAndWritesFormatProperties()
	{
		ShapeAdapter format = new ShapeAdapter(new DrawingShape(null));
		format.setVisible(true);
		assertTrue(format.isVisible());
		format.setProperty(380, false);
		assertFalse(format.isVisible());
		format.setWidthCm(2.0);
		// Two centimetres are stored as 25400, so this property counts 12700 units per centimetre,
		// and getWidthCm divides back to 2.0.
		assertEquals(25400, format.getProperty(459));
		assertEquals(2.0, format.getWidthCm(), 0);
		format.setProperty(449, 98304);
		// 98304 / 65536 = 1.5, so property 449 holds the scale as a 16.16 fixed-point number.
		assertEquals(1.5, format.getScale(), 0);
		assertEquals(0.5, ShapeAdapter.scaleFactor(200, 50, 25000, 25000), 0);
		// A zero first argument yields 1.0 instead of a quotient.
		assertEquals(1.0, ShapeAdapter.scaleFactor(0, 50, 0, 0), 0);
		try
		{
			// Negative widths are rejected with IllegalArgumentException rather than stored.
			format.setWidthCm(-1);
			throw new AssertionError("negative width taken");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
