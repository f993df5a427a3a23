/*
 * Renders what FontStyleRule adds to a StyleSink as name=value pairs and checks the result for
 * several kinds, through both addStyles and addFontSizeStyles, each call starting from a fresh
 * rule, context and sink.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontStyleRuleTest
{
	private static String names(StyleSink sink)
	{
		StringBuilder sb = new StringBuilder();
		for (StyleProperty p : sink.properties)
			sb.append(p.name).append('=').append(p.value instanceof String ? p.value : p.value.getClass().getSimpleName()).append(';');
		return sb.toString();
	}

	private static String styles(int kind, boolean fontSize)
	{
		StyleSink sink = new StyleSink();
		if (fontSize)
			new FontStyleRule(kind).addFontSizeStyles(new RenderContext(), sink);
		else
			new FontStyleRule(kind).addStyles(new RenderContext(), sink);
		return names(sink);
	}

	@Test
	public void addsThePropertiesOfEachKind()
	{
		assertEquals("display=block;list-style-type=disclosure-closed;", styles(4, false));
		assertEquals("display=block;", styles(5, false));
		assertEquals("font-style=italic;", styles(6, false));
		assertEquals("text-decoration=DecorationValue;", styles(0, false));
		assertEquals("vertical-align=baseline;line-height=normal;", styles(1, false));
		assertEquals("font-family=FamilyValue;", styles(2, false));
		assertEquals("font-size=small;", styles(9, false));
	}

	@Test
	public void onlyKindsFourAndOneAddFontSizes()
	{
		assertEquals("font-size=SizeValue;font-weight=bold;", styles(4, true));
		assertEquals("font-size=medium;", styles(1, true));
		// Kind 0 adds no font-size property at all.
		assertEquals("", styles(0, true));
	}
}
