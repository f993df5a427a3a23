package app.util;

// A link: a URI, or with internal set the name of an anchor in the document.
public class Hyperlink
{
	public String uri;
	public boolean internal;

	public Hyperlink( String uri, boolean internal )
	{
		this.uri = uri;
		this.internal = internal;
	}
}
