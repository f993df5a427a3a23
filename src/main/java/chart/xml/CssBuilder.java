/*
 * build walks KEYS and NAMES in step, so index i pairs a style key with its margin name; keys the
 * style lacks are left out.
 */
package chart.xml;

import java.util.LinkedHashMap;

// Turns a block's style into CSS declarations: margins in points.
public class CssBuilder
{
	/**
	 * Must keep the same length and order as NAMES.
	 */
	public static final int[] KEYS = { 1592, 1593, 1594, 1595 };
	public static final String[] NAMES = { "margin-left", "margin-right", "margin-top", "margin-bottom" };

	public HtmlStyle style;
	public CssContext context;

	public CssBuilder(HtmlStyle style, CssContext context)
	{
		this.style = style;
		this.context = context;
	}

	public LinkedHashMap<String, String> build()
	{
		CssRule rule = new CssRule();
		// Each present value is divided by 20 and written in points: 240 becomes "12pt".
		for (int i = 0; i < KEYS.length; i++)
			if (style.get(KEYS[i]) != null)
				rule.setLength(NAMES[i], ((Integer) style.get(KEYS[i])) / 20d, 4);
		return rule.declarations;
	}
}
