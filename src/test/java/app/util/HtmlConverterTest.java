/*
 * Drives HtmlConverter through a RenderContext whose output collects in a ByteSink, then decodes
 * those bytes as UTF-8 to compare the HTML. Shapes that fit a rectangle become positioned divs.
 * Curved shapes are saved as numbered SVG files, and rasterised groups as PNG files, both in
 * context.saved. Text becomes spans, with the text of each font family gathered in the resources.
 * JUnit makes a new instance per test, so each test starts with empty output.
 */
package app.util;

import static org.junit.Assert.*;

import app.font.FontUtils;
import geometry.PointMath;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlConverterTest
{
	private final ByteSink out = new ByteSink(0);
	private final RenderContext context;
	private final HtmlConverter converter;

	public HtmlConverterTest()
	{
		HtmlOptions options = new HtmlOptions();
		// Every class the converter writes carries this prefix, hence "p-box", "p-page" and
		// "p-span" in the expected markup.
		options.prefix = "p-";
		context = new RenderContext(options, out);
		converter = new HtmlConverter(context);
	}

	private String html()
	{
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * The run sits at origin (5,20) with ascent 8, so its expected span top is 20 − 8 = 12pt.
	 */
	private static TextRun run(String text, String family)
	{
		TextRun run = new TextRun();
		run.text = text;
		run.font = new FontSpec();
		run.font.family = new FontFamily(family);
		run.font.size = 10;
		run.origin = PointMath.pack(5, 20);
		run.ascent = 8;
		return run;
	}

	@Test
	public void writesPageWithBoxAndText()
	{
		converter.beginPage(new FlowBox(200, 100));
		LayoutItem box = new LayoutItem(FontUtils.createPolyPath(new long[] { PointMath.pack(10, 10), PointMath.pack(50, 10), PointMath.pack(50, 30), PointMath.pack(10, 30) }, true));
		box.fill = new BorderStyle(new ColorValue(255, 255, 0, 0));
		converter.drawShape(box);
		converter.drawText(run("a<b", "Arial"));
		converter.endDocument();

		// The filled path spans (10,10) to (50,30), a 40 by 20 box. The div is 9.95, 9.95, 39.9,
		// 19.9 because a 0.1pt border in the fill colour is added: 10 − 0.05 and 40 − 0.1, which
		// centres the border on the path's edge. The "<" of the text is escaped as &lt;.
		assertEquals("<div class=\"p-box p-page\" style=\"width:200pt;height:100pt\">"
			+ "<div class=\"p-box\" style=\"left:9.95pt;top:9.95pt;width:39.9pt;height:19.9pt;background-color:#ff0000;border:solid 0.1pt #ff0000\"></div>"
			+ "<span class=\"p-span p-1\" style=\"font-size:10pt;left:5pt;top:12pt;line-height:4pt;z-index:1\">a&lt;b</span></div>", html());
		// usedText keeps the raw, unescaped text per family.
		assertEquals("a<b", context.resources.usedText.get("Arial").toString());
	}

	@Test
	public void lineWithUnpaintedStrokeIsABox()
	{
		LayoutItem line = new LayoutItem(FontUtils.createPolyPath(new long[] { PointMath.pack(10, 10), PointMath.pack(50, 10) }, false));
		// The pen has no fill of its own, yet the two-point line is still written as a box 40pt
		// wide, from x 10 to 50.
		line.border = new PartBorder(new ColorValue(255, 0, 0, 255), 1);
		line.border.fill = null;
		converter.drawShape(line);
		assertTrue(html(), html().contains("width:40pt"));
	}

	@Test
	public void curvedShapeIsSavedAsSvg()
	{
		LayoutItem ellipse = new LayoutItem(FontUtils.createEllipsePath(new Rectangle(0, 0, 20, 10)));
		ellipse.border = new PartBorder(new ColorValue(255, 0, 0, 255), 1);
		converter.drawShape(ellipse);
		converter.flushPendingBox();

		// The curve can't be a CSS box, so it is written to "1.svg" and referenced by an object
		// element. ColorValue(255,0,0,255) comes out as #0000ff and (255,255,0,0) as #ff0000, so
		// the last three arguments are red, green and blue.
		String svg = new String(context.saved.get("1.svg"), StandardCharsets.UTF_8);
		assertTrue(svg, svg.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20pt\" height=\"11pt\"><path d=\"M20 5C"));
		assertTrue(svg, svg.endsWith("20 5\" fill=\"none\" stroke=\"#0000ff\" stroke-width=\"1\"/></svg>"));
		assertTrue(html(), html().endsWith("<object type=\"image/svg+xml\" data=\"1.svg\"></object></div>"));
	}

	@Test
	public void symbolFontTextIsMapped()
	{
		// A private-use code in this family comes out as Greek alpha U+03B1 with a serif family,
		// and no text is recorded under the original family.
		converter.drawText(run("\uF061", "Symbol"));
		assertTrue(html(), html().contains("font-family:serif"));
		assertTrue(html(), html().contains(">\u03B1</span>"));
		assertNull(context.resources.usedText.get("Symbol"));
	}

	@Test
	public void rasterizedGroupBecomesOneImage()
	{
		// With vector output off, a group marked rasterize becomes a single PNG image.
		context.options.graphics.vector = false;
		PartList group = new PartList();
		group.rasterize = true;
		LayoutItem box = new LayoutItem(FontUtils.createPolyPath(new long[] { PointMath.pack(30, 30), PointMath.pack(60, 30), PointMath.pack(60, 45) }, true));
		box.fill = new BorderStyle(new ColorValue(255, 0, 128, 0));
		group.add(box);
		converter.beginGroup(group);
		converter.drawShape(box);
		converter.endGroup(group);

		// The triangle spans 30..60 by 30..45, so the img is 30pt by 15pt. matches on a string
		// with no special characters acts as an exact equality check.
		assertTrue(html(), html().matches("<div class=\"p-box\"><img class=\"p-img\" style=\"left:30pt;top:30pt;width:30pt;height:15pt\" src=\"img1.png\"/></div>"));
		android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeByteArray(context.saved.get("img1.png"), 0, context.saved.get("img1.png").length);
		// The bitmap is 40 by 20 pixels, which is 4/3 of the point size (30 × 4/3, 15 × 4/3).
		assertEquals(40, png.getWidth());
		assertEquals(20, png.getHeight());
	}
}
