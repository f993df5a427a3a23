/*
 * Collects CSS properties by name in insertion order and joins them into a style attribute value;
 * setting a name again replaces its value but keeps its first place. Positions and sizes arrive
 * packed in a long, with x or width as float bits in the low 32 bits.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

import format.Formats;
import geometry.PointMath;
import sizing.SizeMath;
import units.Units;

// A CSS style attribute built property by property; lengths in points.
public class StyleBuilder
{
	public LinkedHashMap<String, String> properties = new LinkedHashMap<>();

	public void add(String name, String value)
	{
		properties.put(name, value);
	}

	public void addFloat(String name, float value, String unit)
	{
		// Rounds to two decimals and drops trailing zeros, so 1.5 with "pt" gives 1.5pt and 2.0
		// gives 2pt.
		add(name, ThreadStateHolder.formatNumber(value, 2) + unit);
	}

	public void addNumber(String name, int value, String unit)
	{
		add(name, value + unit);
	}

	public void setPosition(long position)
	{
		// Casting to int keeps the low 32 bits, which are read back as the float x.
		addFloat("left", Float.intBitsToFloat((int) position), "pt");
		addFloat("top", PointMath.getY(position), "pt");
	}

	public void setSize(long size)
	{
		addFloat("width", Float.intBitsToFloat((int) size), "pt");
		addFloat("height", SizeMath.height(size), "pt");
	}

	// CSS translations are in pixels.
	public void setTransform(Matrix m)
	{
		add("transform", Formats.formatFunction("matrix", 4, "", m.m11, m.m12, m.m21, m.m22, Units.toPixels(m.dx), Units.toPixels(m.dy)));
		add("transform-origin", "0 0");
	}

	public void setClip(Rectangle r)
	{
		// CSS rect lists top, right, bottom, left, so y comes first and x last.
		add("clip", Formats.formatFunction("rect", 2, "pt", r.y, r.right(), r.bottom(), r.x));
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, String> p : properties.entrySet())
			sb.append(sb.length() == 0 ? "" : ";").append(p.getKey()).append(':').append(p.getValue());
		return sb.toString();
	}
}
