/*
 * Checks how AbstractTextItem turns a style and a string into drawable parts. run builds an
 * anonymous item with fixed text and width, and buildNodes is expected to return a PartList
 * holding a TextNode, followed by a line item when underline is set. One test traces the colour,
 * origin, size, letter spacing and underline geometry of an offset item; the other covers an unset
 * fill, empty text and a null letter spacing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import geometry.PointMath;
import org.junit.Test;
import sizing.SizeMath;

public class AbstractTextItemTest
{
	/**
	 * The style is handed over through a supplier and measured with its own font, so style.font
	 * must be set before calling; the text and width stay fixed for the life of the item.
	 */
	static AbstractTextItem run(TextStyle style, String text, double width)
	{
		TextMeasurer metrics = style.font;
		return new AbstractTextItem(() -> style, metrics, 0)
		{
			@Override
			public double getWidth()
			{
				return width;
			}

			@Override
			public String getText()
			{
				return text;
			}
		};
	}

	@Test
	public void textNodeWithSpacingAndUnderline()
	{
		TextStyle style = new TextStyle();
		style.font = new TextMeasurer(10f, 0, TextMeasurerTest.font());
		ColorValue red = new ColorValue(255, 255, 0, 0);
		style.fill = new SolidFill(red);
		style.letterSpacing = new LetterSpacing(1.1);
		style.underline = true;
		AbstractTextItem item = run(style, "AB", 12);
		// The offset of 3 moves the text origin and both underline ends along x.
		item.setOffset(3);

		PartList group = (PartList)item.buildNodes();
		assertEquals(2, group.items.size());
		TextNode text = (TextNode)group.items.get(0);
		assertSame(red, text.color);
		assertSame(ColorValue.NONE, text.background);
		assertEquals(PointMath.pack(3, 0), text.origin);
		assertEquals(SizeMath.pack(12, 8), text.size);
		// A and B are 6 and 5 wide: 10% of 11 spread over 2 characters.
		assertEquals(0.55f, text.extraSpacing, 1e-5f);
		LayoutItem line = (LayoutItem)group.items.get(1);
		assertEquals(PointMath.pack(3, 1.08f), line.start);
		// The underline runs from the offset to the offset plus the item width: 3 + 12 = 15.
		assertEquals(PointMath.pack(15, 1.08f), line.end);
		assertEquals(0.67f, line.stroke.width, 1e-5f);
		assertSame(red, line.stroke.color);
	}

	@Test
	public void defaultsAndMissingSpacing()
	{
		TextStyle style = new TextStyle();
		style.font = new TextMeasurer(10f, 0, TextMeasurerTest.font());
		style.letterSpacing = new LetterSpacing(2);
		// Empty text still yields a text node, and with no characters to spread over the extra
		// spacing stays 0.
		PartList group = (PartList)run(style, "", 0).buildNodes();
		assertEquals(1, group.items.size());
		TextNode text = (TextNode)group.items.get(0);
		assertSame(ColorValue.DEFAULT, text.color);
		assertEquals(0f, text.extraSpacing, 0f);
		// A null letter spacing makes buildNodes throw NullPointerException instead of being read
		// as no spacing.
		style.letterSpacing = null;
		try
		{
			run(style, "", 0).buildNodes();
			fail();
		}
		catch (NullPointerException expected)
		{
		}
	}
}
