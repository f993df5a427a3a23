package chart.xml;

import app.util.Messages;
import app.util.PartUtils;
import app.util.ThreadStateHolder;

/**
 * Helpers that store VML attribute values in a frame's properties. Fractions are kept as
 * 16.16 fixed point: "0.5" and "32768f" both store 32768.
 */
public abstract class VmlReaderBase
{
	// "t", "true", "on" and "f", "false", "off" in any case; any other text stores fallback
	public static void setBoolean(Frame frame, int id, String value, boolean fallback)
	{
		String s = value.trim().toLowerCase();
		boolean b = fallback;
		if (s.equals("t") || s.equals("true") || s.equals("on"))
			b = true;
		else if (s.equals("f") || s.equals("false") || s.equals("off"))
			b = false;
		frame.properties.set(id, b);
	}

	// an empty value leaves the property unset
	public static void setFraction(Frame frame, int id, String value)
	{
		String s = value.trim();
		if (s.isEmpty())
			return;
		if (s.endsWith("f"))
			frame.properties.set(id, PartUtils.round(ThreadStateHolder.parseDouble(s.substring(0, s.length() - 1))));
		else
			frame.properties.set(id, PartUtils.round(ThreadStateHolder.parseDouble(s) * 65536));
	}

	// "x,y": x goes to idX and y, when given, to idY
	public static void setOrigin(Frame frame, int idX, int idY, String value)
	{
		String[] parts = Messages.split(value, ',');
		setFraction(frame, idX, parts[0]);
		if (parts.length > 1)
			setFraction(frame, idY, parts[1]);
	}

	// "10pt,2in": one measure per comma-separated part
	public static Measure[] parseMeasures(String s)
	{
		String[] parts = Messages.split(s, ',');
		Measure[] measures = new Measure[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			String part = parts[i].trim();
			int end = part.length();
			while (end > 0 && Character.isLetter(part.charAt(end - 1)))
				end--;
			measures[i] = new Measure(end == 0 ? 0 : ThreadStateHolder.parseDouble(part.substring(0, end)), part.substring(end));
		}
		return measures;
	}

	public static void setMeasure(Frame frame, int id, Measure measure)
	{
		frame.properties.set(id, measure);
	}
}
