/*
 * Checks that RTF header and footer groups become HeaderFooter nodes ahead of the body's
 * paragraphs, each holding its own paragraphs and fields.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPointStyleTest
{
	@Test
	public void readsHeaderAndFooterStoriesApartFromTheBody()
	{
		RtfDocument doc = new RtfReader(new LoadOptions()).read(
				"{\\rtf1{\\header Top\\par}{\\footerr Page {\\field{\\*\\fldinst PAGE}{\\fldrslt 1}}}Body\\par}");
		HeaderFooter header = (HeaderFooter) doc.firstChild;
		assertEquals(0, header.kind);
		assertEquals("Top", ((TextNode) ((ParagraphNode) header.firstChild).firstChild).text);
		HeaderFooter footer = (HeaderFooter) header.next;
		assertEquals(5, footer.kind);
		ParagraphNode footerText = (ParagraphNode) footer.firstChild;
		// The footer's PAGE field is the last child of its paragraph, after the "Page " text.
		assertEquals("PAGE", ((FieldNode) footerText.lastChild).code);
		// after the footer's open paragraph is closed, the body goes on at the document
		ParagraphNode body = (ParagraphNode) footer.next;
		assertEquals("Body", ((TextNode) body.firstChild).text);
		assertNull(body.next);
	}
}
