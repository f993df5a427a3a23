package core;

// A font put together table by table.
public class FontFile
{
	public final TableSet tables = new TableSet();
}
