package format;

import app.util.ColorValue;
import app.util.ThreadStateHolder;

// CSS value text.
public final class Formats
{
	// name(v1unit, v2unit, ...), each value to at most digits decimals
	public static String formatFunction(String name, int digits, String unit, double... values)
	{
		StringBuilder sb = new StringBuilder(name).append('(');
		for(int i = 0; i < values.length; i++)
			sb.append(i == 0 ? "" : ", ").append(ThreadStateHolder.formatNumber((float) values[i], digits)).append(unit);
		return sb.append(')').toString();
	}

	public static String toCssColor(ColorValue c)
	{
		return chart.xml.ColorFormat.toHex(c);
	}
}
