package chart.xml;

import static org.junit.Assert.*;

import app.util.BspNode;
import app.util.FontMetrics;
import app.util.IndexedMap;
import app.util.TableCollector;
import app.util.TtfFontSubsetter;
import core.ByteArraySource;
import core.GlyphSet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Fonts: DejaVu (fonts-dejavu-core).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentRendererRolesTest
{
	static final String DIR = "/usr/share/fonts/truetype/dejavu/DejaVu";

	static byte[] font(String name) throws Exception
	{
		return Files.readAllBytes(Paths.get(DIR + name + ".ttf"));
	}

	static byte[] deflate(byte[] data) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(out))
		{
			z.write(data);
		}
		return out.toByteArray();
	}

	// DejaVu Sans with the outline of glyph gid only (and glyph 0); the other glyphs are empty.
	static byte[] only(byte[] font, int gid)
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		TableCollector t = app.util.TtfFontSubsetterTest.tables(s, new ByteArraySource(font));
		IndexedMap<Integer> keep = new IndexedMap<>();
		keep.put(gid, gid);
		s.writeGlyphSubset(keep, t);
		return t.toBytes();
	}

	static GlyphSet glyphs(FontMetrics font)
	{
		BspNode reader = new BspNode(font.source.openStream(), 1);
		reader.readFontHeader();
		return TtfFontSubsetter.createGlyphSet(reader);
	}

	@Test
	public void loadsFontSlotsMergingSameFamilyAndStyle() throws Exception
	{
		byte[] sans = font("Sans");
		FontMetrics plain = new TtfFontSubsetter().loadFontFile(new ByteArraySource(sans), null);
		int a = plain.glyphMap.getEntry('A').glyphId, b = plain.glyphMap.getEntry('B').glyphId;
		DocumentRenderer r = new DocumentRenderer(9);
		FontEntry[][] e = (FontEntry[][]) r.cache;
		for (int i = 0; i < 8; i++)
			e[i / 4][i % 4] = new FontEntry();
		// slot 0 plain (A only); 1 compressed bold; 2 not zlib data; 3 plain (B only) over compressed serif
		e[1][0].data = only(sans, a);
		e[0][1].data = deflate(font("Sans-Bold"));
		e[0][2].data = "not a font".getBytes(StandardCharsets.US_ASCII);
		e[1][3].data = only(sans, b);
		e[0][3].data = deflate(font("Serif"));
		r.loadFonts();
		FontMetrics[] slots = (FontMetrics[]) r.source;
		// 0 and 3 are one font holding both outlines; bold has another style and stays apart
		assertSame(slots[0], slots[3]);
		GlyphSet merged = glyphs(slots[0]);
		assertEquals(glyphs(plain).getCount(), merged.getCount());
		assertTrue(merged.getLength(a) > 0 && merged.getLength(b) > 0);
		assertEquals(0, merged.getLength(plain.glyphMap.getEntry('C').glyphId));
		assertEquals(1401, slots[0].glyphMap.getEntry('A').advanceWidth);
		assertEquals("DejaVuSans-Bold", slots[1].postScriptName);
		assertNull(slots[2]);
		assertTrue(slots[0].finalized && slots[1].finalized);
		// no licence: only the feature map, no operator table
		assertEquals(1, slots[0].glyphMap.features.size());

		// loaded once until reset
		e[1][2].data = font("Serif");
		r.loadFonts();
		assertNull(slots[2]);
		r.reset();
		r.loadFonts();
		assertEquals("DejaVu Serif", slots[2].familyName);
	}

	// A frame w x h points holding an ink stroke from corner to corner.
	static Frame ink(float w, float h)
	{
		Frame frame = new Frame();
		frame.extent = geometry.PointMath.pack(w, h);
		ContentPart part = new ContentPart();
		part.owner = frame;
		part.part = new ContentStream();
		part.part.contentType = "application/inkml+xml";
		part.part.stream = new app.util.ByteSink(("<ink xmlns=\"http://www.w3.org/2003/InkML\"><trace>0 0, " + w * 2540 / 72 + " " + h * 2540 / 72 + "</trace></ink>").getBytes(StandardCharsets.UTF_8), false);
		frame.content = part;
		return frame;
	}

	// The first value of a JPEG's first quantization table: 1 at quality 100, 5 at 85.
	static int quant(byte[] jpg)
	{
		for (int i = 2; i + 5 < jpg.length; i++)
			if ((jpg[i] & 0xff) == 0xFF && (jpg[i + 1] & 0xff) == 0xDB)
				return jpg[i + 5] & 0xff;
		return -1;
	}

	@Test
	public void encodesShapesAsImages()
	{
		OutputPackage pkg = new OutputPackage();
		DocumentRenderer r = new DocumentRenderer(pkg, false);
		ImageOptions linked = new ImageOptions();
		FontEmbedWriter first = r.renderShape(ink(30, 15), linked);
		assertEquals("Pictures/image1.png", first.data);
		assertEquals(6, first.format);
		android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeByteArray(pkg.parts.get(0).data, 0, pkg.parts.get(0).data.length);
		// 30 x 15 points and the 1.5 point pen at 96 dpi
		assertEquals(43, png.getWidth());
		assertEquals(23, png.getHeight());
		// the stroke runs from corner to corner
		assertTrue(png.getPixel(20, 10) >>> 24 != 0);
		// a shape that renders alike takes the cached part; a group shape is never cached
		assertEquals("Pictures/image1.png", r.renderShape(ink(30, 15), linked).data);
		assertEquals(1, pkg.parts.size());
		Frame group = ink(30, 15);
		group.group = true;
		assertEquals("Pictures/image2.png", r.renderShape(group, linked).data);

		// type -1 is a raster shape, embedded here as base64 PNG
		ImageOptions embedded = new ImageOptions();
		embedded.embedded = true;
		ShapeGroup raster = new ShapeGroup();
		raster.shapeType = -1;
		raster.extent = geometry.PointMath.pack(30, 15);
		raster.content = ink(30, 15).content;
		assertEquals(6, app.util.ImageFormats.detect(Base64.getDecoder().decode(r.renderShape(raster, embedded).data)));

		// the pen goes through the points' transform: about 2 px across the diagonal, the corners clear
		byte[] b = Base64.getDecoder().decode(r.renderShape(ink(60, 30), embedded).data);
		android.graphics.Bitmap diagonal = android.graphics.BitmapFactory.decodeByteArray(b, 0, b.length);
		int dark = 0;
		for (int y = 0; y < diagonal.getHeight(); y++)
			dark += diagonal.getPixel(41, y) >>> 24 > 127 ? 1 : 0;
		assertEquals(2, dark);
		assertEquals(0, diagonal.getPixel(diagonal.getWidth() - 1, 0) | diagonal.getPixel(0, diagonal.getHeight() - 1));
		// a level stroke's bounds count its pen: an image with the line across
		Frame flat = ink(45, 45);
		flat.document = new DrawingDocument();
		((ContentPart) flat.content).part.stream = new app.util.ByteSink("<ink xmlns=\"http://www.w3.org/2003/InkML\"><trace>0 0, 1587.5 0</trace></ink>".getBytes(StandardCharsets.UTF_8), false);
		FontEmbedWriter across = r.renderShape(flat, embedded);
		assertNotNull(across);
		b = Base64.getDecoder().decode(across.data);
		android.graphics.Bitmap line = android.graphics.BitmapFactory.decodeByteArray(b, 0, b.length);
		assertTrue(line.getPixel(line.getWidth() / 2, 0) >>> 24 > 127);

		// JPEG: quality 100 when the smaller side is under 256 points, else 85
		for (float side : new float[] { 255, 256 })
		{
			Frame f = ink(300, side);
			String data = DocumentRenderer.encodeImage(new ShapeBitmap(f), 5, true, embedded, r.createRenderer(f, true));
			assertEquals(side < 256 ? 1 : 5, quant(Base64.getDecoder().decode(data)));
		}

		// a picture whose link can't be read passes the placeholder through
		Frame picture = ink(20, 15);
		picture.shapeType = 75;
		picture.image.loader.target.link = "missing.png";
		assertArrayEquals(core.ImageTypes.placeholder(), Base64.getDecoder().decode(r.renderShape(picture, embedded).data));

		// a shape that can't be drawn gives a warning and no image; a scale that is not positive throws
		ArrayList<String> warnings = new ArrayList<>();
		Frame empty = new Frame();
		empty.content = new PictureContent();
		empty.document = new DrawingDocument();
		empty.document.warningCallback = (source, level, message) -> warnings.add(message);
		assertNull(r.renderShape(empty, linked));
		assertEquals("Shape has invalid size or other parameters and cannot be rendered.", warnings.get(0));
		linked.scale = 0;
		try
		{
			r.renderShape(ink(30, 15), linked);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	static DocumentRenderer styles(StringBuilder out, ArrayList<String> warnings, boolean balance)
	{
		StyleWriter writer = new StyleWriter();
		writer.writer = new XmlWriter(out);
		writer.context = new ImportContext();
		writer.context.document = new DrawingDocument();
		writer.context.document.warningCallback = (source, level, message) -> warnings.add(level + " " + message);
		writer.context.document.settings.columnOption.enabled = balance;
		return new DocumentRenderer(writer);
	}

	static ColumnInfo column(int width, int spacing)
	{
		ColumnInfo c = new ColumnInfo();
		c.width = width;
		c.spacing = spacing;
		return c;
	}

	@Test
	public void writesSectionColumns()
	{
		StringBuilder out = new StringBuilder();
		ArrayList<String> warnings = new ArrayList<>();
		DocumentRenderer r = styles(out, warnings, true);
		SectionProperties p = new SectionProperties();
		ColumnList columns = new ColumnList();
		columns.add(column(3000, 720));
		columns.add(column(4000, 0));
		p.set(2350, 2);
		p.set(2370, 1440);
		p.set(2060, true);
		p.set(2380, columns);
		p.set(2020, 1);
		p.set(2250, 1);
		p.set(9999, 1);
		p.set(2360, null);
		ColumnSettings s = r.readProperties(p);
		// six known properties and the balance flag; 9999 and the null one are not counted
		assertEquals(7, s.propertyCount);
		assertEquals("true", s.balanceFlag);
		assertEquals("[2 Property 2020 of section is not supported and is ignored., "
				+ "8 Property 2250 of section is not written; its layout may change.]", warnings.toString());
		r.writeColumns();
		// the 720 gap is split 360 / 360; the gap itself is not written beside a column list
		assertEquals("<style:columns fo:column-count=\"2\"><style:column-sep/>"
				+ "<style:column style:rel-width=\"3360*\" fo:end-indent=\"0.25in\"/>"
				+ "<style:column style:rel-width=\"4360*\" fo:start-indent=\"0.25in\"/></style:columns>", out.toString());
		assertFalse(r.busy);

		// without columns the default gap (720 twips) is written
		out.setLength(0);
		r = styles(out, warnings, false);
		SectionProperties one = new SectionProperties();
		one.set(2350, 1);
		s = r.readProperties(one);
		assertEquals(3, s.propertyCount);
		assertEquals("false", s.balanceFlag);
		r.writeColumns();
		assertEquals("<style:columns fo:column-count=\"1\" fo:column-gap=\"0.5in\"/>", out.toString());
	}
}
