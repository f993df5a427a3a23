package chart.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

	static String hex(byte[] data)
	{
		StringBuilder out = new StringBuilder();
		for (byte b : data)
			out.append(String.format("%02x", b));
		return out.toString();
	}

	// The data store's item: a header, the item name padded to 4 bytes, then the properties XML.
	static byte[] dataStore(int version, String xml)
	{
		byte[] text = xml.getBytes(StandardCharsets.UTF_8);
		ByteBuffer out = ByteBuffer.allocate(24 + text.length).order(ByteOrder.LITTLE_ENDIAN);
		out.putInt(0).putInt(version).putInt(3).put("abc".getBytes()).put((byte) 0).putInt(text.length).put(text);
		return out.array();
	}

	@Test
	public void readsThemeAndCustomXmlData() throws Exception
	{
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip))
		{
			out.putNextEntry(new ZipEntry("theme/theme1.xml"));
			out.write("<a:theme/>".getBytes());
		}
		String props = "<ds:datastoreItem ds:itemID=\"{X1}\" xmlns:ds=\"urn:ds\"><ds:schemaRefs>"
				+ "<ds:schemaRef ds:uri=\"urn:s1\"/></ds:schemaRefs></ds:datastoreItem>";
		RtfReader reader = new RtfReader(new LoadOptions());
		RtfDocument doc = reader.read("{\\rtf1{\\*\\themedata " + hex(zip.toByteArray()) + "}{\\*\\datastore "
				+ hex(dataStore(2, props)) + "}{\\*\\themedata zz}}");
		assertEquals("<a:theme/>", new String(doc.themeParts.get("theme/theme1.xml")));
		assertEquals("{X1}", doc.customXml.itemId);
		assertEquals("urn:s1", doc.customXml.schemas.get(0));
		assertEquals("1 0: Empty themedata, ignored.", reader.getLog().entries.get(0));

		reader = new RtfReader(new LoadOptions());
		reader.read("{\\rtf1{\\*\\datastore " + hex(dataStore(1, props)) + "}}");
		assertEquals("16777216 0: Error is occurred while parsing Custom XML data.", reader.getLog().entries.get(0));
	}
}
