/*
 * Tests VmlAttributeReader.readAttributes on a single VML shadow element. Each attribute is parsed
 * into a numbered Frame property: booleans, a type code, ARGB colours, fixed-point numbers and
 * unit measures. The reader records warnings on the VmlXmlReader.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class VmlAttributeReaderTest
{
	/**
	 * Reads a property as a Number and narrows it to int.
	 */
	static int num(Frame f, int id)
	{
		return ((Number)f.properties.get(id)).intValue();
	}

	@Test
	public void readsShadowAttributesIntoTheFrame() throws Exception
	{
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(new StringReader("<shadow on=\"f\" type=\"perspective\" color=\"#f00\" color2=\"navy\" opacity=\"32768f\""
				+ " origin=\"0.5,-0.5\" offset=\"10pt,2in\" matrix=\"1,0,0,1,0.5\" obscured=\"1\" focus=\"50%\"/>"));
		xml.nextTag();
		Frame frame = new Frame();
		VmlXmlReader reader = new VmlXmlReader(xml);
		VmlAttributeReader.readAttributes(frame, reader);

		// "f" is read as false.
		assertFalse((Boolean)frame.properties.get(574));
		assertEquals(2, num(frame, 512));
		// "#f00" expands to FF0000, and the named colour "navy" becomes 0xFF000080, both opaque.
		assertEquals(0xFFFF0000, num(frame, 513));
		assertEquals(0xFF000080, num(frame, 514));
		// The "f" suffix leaves the raw value 32768 unchanged.
		assertEquals(32768, num(frame, 516));
		// -0.5 is stored as -0.5 × 65536 = -32768.
		assertEquals(-32768, num(frame, 529));
		Measure m = (Measure)frame.properties.get(518);
		assertEquals(2.0, m.value, 0);
		// The second offset part, "2in", keeps its unit as a Measure.
		assertEquals("in", m.unit);
		assertEquals(65536, num(frame, 524));
		assertEquals(8388608, num(frame, 525));
		// Property 526 is not set by this matrix.
		assertFalse(frame.properties.has(526));
		assertTrue((Boolean)frame.properties.get(575));
		// The element produced exactly one warning.
		assertEquals(1, reader.warnings.size());
	}
}
