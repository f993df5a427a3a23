package app.util;

// A character class that is the character itself.
public final class SimpleCharClass implements CharClass
{
	public final char value;

	public SimpleCharClass( char value )
	{
		this.value = value;
	}

	public static SimpleCharClass of( char value )
	{
		return new SimpleCharClass( value );
	}
}
