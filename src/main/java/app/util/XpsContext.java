package app.util;

import java.util.ArrayList;
import java.util.HashMap;

// State of one XPS export: package or single page, anchors, fonts and images in use, warnings.
public class XpsContext
{
	public boolean packaged;
	public XpsSchema schema = XpsSchema.XPS;
	public XpsOptions options = new XpsOptions();
	public HashMap<String, String> anchors = new HashMap<>();
	public HashMap<FontMetrics, FontSubset> subsets = new HashMap<>();
	public HashMap<Object, String> parts = new HashMap<>();
	public ArrayList<String> warnings = new ArrayList<>();

	public boolean isPackaged()
	{
		return this.packaged;
	}

	// The element name of a named anchor; a new name gets the next one.
	public String getAnchor( String name )
	{
		return this.anchors.computeIfAbsent( name, n -> "Anchor" + this.anchors.size() );
	}

	public void warn( int kind, String message )
	{
		this.warnings.add( message );
	}

	public FontSubset getSubset( FontMetrics font )
	{
		return this.subsets.computeIfAbsent( font, f -> new FontSubset( f.createTables( false, false, true ) ) );
	}

	public String getFontUri( FontMetrics font )
	{
		return this.partUri( font, "/Resources/Fonts/{0}.ttf" );
	}

	public String getImageUri( Object image )
	{
		return this.partUri( image, "/Resources/Images/{0}.png" );
	}

	public String partUri( Object key, String pattern )
	{
		return this.parts.computeIfAbsent( key, k -> Messages.format( pattern, this.parts.size() + 1 ) );
	}

	// Glyph advances and offsets are written in hundredths of the em.
	public static String formatUnits( int units, FontMetrics font )
	{
		return ThreadStateHolder.format( units * 100f / font.unitsPerEm );
	}
}
