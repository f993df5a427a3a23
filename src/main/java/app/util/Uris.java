package app.util;

public final class Uris
{
	// A file: URI, a drive path or a UNC path.
	public static boolean isLocalFile( String uri )
	{
		if( uri == null )
			return false;
		String s = uri.replace( '\\', '/' );
		return s.regionMatches( true, 0, "file:", 0, 5 ) || s.startsWith( "//" ) || Variant.startsWithDrive( s, 0 );
	}
}
