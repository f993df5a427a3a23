/*
 * Holds one list level's settings in mutable fields with plain getters and setters; start begins
 * at 1, and each instance gets its own run and paragraph property maps.
 */
package chart.xml;

// A list level: number format, label text, start, alignment, indent and the label's run and paragraph properties.
public class LevelProps
{
	public int format;
	public String text;
	/**
	 * Stays 1 until setStart sets another value.
	 */
	public int start = 1;
	public boolean enabled;
	public int alignment;
	public int indent;
	public PropertyMap runProperties = new PropertyMap();
	public PropertyMap paragraphProperties = new PropertyMap();

	public int getFormat()
	{
		return format;
	}

	public void setFormat(int format)
	{
		this.format = format;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setStart(int start)
	{
		this.start = start;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public void setIndent(int indent)
	{
		this.indent = indent;
	}

	/**
	 * Returns the map held by this level, not a copy.
	 */
	public PropertyMap getRunProperties()
	{
		return runProperties;
	}

	public PropertyMap getParagraphProperties()
	{
		return paragraphProperties;
	}
}
