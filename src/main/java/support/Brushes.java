/*
 * Writes a colour or border style as a SolidColorBrush element, and an image as an ImageBrush with
 * an absolute viewbox and viewport, a tile mode and an optional transform. box gives the
 * x,y,width,height text that both boxes use.
 */
package support;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.Matrix;
import app.util.Messages;
import app.util.Rectangle;
import app.util.ThreadStateHolder;
import app.util.XpsContext;
import app.util.XpsWriter;

// Writes brushes as XPS brush elements.
public final class Brushes
{
	/**
	 * Indexed by tileMode in writeImage, so tileMode must lie in 0..4.
	 */
	public static final String[] TILE_MODES = { "None", "Tile", "FlipX", "FlipY", "FlipXY" };

	public static void write( XpsWriter writer, XpsContext context, Object brush )
	{
		// Anything that is not a BorderStyle must be a ColorValue, or the cast throws.
		ColorValue color = brush instanceof BorderStyle ? ( (BorderStyle) brush ).color : (ColorValue) brush;
		writer.startElement( "SolidColorBrush" );
		writer.writeColor( "Color", color );
		writer.endElement( false );
	}

	public static void writeImage( XpsWriter writer, XpsContext context, Object image, Rectangle source, Rectangle bounds, int tileMode, Matrix transform )
	{
		writer.startElement( "ImageBrush" );
		writer.writeAttribute( "ImageSource", context.getImageUri( image ) );
		writer.writeAttribute( "Viewbox", box( source ) );
		writer.writeAttribute( "ViewboxUnits", "Absolute" );
		writer.writeAttribute( "Viewport", box( bounds ) );
		writer.writeAttribute( "ViewportUnits", "Absolute" );
		writer.writeAttribute( "TileMode", TILE_MODES[tileMode] );
		// A null transform leaves the attribute out.
		if( transform != null )
			writer.writeMatrix( "Transform", transform );
		writer.endElement( false );
	}

	public static String box( Rectangle r )
	{
		return Messages.format( "{0},{1},{2},{3}", ThreadStateHolder.format( r.x ), ThreadStateHolder.format( r.y ), ThreadStateHolder.format( r.width ),
				ThreadStateHolder.format( r.height ) );
	}
}
