package app.util;

/**
 * Provides a class that registers the alternate glyphs related to the specified unicode text.
 */
public final class GlyphSubstituter
{
	/**
	 * Specifies the current font.
	 */
	public FontTables fontCmap;
	/**
	 * Maps Thai characters to private use codes of their alternate glyphs. When the font lacks
	 * such a code, it is mapped to the base glyph.
	 */
	public static IndexedMap<int[]> substitutions;

	static
	{
		substitutions = new IndexedMap<>();

		// Assign the private use area codes of alternate Thai glyphs.
		substitutions.put( 0x0E48, new int[] { 0xF70A, 0xF705, 0xF713 } );
		substitutions.put( 0x0E49, new int[] { 0xF70B, 0xF706, 0xF714 } );
		substitutions.put( 0x0E4A, new int[] { 0xF70C, 0xF707, 0xF715 } );
		substitutions.put( 0x0E4B, new int[] { 0xF70D, 0xF708, 0xF716 } );
		substitutions.put( 0x0E4C, new int[] { 0xF70E, 0xF709, 0xF717 } );
		substitutions.put( 0x0E31, new int[] { 0xF710 } );
		substitutions.put( 0x0E34, new int[] { 0xF701 } );
		substitutions.put( 0x0E35, new int[] { 0xF702 } );
		substitutions.put( 0x0E36, new int[] { 0xF703 } );
		substitutions.put( 0x0E37, new int[] { 0xF704 } );
		substitutions.put( 0x0E47, new int[] { 0xF712 } );
		substitutions.put( 0x0E4D, new int[] { 0xF711 } );
		substitutions.put( 0x0E38, new int[] { 0xF718 } );
		substitutions.put( 0x0E39, new int[] { 0xF719 } );
		substitutions.put( 0x0E3A, new int[] { 0xF71A } );
		substitutions.put( 0x0E0D, new int[] { 0xF70F } );
		substitutions.put( 0x0E10, new int[] { 0xF700 } );
	}

	public final void substituteGlyph( int character, boolean asciiSensitive )
	{
		// Thai SARA AM also needs NIKHAHIT and SARA AA.
		if( character == 0x0E33 )
		{
			// The component characters are registered first, and the composite itself is
			// registered after.
			this.substituteGlyph( 0x0E4D, asciiSensitive );
			this.substituteGlyph( 0x0E32, asciiSensitive );
		} //if

		// Lao AM also needs NIGGAHITA and AA.
		if( character == 0x0EB3 )
		{
			this.substituteGlyph( 0x0ECD, asciiSensitive );
			this.substituteGlyph( 0x0EB2, asciiSensitive );
		} //if

		// Get the character to lookup.
		if( asciiSensitive == true && character <= 0xFFFF )
			character = CharMapper.map( (char)character );

		// Get the glyph of the given character.
		int glyphIndex = this.fontCmap.useCharacter( character );

		// Store the substitutions.
		int[] substitutionGlyphs = GlyphSubstituter.substitutions.get( character );

		if( substitutionGlyphs != null )
			for( int substitutionGlyph : substitutionGlyphs )
			{
				// A font with its own glyph for the code uses it; otherwise the code is aliased to
				// the base glyph.
				if( this.fontCmap.font.glyphMap.getEntry( substitutionGlyph ) != null )	// Check for the PUA index.
					this.fontCmap.useCharacter( substitutionGlyph );
				else
					this.fontCmap.mapCharacter( substitutionGlyph, glyphIndex );
			}
	} //substituteGlyph

	/**
	 * Registers the glyphs of every character in the text.
	 */
	public final void addString( String text, boolean asciiSensitive )
	{
		// Assign the default text.
		if( text == null )
			text = "";

		// Get the characters in the text, combining surrogate pairs.
		int index = 0;
		while( index < text.length() )
		{
			int character = text.charAt( index );
			index++;
			// A surrogate without its partner is registered as its own value.
			if( Character.isHighSurrogate( (char)character ) && index < text.length() && Character.isLowSurrogate( text.charAt( index ) ) )
			{
				character = Character.toCodePoint( (char)character, text.charAt( index ) );
				index++;
			}
			this.substituteGlyph( character, asciiSensitive );
		}
	} //addString

	/**
	 * Initializes a new instance of the GlyphSubstituter class.
	 * @param font Specifies the font.
	 */
	public GlyphSubstituter( FontMetrics font )
	{
		// Initialize the fields.
		this.fontCmap = font.createTables( false, false, true );
	} //GlyphSubstituter

}
