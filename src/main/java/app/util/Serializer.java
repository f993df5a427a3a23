package app.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

// Writes a CFF DICT (Variant kind 7: operator -> operands). Integers always take the 5-byte form,
// so a dict keeps its length when offsets are filled in; ROS (12 30) comes first as CFF requires.
public final class Serializer
{
	public static void write( DataWriter writer, Variant dict )
	{
		HashMap<Integer, Object[]> map = (HashMap<Integer, Object[]>) dict.payload;
		ArrayList<Integer> keys = new ArrayList<>( map.keySet() );
		Collections.sort( keys );
		if( keys.remove( (Integer) 1230 ) )
			keys.add( 0, 1230 );
		for( int key : keys )
		{
			for( Object operand : map.get( key ) )
			{
				if( operand instanceof Integer )
				{
					writer.writeByte( (byte) 29 );
					writer.writeInt( (Integer) operand );
				}
				else
					writeReal( writer, ( (Number) operand ).doubleValue() );
			}
			if( key >= 1200 )
				writer.writeByte( (byte) 12 );
			writer.writeByte( (byte) ( key >= 1200 ? key - 1200 : key ) );
		}
	}

	// Real operand: nibbles 0-9, a '.', b 'E', c 'E-', e '-', f end.
	public static void writeReal( DataWriter writer, double value )
	{
		String text = BigDecimal.valueOf( value ).stripTrailingZeros().toString().replace( "E+", "E" );
		ArrayList<Integer> nibbles = new ArrayList<>();
		for( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			if( c == '.' )
				nibbles.add( 0xa );
			else if( c == '-' )
				nibbles.add( 0xe );
			else if( c == 'E' && text.charAt( i + 1 ) == '-' )
			{
				nibbles.add( 0xc );
				i++;
			}
			else if( c == 'E' )
				nibbles.add( 0xb );
			else
				nibbles.add( c - '0' );
		}
		nibbles.add( 0xf );
		if( nibbles.size() % 2 != 0 )
			nibbles.add( 0xf );
		writer.writeByte( (byte) 30 );
		for( int i = 0; i < nibbles.size(); i += 2 )
			writer.writeByte( (byte) ( nibbles.get( i ) << 4 | nibbles.get( i + 1 ) ) );
	}
}
