/*
 * Defines editable text in which every character carries a CharClass. The editing methods return a
 * TextBuilder so calls can chain, and toSequence yields the finished text as a TextSequence.
 */
package app.util;

import java.util.ArrayList;

// Text being built, each character with its character class.
public interface TextBuilder
{
	int getLength();

	void setLength( int length );

	CharClass getCharClass( int index );

	TextBuilder appendString( String text, CharClass characterClass );

	TextBuilder appendChar( char ch, CharClass characterClass );

	TextBuilder insertChar( int index, char ch, CharClass characterClass );

	TextBuilder replaceText( String target, String replacement );

	TextBuilder deleteRange( int start, int count );

	TextBuilder padZeros( int width, CharClass characterClass );

	TextBuilder appendRef( CharClass characterClass );

	TextBuilder setCharAt( int index, char ch, CharClass characterClass );

	TextBuilder insertText( String text, int offset, ArrayList<CharClass> classes );

	TextSequence toSequence();
}
