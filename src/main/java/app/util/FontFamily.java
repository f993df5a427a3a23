/*
 * Holds a font family's name as the constructor receives it.
 */
package app.util;

public class FontFamily
{
	public String name;

	public FontFamily(String name)
	{
		this.name = name;
	}
}
