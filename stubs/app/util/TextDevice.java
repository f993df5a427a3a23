package app.util;

// Stand-in for the device EMF+ text is drawn onto: draws nothing.
public final class TextDevice
{
	public static void draw( String text, Object font, Rectangle box, CellValue brush )
	{
	}

	public static void drawGlyphs( char[] glyphs, long[] positions, Matrix matrix, Object font, CellValue brush )
	{
	}
}
