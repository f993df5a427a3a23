package app.util;

/**
 * Maps a colour to another, e.g. to grey or to a recolour.
 */
public interface Transformer {
	ColorValue apply(ColorValue color);
}
