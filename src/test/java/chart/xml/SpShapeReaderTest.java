/*
 * Tests SpShapeReader.read, which reads one shape element from a ParseContext into a ShapeNode and
 * adds it to the context's current container. A text box holds nested shapes, so the reader
 * temporarily switches the container, and the test checks that it is restored after every element.
 * Read problems go to two places: bad attribute values inside a style reference are listed in
 * textStyles.problems, and other issues become XML warnings. A shape that fails to parse is
 * reported and then dropped.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpShapeReaderTest
{
	/**
	 * Wraps the body in a root that declares the four prefixes and installs an anonymous
	 * ShapeContainer as the collector for read shapes.
	 */
	private static ParseContext open(String body)
	{
		String xml = "<root xmlns:p='urn:p' xmlns:a='urn:a' xmlns:w='urn:w' xmlns:wps='urn:wps'>" + body + "</root>";
		ParseContext z = DataSeriesReaderTest.context(xml);
		z.container = new ShapeContainer()
		{
		};
		return z;
	}

	@Test
	public void readsShapesWithTheirPropertiesTextAndTextBoxShapes()
	{
		ParseContext z = open("<wps:wsp normalEastAsianFlow='1' modelId='{12345678-1234-1234-1234-123456789abc}'>"
				+ "<wps:cNvPr id='3' name='Box 3' descr='d'/>"
				+ "<wps:cNvSpPr txBox='1'><a:spLocks noChangeArrowheads='1' noRot='0'/></wps:cNvSpPr>"
				+ "<wps:spPr><a:solidFill><a:srgbClr val='FF0000'/></a:solidFill><a:ln w='12700'/></wps:spPr>"
				+ "<wps:style><a:lnRef idx='2'/><a:fillRef idx='1'/><a:effectRef idx='x'/><a:fontRef idx='minor'/></wps:style>"
				+ "<wps:txbx id='7'><w:txbxContent><w:p><w:r><w:drawing><wps:wsp><wps:cNvPr id='9' name='inner'/></wps:wsp>"
				+ "</w:drawing></w:r></w:p></w:txbxContent></wps:txbx>"
				+ "<wps:bodyPr rot='5400000' lIns='0' wrap='none' anchor='ctr'/><wps:unknown/></wps:wsp>"
				+ "<p:cxnSp><p:nvCxnSpPr><p:cNvPr id='4' name='c'/><p:cNvCxnSpPr/></p:nvCxnSpPr></p:cxnSp>"
				+ "<p:sp><p:txBody><a:bodyPr/><a:p><a:r><a:t>Hello</a:t></a:r><a:r><a:t> you</a:t></a:r></a:p></p:txBody></p:sp>"
				+ "<p:pic/>");
		ShapeContainer root = z.container;
		ShapeNode box = null;
		int read = 0;
		// Four elements are read, but p:pic yields null, so three shapes reach both the counter
		// and the container.
		while (z.xml.nextChild("root", 0))
		{
			ShapeNode s = SpShapeReader.read(z);
			if (s != null)
				read++;
			if (box == null)
				box = s;
			// The container must be back to the root after each element, including the text box
			// that read a nested shape.
			assertSame(root, z.container);
		}
		assertEquals(3, read);
		assertEquals(3, root.children.size());

		ShapeStyle style = box.style;
		assertEquals(8, style.kind);
		assertTrue(style.eastAsianFlow);
		assertEquals("12345678-1234-1234-1234-123456789abc", style.modelId.toString());
		assertEquals("Box 3", style.nonVisual.drawingProps.name);
		assertTrue(style.nonVisual instanceof ShapeNonVisualProps);
		// Only locks set to 1 are recorded; noRot='0' is left out.
		assertEquals("[noChangeArrowheads]", style.nonVisual.locks.names.toString());
		// The six-digit hex colour becomes an opaque ARGB value.
		assertEquals(0xFFFF0000, style.properties.fillColor);
		assertEquals(12700, style.properties.lineWidth);
		assertEquals(2, style.styleRef.lineRef);
		assertEquals("minor", style.styleRef.fontRef);
		// The non-numeric effectRef index is recorded as a problem, while the other references are
		// still read.
		assertEquals("[Invalid index in 'effectRef'.]", z.textStyles.problems.toString());
		// The node id comes from the txbx id 7, not from the cNvPr id 3.
		assertEquals(7, box.id);
		// The wps:wsp inside the text box content becomes the box's only child.
		assertEquals(1, box.children.size());
		assertEquals("inner", box.children.get(0).style.nonVisual.drawingProps.name);
		BodyProperties body = style.textSettings.getBody().getProperties();
		assertEquals(5400000, body.rotation);
		assertEquals(0, body.leftInset, 0);
		// lIns='0' is read as given, while the unset top inset keeps its default of 45720.
		assertEquals(45720, body.topInset, 0);
		assertEquals("ctr", body.anchor);
		// The text-style depth returns to zero after the body and text box are read.
		assertEquals(0, z.textStyles.depth);
		assertEquals(1, z.xml.warnings.size());

		ShapeNode connector = root.children.get(1);
		assertEquals(1, connector.style.kind);
		assertTrue(connector.style.nonVisual instanceof ConnectorNonVisualProps);
		// The two runs join into the single paragraph text "Hello you".
		assertEquals("[Hello you]", root.children.get(2).style.textSettings.getBody().paragraphs.toString());
	}

	@Test
	public void aShapeThatFailsIsReportedAndNotReturned()
	{
		// The invalid colour 'zz' makes the whole shape fail.
		ParseContext z = open("<p:sp><p:spPr><a:solidFill><a:srgbClr val='zz'/></a:solidFill></p:spPr></p:sp>");
		ShapeContainer root = z.container;
		z.xml.nextChild("root", 0);
		assertNull(SpShapeReader.read(z));
		assertSame(root, z.container);
		assertEquals(0, root.children.size());
		// A failed shape leaves no child behind and a warning with this prefix.
		assertTrue(z.xml.warnings.get(0).startsWith("Shape is ignored due to: "));
	}
}
