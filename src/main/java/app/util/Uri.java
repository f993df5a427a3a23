/*
 * Wraps java.net.URI and copies its scheme, raw authority, host and raw path into fields. Both
 * constructors and the inner Parser go through set, which also clears the cached string and
 * decoded path. defineString fills the cached string only once, while toUriString asks the URI
 * every time.
 */
package app.util;

import java.net.URI;
import java.net.URISyntaxException;

// A parsed URI; java.net.URI does the parsing, the parts are kept raw (still escaped).
public final class Uri
{
	public URI uri;
	public String scheme;
	public String authority;
	public String host;
	public String path;
	public String decodedPath;
	public String string;

	public Uri( String scheme, String host, String path ) throws URISyntaxException
	{
		this.set( new URI( scheme, host, path, null ) );
	}

	public Uri( String text ) throws URISyntaxException
	{
		this.set( new URI( text ) );
	}

	public void set( URI uri )
	{
		this.uri = uri;
		this.scheme = uri.getScheme();
		this.authority = uri.getRawAuthority();
		this.host = uri.getHost();
		this.path = uri.getRawPath();
		this.decodedPath = null;
		this.string = null;
	}

	public void defineString()
	{
		if( this.string == null )
			this.string = this.uri.toString();
	}

	public String toUriString()
	{
		return this.uri.toString();
	}

	public static int hexValue( char c )
	{
		// Character.digit returns -1 for a character that is not a hex digit.
		return Character.digit( c, 16 );
	}

	// Parses text again into the enclosing Uri.
	public class Parser
	{
		public String input;

		public Parser( String input )
		{
			this.input = input;
		}

		public void parse( boolean requireServer ) throws URISyntaxException
		{
			URI parsed = new URI( this.input );
			// With requireServer, parseServerAuthority forces the authority to parse as host and
			// port, throwing URISyntaxException when it cannot.
			Uri.this.set( requireServer ? parsed.parseServerAuthority() : parsed );
		}
	}
}
