package app.util;

import java.util.ArrayList;
import java.util.HashMap;

// Reads and writes CFF DICT data as a Variant of kind 7: operator (12 x as 1200 + x) -> operands,
// integers as Integer, reals as Double.
public final class DictCodec
{
	public static Variant parse( byte[] data )
	{
		HashMap<Integer, Object[]> map = new HashMap<>();
		ArrayList<Object> operands = new ArrayList<>();
		int i = 0;
		try
		{
			while( i < data.length )
			{
				int b0 = data[i++] & 0xff;
				if( b0 <= 21 )
				{
					int op = b0 == 12 ? 1200 + ( data[i++] & 0xff ) : b0;
					map.put( op, operands.toArray() );
					operands.clear();
				}
				else if( b0 == 28 )
				{
					operands.add( (int) (short) ( ( data[i] & 0xff ) << 8 | data[i + 1] & 0xff ) );
					i += 2;
				}
				else if( b0 == 29 )
				{
					operands.add( ( data[i] & 0xff ) << 24 | ( data[i + 1] & 0xff ) << 16 | ( data[i + 2] & 0xff ) << 8 | data[i + 3] & 0xff );
					i += 4;
				}
				else if( b0 == 30 )
				{
					StringBuilder sb = new StringBuilder();
					boolean end = false;
					while( !end )
					{
						int b = data[i++] & 0xff;
						for( int n : new int[] { b >> 4, b & 0xf } )
						{
							if( end = n == 0xf )
								break;
							sb.append( n < 10 ? String.valueOf( n ) : n == 0xa ? "." : n == 0xb ? "E" : n == 0xc ? "E-" : "-" );
						}
					}
					operands.add( Double.parseDouble( sb.toString() ) );
				}
				else if( b0 >= 32 && b0 <= 246 )
					operands.add( b0 - 139 );
				else if( b0 >= 247 && b0 <= 250 )
					operands.add( ( b0 - 247 ) * 256 + ( data[i++] & 0xff ) + 108 );
				else if( b0 >= 251 && b0 <= 254 )
					operands.add( -( b0 - 251 ) * 256 - ( data[i++] & 0xff ) - 108 );
				else
					throw new IllegalStateException( "Invalid CFF DICT data." );
			}
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			throw new IllegalStateException( "Invalid CFF DICT data." );
		}
		return new Variant( map );
	}

	public static void write( InputSource out, Variant dict )
	{
		byte[] bytes = dict.toBytes();
		out.write( bytes, 0, bytes.length );
	}
}
