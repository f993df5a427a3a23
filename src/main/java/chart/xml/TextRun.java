package chart.xml;

// A run of placeholder text: the placeholder's name and the slot of its control type (0 to 16).
public final class TextRun extends Element
{
	public String placeholderName = "";
	public int slot;

	public final int getSlot()
	{
		return slot;
	}
}
