/*
 * Holds one shared default TextStyle from TextStyle.ofType(2), set when the class loads, plus a
 * per-instance map from StyleKey to TextStyle.
 */
package chart.xml;

import java.util.HashMap;

public final class TextStyleCache {
    public static TextStyle defaultStyle;
    public HashMap<StyleKey, TextStyle> stylesByKey = new HashMap<>();

    static {
        defaultStyle = TextStyle.ofType(2);
    }

    public TextStyleCache() {
    }
}
