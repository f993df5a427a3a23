package chart.xml;

// A text column: its width and the gap after it (twips).
public class ColumnInfo
{
	public int width;
	public int spacing;
}
