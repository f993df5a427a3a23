package app.util;

import java.util.regex.Matcher;

// A regex matcher and whether its last attempt matched.
public final class MatchState
{
	public Matcher matcher;
	public boolean matched;

	public MatchState( Matcher matcher, boolean matched )
	{
		this.matcher = matcher;
		this.matched = matched;
	}
}
