/*
 * Wraps one character with its format so it can be case-converted; lowerCase and upperCase return
 * new instances that share the same CharFormat object and leave this one unchanged.
 */
package chart.xml;

import common.CharItem;

public final class CasedChar implements CharItem {
    public char character;
    public CharFormat charFormat;
    /**
     * Zero-character placeholder with a fresh default format.
     */
    public static CasedChar NULL_CHAR = new CasedChar((char) 0, new CharFormat());

    @Override
    public final char charValue() {
        return character;
    }

    @Override
    public final CharItem lowerCase() {
        return new CasedChar(Character.toLowerCase(character), charFormat);
    }

    @Override
    public final CharItem upperCase() {
        return toUpperCase();
    }

    public final CasedChar toUpperCase() {
        return new CasedChar(Character.toUpperCase(character), charFormat);
    }

    public CasedChar(char character, CharFormat charFormat) {
        this.character = character;
        this.charFormat = charFormat;
    }

}
