/*
 * Tests XpsBuffer in two roles: as an XPS page writer that sends markup to an XpsWriter, and as a
 * growable char buffer. The page tests call beginPage and the write methods, then read the
 * accumulated text from the writer's TextOutput. The shared XpsContext gathers warnings and font
 * subsets and holds the packaged flag that changes link URIs.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XpsBufferTest
{
	static String text( XpsWriter writer )
	{
		// Every writer in these tests is expected to hold a TextOutput.
		return ( (TextOutput) writer.output ).text.toString();
	}

	@Test
	public void writesAPageWithAStrokedPath()
	{
		XpsContext context = new XpsContext();
		XpsWriter writer = new XpsWriter();
		XpsBuffer page = new XpsBuffer( context, writer );
		// 72 x 36 points is 96 x 48 XPS units; smaller sides are raised to 48
		page.beginPage( 3, 72f, 18f );
		LayoutItem item = LayoutItem.fromRect( new Rectangle( 0, 0, 10, 5 ) );
		item.border = new PartBorder( ColorValue.DEFAULT, 2f );
		item.border.join = 2;
		item.border.dashStyle = 1;
		item.border.dashes = new float[] { 3, 1, 2 };
		item.fill = new BorderStyle( ColorValue.DEFAULT );
		page.writePath( item );
		page.writePath( new LayoutItem( new PathData() ) );
		page.endText();
		String xml = text( writer );
		// The RenderTransform scale of 96/72 = 1.3333334 maps points to XPS units.
		assertTrue( xml, xml.startsWith( "<FixedPage xml:lang=\"\" Width=\"96\" Height=\"48\" Name=\"Page3\"><Canvas RenderTransform=\"1.3333334,0,0,1.3333334,0,0\">" ) );
		// Join 2 is written as Round. The three dash lengths are written as "3 1 2 0", with a 0
		// appended to the odd count.
		assertTrue( xml, xml.contains( "<Path StrokeThickness=\"2\" StrokeLineJoin=\"Round\" StrokeStartLineCap=\"Flat\" StrokeEndLineCap=\"Flat\" StrokeDashOffset=\"0\" StrokeDashCap=\"Flat\" "
				+ "StrokeDashArray=\"3 1 2 0\" Data=\"M 0,0 L 10,0 L 10,5 L 0,5 Z\"><Path.Fill><SolidColorBrush Color=\"#FF000000\"/></Path.Fill><Path.Stroke><SolidColorBrush Color=\"#FF000000\"/></Path.Stroke></Path>" ) );
		// an empty path writes nothing
		assertTrue( xml, xml.endsWith( "</Path></Canvas></FixedPage>" ) );
	}

	@Test
	public void writesLinkedCanvasesAndWarnsOfLocalLinks()
	{
		XpsContext context = new XpsContext();
		XpsWriter writer = new XpsWriter();
		XpsBuffer page = new XpsBuffer( context, writer );
		PartList group = new PartList();
		group.link = new Hyperlink( "intro", true );
		// A local link, marked true, becomes a reference to an anchor numbered from 0.
		page.writeCanvas( group );
		group.link = new Hyperlink( "file:///c:/a.txt", false );
		page.writeCanvas( group );
		// The file link is written unchanged, and each canvas stays open in the text.
		assertEquals( "<Canvas FixedPage.NavigateUri=\"#Anchor0\"><Canvas FixedPage.NavigateUri=\"file:///c:/a.txt\"", text( writer ) );
		// The two links together leave exactly one warning.
		assertEquals( 1, context.warnings.size() );
		context.packaged = true;
		// Once packaged is set, the local anchor is reached through the fixed document's path.
		assertEquals( "../FixedDocument.fdoc#Anchor0", page.linkUri( new Hyperlink( "intro", true ) ) );
	}

	@Test
	public void writesGlyphIndicesOfTheSubset()
	{
		XpsContext context = new XpsContext();
		XpsWriter writer = new XpsWriter();
		XpsBuffer page = new XpsBuffer( context, writer );
		FontMetrics font = TextMeasurerTest.font();
		// The run is "A" followed by one character stored as a surrogate pair, placed at (1,2).
		TextNode run = new TextNode( new TextMeasurer( 10f, 0, font ), ColorValue.DEFAULT, null, geometry.PointMath.pack( 1, 2 ), "A\uD83D\uDE00", 0L, 0f );
		page.writeGlyphs( run );
		// Each Indices entry is a glyph index and an advance. (2:1) maps the pair's two UTF-16
		// units to one glyph.
		assertEquals( "<Glyphs OriginX=\"1\" OriginY=\"2\" UnicodeString=\"A\uD83D\uDE00\" Indices=\"3,60;(2:1)0,50\" Fill=\"#FF000000\" "
				+ "FontRenderingEmSize=\"10\" FontUri=\"/Resources/Fonts/1.ttf\"/>", text( writer ) );
		FontSubset subset = context.getSubset( font );
		// The font's subset records A as glyph 3 and holds two glyph indices.
		assertEquals( Integer.valueOf( 3 ), subset.tables.usedCharacters.get( 'A' ) );
		assertEquals( 2, subset.glyphIndices.size() );
	}

	@Test
	public void growsACharBuffer()
	{
		XpsBuffer chars = new XpsBuffer( 2 );
		assertEquals( 60, ( (char[]) chars.primary ).length );
		chars.ensureCapacity( 1 );
		// With count 0 and a request for 1, the 60-char array grows by half, to 90.
		assertEquals( 90, ( (char[]) chars.primary ).length );
		( (char[]) chars.primary )[0] = 'h';
		( (char[]) chars.primary )[1] = 'i';
		chars.count = 2;
		assertEquals( "hi", chars.toString() );
		assertEquals( "hi", chars.asString() );
	}

	@Test
	public void growsACharBufferByWhatIsAskedFor()
	{
		XpsBuffer chars = new XpsBuffer( 2 );
		chars.count = 50;
		chars.ensureCapacity( 100 );
		// count 50 plus a request for 100 needs 150, which is more than half-again growth would
		// give (90), so the array becomes exactly 150.
		assertEquals( 150, ( (char[]) chars.primary ).length );
	}
}
