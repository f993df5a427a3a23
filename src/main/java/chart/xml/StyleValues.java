/*
 * CSS keyword strings that the default style rules give as property values.
 */
package chart.xml;

/**
 * Keyword values of the default style rules.
 */
public final class StyleValues
{
	public static final String DISPLAY_DEFAULT = "block";
	public static final String ITALIC = "italic";
	public static final String BOLD = "bold";
	public static final String UNDERLINE = "underline";
	public static final String BASELINE = "baseline";
	public static final String LINE_HEIGHT_NORMAL = "normal";
	public static final String FAMILY_DEFAULT = "serif";
	public static final String SIZE_SMALL = "small";
	public static final String SIZE_BASE = "medium";
	/**
	 * These are the list-style-type markers that applyToggle picks for an open or a closed toggled
	 * element.
	 */
	public static final String DISCLOSURE_OPEN = "disclosure-open";
	public static final String DISCLOSURE_CLOSED = "disclosure-closed";
}
