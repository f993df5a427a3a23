/*
 * Decodes CFF DICT bytes, pushing each operand to a CffDict and storing each operator with it.
 * parse returns the dict's operator map as a Variant, and write copies the Variant's own bytes
 * out.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;

// Reads (through CffDict) and writes CFF DICT data as a Variant of kind 7: operator (12 x as 1200 + x) -> operands,
// integers as Integer, reals as Double.
public final class DictCodec
{
	public static Variant parse( byte[] data )
	{
		CffDict dict = new CffDict( data );
		while( dict.offset < data.length )
		{
			int b0 = dict.readByte() & 0xff;
			// Bytes 0-21 are operators. 12 escapes, so the next byte x makes 1200 + x; for
			// example, 12 7 gives 1207.
			if( b0 <= 21 )
				dict.storeOperator( b0 == 12 ? 1200 + ( dict.readByte() & 0xff ) : b0 );
			else if( b0 == 28 )
				dict.pushOperand( (short) ( ( dict.readByte() & 0xff ) << 8 | dict.readByte() & 0xff ) );
			else if( b0 == 29 )
				dict.pushOperand( ( dict.readByte() & 0xff ) << 24 | ( dict.readByte() & 0xff ) << 16 | ( dict.readByte() & 0xff ) << 8 | dict.readByte() & 0xff );
			else if( b0 == 30 )
			{
				StringBuilder sb = new StringBuilder();
				boolean end = false;
				while( !end )
				{
					int b = dict.readByte() & 0xff;
					// Each byte holds two nibbles, high first, and 0xf ends the number even in the
					// middle of a byte.
					for( int n : new int[] { b >> 4, b & 0xf } )
					{
						if( end = n == 0xf )
							break;
						// Nibbles a, b and c give '.', 'E' and 'E-', while d and e give '-', so
						// the nibbles 1 a 5 f read as 1.5.
						sb.append( n < 10 ? String.valueOf( n ) : n == 0xa ? "." : n == 0xb ? "E" : n == 0xc ? "E-" : "-" );
					}
				}
				( (ArrayList<Object>) dict.operands ).add( Double.parseDouble( sb.toString() ) );
			}
			else if( b0 >= 32 && b0 <= 246 )
				dict.pushOperand( b0 - 139 );
			else if( b0 >= 247 && b0 <= 250 )
				dict.pushOperand( ( b0 - 247 ) * 256 + ( dict.readByte() & 0xff ) + 108 );
			else if( b0 >= 251 && b0 <= 254 )
				dict.pushOperand( -( b0 - 251 ) * 256 - ( dict.readByte() & 0xff ) - 108 );
			else
				throw new IllegalStateException( "Invalid CFF DICT data." );
		}
		return new Variant( (HashMap) dict.operators );
	}

	public static void write( InputSource out, Variant dict )
	{
		byte[] bytes = dict.toBytes();
		out.write( bytes, 0, bytes.length );
	}
}
