package app.util;

import java.math.BigDecimal;

public final class ThreadStateHolder
{
	// Shortest plain decimal form, with no exponent and no trailing zeros: 2.0f gives "2".
	public static String format( float value )
	{
		return new BigDecimal( Float.toString( value ) ).stripTrailingZeros().toPlainString();
	}

	public static String formatDouble( double value )
	{
		return BigDecimal.valueOf( value ).stripTrailingZeros().toPlainString();
	}

	// At most digits decimals, no trailing zeros.
	public static String formatNumber( float value, int digits )
	{
		return new BigDecimal( Float.toString( value ) ).setScale( digits, java.math.RoundingMode.HALF_UP ).stripTrailingZeros().toPlainString();
	}

	// Invariant decimal text, as written in XML; NaN when it is not a plain number.
	public static double parseDouble( String text )
	{
		try
		{
			return Double.parseDouble( text.trim() );
		}
		catch ( NumberFormatException e )
		{
			return Double.NaN;
		}
	}

	// Invariant integer text.
	public static int parseIndex( String text )
	{
		return Integer.parseInt( text.trim() );
	}

	// Invariant integer text; Integer.MIN_VALUE when it is not a number.
	public static int parseInt( String text )
	{
		try
		{
			return Integer.parseInt( text.trim() );
		}
		catch ( NumberFormatException e )
		{
			return Integer.MIN_VALUE;
		}
	}
}
