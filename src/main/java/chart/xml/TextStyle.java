/*
 * A text style record: identity fields (type, name, id, kind, priority, hidden), a dirty flag, run
 * properties stored by id in an AttributeMap, and a run's look as plain fields read through
 * getters. Its look defaults to 10 pt, no colours and no border.
 */
package chart.xml;

public class TextStyle
{
	public int type;
	public String name;
	public int id;
	public int styleKind;
	public int priority;
	public boolean hidden;
	public boolean dirty;
	public AttributeMap runProperties = new AttributeMap();
	public PropertyMap paragraphFormat = new PropertyMap();

	/**
	 * Sets only the type; the other identity fields keep their zero, false or null defaults.
	 */
	public static TextStyle ofType(int type)
	{
		TextStyle style = new TextStyle();
		style.type = type;
		return style;
	}

	/**
	 * Only sets the flag; nothing in this class clears it.
	 */
	public final void markDirty()
	{
		dirty = true;
	}

	// As a text run's style: its format, font, colours, effects, underline (type 0: none; forced:
	// drawn whatever the type) and border.
	public CharFormat characterFormat = new CharFormat();
	public String fontName;
	public float fontSize = 10f;
	public int fontStyle;
	public app.util.ColorValue color = app.util.ColorValue.NONE;
	public app.util.ColorValue shading = app.util.ColorValue.NONE;
	public boolean outline, shadow, embossed, engraved;
	public boolean strikethrough, doubleStrikethrough;
	public boolean superscript, subscript;
	public int underlineType;
	public boolean underlineForced;
	public app.util.ColorValue underlineColor = app.util.ColorValue.NONE;
	public Border border = Border.NONE;

	public CharFormat getCharacterFormat()
	{
		return characterFormat;
	}

	public String getFontName()
	{
		return fontName;
	}

	public float getFontSize()
	{
		return fontSize;
	}

	/**
	 * Rounds the size to the nearest half point: 10.3 doubles to 20.6, rounds to 21 and halves to
	 * 10.5.
	 */
	public double getPointSize()
	{
		return Math.round(fontSize * 2) / 2.0;
	}

	public int getFontStyle()
	{
		return fontStyle;
	}

	public app.util.ColorValue getColor()
	{
		return color;
	}

	public app.util.ColorValue getShading()
	{
		return shading;
	}

	public boolean isOutline()
	{
		return outline;
	}

	public boolean hasShadow()
	{
		return shadow;
	}

	public boolean isEmbossed()
	{
		return embossed;
	}

	public boolean isEngraved()
	{
		return engraved;
	}

	public boolean isStrikethrough()
	{
		return strikethrough;
	}

	public boolean isDoubleStrikethrough()
	{
		return doubleStrikethrough;
	}

	public boolean isSuperscript()
	{
		return superscript;
	}

	public boolean isSubscript()
	{
		return subscript;
	}

	public int getUnderlineType()
	{
		return underlineType;
	}

	public boolean isUnderlineForced()
	{
		return underlineForced;
	}

	public app.util.ColorValue getUnderlineColor()
	{
		return underlineColor;
	}

	public Border getBorder()
	{
		return border;
	}

	// a run property by id, else its registered default
	public Object getProperty(int id)
	{
		// A stored null and an absent id both fall back to the registered default for that id.
		Object value = runProperties.get(id);
		return value != null ? value : AttributeMap.defaultValue(id);
	}
}
