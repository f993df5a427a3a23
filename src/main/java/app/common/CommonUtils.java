package app.common;

import java.util.List;

public final class CommonUtils
{
	public static void add( List list, Object item )
	{
		list.add( item );
	}

	// Replaces every occurrence of target.
	public static void replace( StringBuilder sb, String target, String replacement )
	{
		int index = sb.indexOf( target );
		while( index >= 0 && target.length() > 0 )
		{
			sb.replace( index, index + target.length(), replacement );
			index = sb.indexOf( target, index + replacement.length() );
		}
	}

	// Left-pads with the character up to the width.
	public static void pad( StringBuilder sb, char c, int width )
	{
		while( sb.length() < width )
			sb.insert( 0, c );
	}

	// Inserts text from index start on at the given offset.
	public static void insert( StringBuilder sb, int start, String text, int offset )
	{
		sb.insert( offset, text, start, text.length() );
	}
}
