/*
 * Tests VmlShapeWriter output. It checks the adj attribute on a shapetype, the formula operand
 * format, and the textboxrect path property. adj keeps empty slots as bare commas and fills
 * defaults for some shape types. textboxrect is written from a ShapeFrame's text box rectangles
 * only for the shape types that have them.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class VmlShapeWriterTest
{
	/**
	 * Writes just the adjust values of a frame of the given type, with slot 3 set, inside an empty
	 * v:shapetype element.
	 */
	static String adjust(int shapeType, String slot3)
	{
		StringBuilder out = new StringBuilder();
		XmlWriter xml = new XmlWriter(out);
		Frame frame = new Frame();
		frame.shapeType = shapeType;
		VmlShapeWriter writer = new VmlShapeWriter(frame, xml);
		writer.adjustValues[3] = slot3;
		xml.startElement("v:shapetype");
		writer.writeAdjustValues();
		xml.endElement(false);
		return out.toString();
	}

	@Test
	public void adjustValuesKeepEmptySlotsAndArcDefaults()
	{
		// Type 100 fills slots 0 and 2 with -11796480 and 5400, leaving slot 1 empty before the 7.
		assertEquals("<v:shapetype adj=\"-11796480,,5400,7\"/>", adjust(100, "7"));
		// Type 5 has no defaults, so the three empty slots become bare commas.
		assertEquals("<v:shapetype adj=\",,,7\"/>", adjust(5, "7"));
		// Type 2 writes no adj attribute at all.
		assertEquals("<v:shapetype/>", adjust(2, "7"));
	}

	@Test
	public void formulasNameTheTenthAdjustValue()
	{
		assertEquals("#9", VmlShapeWriter.formatFormulaOperand(336, true));
	}

	@Test
	public void textBoxTakesItsRectsFromItsFrame()
	{
		StringBuilder out = new StringBuilder();
		XmlWriter xml = new XmlWriter(out);
		ShapeFrame frame = new ShapeFrame(null, (byte) 0);
		frame.shapeType = 202;
		TextRect rect = new TextRect();
		rect.left = new Operand(0);
		rect.top = new Operand(0);
		rect.right = new Operand(1, true);
		rect.bottom = new Operand(2, true);
		frame.textBoxRects = new TextRect[] { rect };
		VmlShapeWriter writer = new VmlShapeWriter(frame, xml);
		writer.gradientShapeOk = true;
		writer.writePathProperties();
		// Operands flagged as references print with an "@" prefix.
		assertTrue(out.toString(), out.toString().contains("textboxrect=\"0,0,@1,@2\""));
		frame.shapeType = 1;
		out.setLength(0);
		writer.writePathProperties();
		// Shape type 1 writes no textboxrect.
		assertFalse(out.toString().contains("textboxrect"));
	}
}
