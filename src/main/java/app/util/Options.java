package app.util;

// Options a renderer gets for an item: its style state and three flags.
public final class Options
{
	public Object state;
	public boolean enabled;
	public boolean normalize;
	public boolean simplified;

	public Options( Object state, boolean enabled, boolean normalize, boolean simplified )
	{
		this.state = state;
		this.enabled = enabled;
		this.normalize = normalize;
		this.simplified = simplified;
	}
}
