/*
 * Holds text with a ready flag (type 2) or a number (type 1); isMissing treats null like type 0.
 */
package chart.xml;

// A value read or shown: type 0 missing, 1 a number, 2 text.
public class TextValue
{
	public String text;
	public boolean ready;
	public int type = 2;
	public double number;

	public TextValue(String text, boolean ready)
	{
		this.text = text;
		this.ready = ready;
	}

	public TextValue(double number)
	{
		// The number form leaves text null and ready false.
		this.type = 1;
		this.number = number;
	}

	public static boolean isMissing(TextValue value)
	{
		return value == null || value.type == 0;
	}

	public double getNumber()
	{
		return number;
	}

	public String getText()
	{
		return text;
	}

	public boolean isReady()
	{
		return ready;
	}
}
