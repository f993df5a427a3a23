package app.util;

// One captured group: its text, start index and whether it took part in the match.
public final class MatchGroup
{
	public static final MatchGroup NONE = new MatchGroup( "", 0, false );

	public final String text;
	public final int start;
	public final boolean success;

	public MatchGroup( String text, int start, boolean success )
	{
		this.text = text;
		this.start = start;
		this.success = success;
	}
}
