/*
 * Passes section control words to the base property handler, except index 0, which empties the
 * stored values instead.
 */
package chart.xml;

// Section formatting; \sectd clears it.
public final class SectionPropertyHandler extends PropertyHandler
{
	public SectionPropertyHandler(RtfReader reader)
	{
		super(reader, "\\sectd", "\\cols", "\\pgwsxn", "\\pghsxn", "\\marglsxn", "\\margrsxn", "\\sbknone", "\\titlepg");
	}

	@Override
	public void apply(int index, RtfToken c)
	{
		if (index == 0)
			values.clear();
		else
			super.apply(index, c);
	}
}
