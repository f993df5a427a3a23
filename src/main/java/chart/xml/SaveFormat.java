package chart.xml;

// Output format of a save by its number (6 PNG).
public final class SaveFormat
{
	public int value;

	public static SaveFormat fromValue(int value)
	{
		SaveFormat format = new SaveFormat();
		format.value = value;
		return format;
	}
}
