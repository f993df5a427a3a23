package xml;

import app.util.NameTable;

// Names of text-layout numbers for log lines; a number without a name prints as itself.
public final class LayoutNames
{
	// Style numbers as in android.graphics.Typeface.
	public static final NameTable styleNames = new NameTable( "Normal", "Bold", "Italic", "BoldItalic" );
	static final String[] kinds = { "size", "spacing", "tracking", "scale" };
	// Unit 2 has no name: a rule in it is named by its kind alone.
	static final String[] units = { "pt", "percent", "" };
	static final String[] flags = { "min", "max", "step" };

	public static String kindName( int kind )
	{
		return kind >= 0 && kind < kinds.length ? kinds[kind] : Integer.toString( kind );
	}

	public static String unitName( int unit )
	{
		return unit >= 0 && unit < units.length ? units[unit] : Integer.toString( unit );
	}

	// The names of the set bits joined by '+'.
	public static String flagsName( int value )
	{
		StringBuilder b = new StringBuilder();
		for( int i = 0; i < 32; i++ )
		{
			if( ( value & 1 << i ) == 0 )
				continue;
			if( b.length() > 0 )
				b.append( '+' );
			b.append( i < flags.length ? flags[i] : Integer.toString( 1 << i ) );
		}
		return b.toString();
	}
}
