/*
 * Feeds small DrawingML snippets through ParseContext into Scene3dReader and checks the parsed
 * camera, light rig, backdrop and 3-D shape values, including percent and unit conversion,
 * defaults for missing attributes and the warnings and problems raised by bad input.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Scene3dReaderTest
{
	/**
	 * Wraps the string's UTF-8 bytes in an XmlReader so each test parses from memory.
	 */
	private static ParseContext parse(String xml)
	{
		return new ParseContext(new XmlReader(new ByteArrayInputStream(
				xml.getBytes(StandardCharsets.UTF_8))));
	}

	private static final String NS = " xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main'";

	@Test
	public void readsCameraLightRigAndBackdrop()
	{
		ParseContext z = parse("<a:scene3d" + NS + ">"
				+ "<a:camera prst='perspectiveFront' fov='2700000' zoom='150%'><a:rot lat='0' lon='1200000' rev='0'/></a:camera>"
				+ "<a:lightRig rig='threePt' dir='tr'><a:rot lat='0' lon='0' rev='600000'/></a:lightRig>"
				+ "<a:backdrop><a:anchor x='1in' y='0' z='2cm'/><a:norm dx='0' dy='0' dz='76200'/><a:up dx='0' dy='1' dz='x'/></a:backdrop>"
				+ "<a:flatText/></a:scene3d>");
		ContextRef ref = new ContextRef();
		Scene3d scene = Scene3dReader.readScene3d(z, false, ref);

		assertEquals(47, scene.getCamera().preset);
		assertEquals(2700000, scene.camera.fov.value, 0);
		// The zoom of 150% becomes the fraction 1.5.
		assertEquals(1.5, scene.camera.zoom, 0);
		assertEquals(1200000, scene.camera.rotation.longitude.value, 0);
		assertEquals(12, scene.lightRig.rig);
		assertEquals(2, scene.lightRig.direction);
		assertEquals(600000, scene.lightRig.rotation.revolution.value, 0);
		// Lengths become EMUs: 1in is 914400, and 2cm is 2 × 360000 = 720000.
		assertEquals(914400, scene.backdrop.anchor.x, 0);
		assertEquals(720000, scene.backdrop.anchor.z, 0);
		assertEquals(76200, scene.backdrop.norm.z, 0);
		assertEquals(1, scene.backdrop.up.y, 0);
		// a bad length is noted and reads as 0; an unknown child is reported
		assertEquals(0, scene.backdrop.up.z, 0);
		assertEquals(1, ref.problems.size());
		// The bad length is recorded on the ContextRef, and the unknown child as a reader warning.
		assertEquals(1, z.xml.warnings.size());
	}

	@Test
	public void readsShapeDepthBevelsAndColours()
	{
		ParseContext z = parse("<a:sp3d" + NS + " z='-12700' extrusionH='63500' contourW='12700' prstMaterial='metal' foo='1'>"
				+ "<a:bevelT w='50800' prst='angle'/><a:bevelB/>"
				+ "<a:extrusionClr><a:srgbClr val='FF0000'><a:alpha val='50000'/></a:srgbClr><a:srgbClr val='00FF00'/></a:extrusionClr>"
				+ "<a:contourClr><a:schemeClr val='accent1'/></a:contourClr></a:sp3d>");
		Shape3d shape = Scene3dReader.readShape3dOf(z, new ContextRef());

		assertEquals(-12700, shape.z, 0);
		assertEquals(63500, shape.extrusionHeight, 0);
		assertEquals(12700, shape.contourWidth, 0);
		assertEquals(6, shape.material);
		assertEquals(50800, shape.bevelTop.width, 0);
		// No height was given, so it takes the default of 76200.
		assertEquals(76200, shape.bevelTop.height, 0);
		assertEquals(4, shape.bevelTop.preset);
		// An empty bevelB still yields a bevel, with preset 1.
		assertEquals(1, shape.bevelBottom.preset);
		// Of the two colours in extrusionClr, the first one is read.
		assertEquals(0xFFFF0000, ((ColorFill) shape.extrusionColor).color);
		assertEquals("accent1", ((ColorFill) shape.contourColor).scheme);
		// The unknown attribute foo yields a warning naming it.
		assertTrue(z.xml.warnings.get(0).contains("foo"));
	}
}
