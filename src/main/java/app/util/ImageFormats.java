package app.util;

// Picture format codes: 0 none, 1 unknown, 2 EMF, 3 WMF, 5 JPEG, 6 PNG, 7 BMP, 8 GIF, 9 TIFF.
public final class ImageFormats
{
	public static byte[] emptyImage()
	{
		return new byte[0];
	}

	public static int detect( byte[] d )
	{
		if( d == null || d.length == 0 )
			return 0;
		if( d.length >= 44 && u32( d, 0 ) == 1 && u32( d, 40 ) == 0x464D4520 )
			return 2;
		if( d.length >= 4 && ( u32( d, 0 ) == 0x9AC6CDD7 || ( u16( d, 0 ) == 1 || u16( d, 0 ) == 2 ) && u16( d, 2 ) == 9 ) )
			return 3;
		if( starts( d, 0xFF, 0xD8 ) )
			return 5;
		if( starts( d, 0x89, 'P', 'N', 'G' ) )
			return 6;
		if( starts( d, 'B', 'M' ) )
			return 7;
		if( starts( d, 'G', 'I', 'F', '8' ) )
			return 8;
		if( starts( d, 'I', 'I', 42, 0 ) || starts( d, 'M', 'M', 0, 42 ) )
			return 9;
		return 1;
	}

	private static boolean starts( byte[] d, int... magic )
	{
		if( d.length < magic.length )
			return false;
		for( int i = 0; i < magic.length; i++ )
			if( ( d[i] & 0xFF ) != magic[i] )
				return false;
		return true;
	}

	static int u16( byte[] d, int at )
	{
		return ( d[at] & 0xFF ) | ( d[at + 1] & 0xFF ) << 8;
	}

	static int u32( byte[] d, int at )
	{
		return u16( d, at ) | u16( d, at + 2 ) << 16;
	}

	// Bitmaps are written as JPEG or PNG: every other format gets the PNG encoder.
	public static chart.xml.SaveFormat toEncoder( int format )
	{
		return chart.xml.SaveFormat.fromValue( format == 5 ? 5 : 6 );
	}

	public static int fromEncoder( chart.xml.SaveFormat encoder )
	{
		return encoder.value;
	}

	// a picture format whose size can be read (JPEG, PNG, BMP, GIF)
	public static boolean isSupported( byte[] d )
	{
		int format = detect( d );
		return format >= 5 && format <= 8;
	}
}
