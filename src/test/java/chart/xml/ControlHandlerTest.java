package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlHandlerTest
{
	static String text(ContainerNode<?> node)
	{
		StringBuilder out = new StringBuilder();
		for (DocumentNode child = node.firstChild; child != null; child = child.next)
			if (child instanceof TextNode)
				out.append(((TextNode) child).text);
			else if (child instanceof CharNode)
				out.append(((CharNode) child).ch);
			else if (child instanceof ContainerNode)
				out.append(text((ContainerNode<?>) child));
		return out.toString();
	}

	@Test
	public void readsParagraphsWithFormattingAndSpecialCharacters()
	{
		RtfDocument doc = new RtfReader(new LoadOptions()).read(
				"{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}{\\*\\generator x;}\\f0 Hello {\\b bold}\\tab caf\\'e9\\par\n"
						+ "Line\\line two \\u8364?\\par}");
		ParagraphNode first = (ParagraphNode) doc.firstChild;
		ParagraphNode second = (ParagraphNode) first.next;
		assertNull(second.next);
		assertEquals("Hello bold\tcaf\u00e9", text(first));
		assertEquals("Line\u000btwo \u20ac", text(second));
		TextNode bold = (TextNode) first.firstChild.next;
		assertEquals("bold", bold.text);
		assertEquals(1, bold.properties.get(1));
		// the group's formatting ends with the group
		assertNull(((TextNode) first.firstChild).properties.get(1));
		assertNull(((TextNode) first.lastChild).properties.get(1));
	}

	@Test
	public void readsFieldsAndDateWords()
	{
		RtfDocument doc = new RtfReader(new LoadOptions()).read(
				"{\\rtf1 Page {\\field{\\*\\fldinst PAGE }{\\fldrslt 3}} of {\\chdate}\\par}");
		ParagraphNode p = (ParagraphNode) doc.firstChild;
		FieldNode page = (FieldNode) p.firstChild.next;
		assertEquals("PAGE ", page.code);
		assertEquals("3", text(page));
		FieldNode date = (FieldNode) p.lastChild;
		assertEquals(31, date.fieldType);
		assertEquals("date", date.code);
		assertEquals("Page 3 of ", text(p));
	}

	@Test
	public void readsTableRowsAndCells()
	{
		RtfDocument doc = new RtfReader(new LoadOptions()).read("{\\rtf1\\trowd\\cellx1000\\cellx2000"
				+ "\\pard\\intbl A\\cell B\\cell\\row\\trowd\\cellx1000\\lastrow\\pard\\intbl C\\cell\\row\\pard After\\par}");
		TableElement table = (TableElement) doc.firstChild;
		assertEquals(2, table.getCount());
		TableRow row = (TableRow) table.firstChild;
		assertEquals("A", text((TableCell) row.firstChild));
		assertEquals("B", text((TableCell) row.lastChild));
		assertEquals("C", text(table.getLastRow()));
		assertEquals("After", text((ParagraphNode) table.next));
	}

	@Test
	public void readsBookmarksSmartTagsAndAnnotations()
	{
		RtfReader reader = new RtfReader(new LoadOptions());
		RtfDocument doc = reader.read("{\\rtf1{\\*\\bkmkstart mark}{\\*\\xmlopen{\\factoidname date}"
				+ "{\\*\\xmlattr{\\xmlattrname Year}{\\xmlattrvalue 2024}}}May{\\*\\xmlclose}{\\*\\bkmkend mark}"
				+ "{\\*\\atnauthor Ann}\\chatn{\\*\\annotation note}{\\*\\unknown skipped}\\par}");
		ParagraphNode p = (ParagraphNode) doc.firstChild;
		assertEquals("mark", ((RangeMarker) p.firstChild).name);
		FactoidNode tag = (FactoidNode) p.firstChild.next;
		assertEquals("date", tag.name);
		assertEquals("2024", tag.attributes.entries.get("Year").value);
		assertEquals("May", text(tag));
		assertEquals("mark", ((TextMarker) tag.next).name);
		// the comment mark is taken out for the comment
		assertNull(tag.next.next);
		assertEquals("Ann: note", doc.comments.get(0));
		assertTrue(reader.getLog().entries.isEmpty());
	}
}
