/*
 * Maps font style names, in several languages, to numeric style codes (0 normal, 1 bold, 2 italic,
 * 3 bold italic), filled once in a static block.
 */
package chart.xml;

import java.util.HashMap;

import maputil.MapUtil;

public final class FontStyles {
    /**
     * Font style codes by style name.
     */
    public static HashMap<String, Integer> FONT_STYLE_CODES = new HashMap<String, Integer>();
    static {
        // The keys shown are lower case and HashMap lookup is exact, so a caller must lower-case a
        // style name first; an unknown name yields null.
        MapUtil.put(FONT_STYLE_CODES, "normal", 0); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "regular", 0); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "bold", 1); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "italic", 2); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "bolditalic", 3); //$NON-NLS-1$
        // Spelled forms with and without the space are separate keys, so both are listed.
        MapUtil.put(FONT_STYLE_CODES, "bold italic", 3); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "normaali", 0); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "", 0); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "", 1); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "kursivoitu", 2); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "lihavoitukursivoitu", 3); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "", 3); //$NON-NLS-1$
        MapUtil.put(FONT_STYLE_CODES, "standaard", 0);
        MapUtil.put(FONT_STYLE_CODES, "gedurfd", 1);
        MapUtil.put(FONT_STYLE_CODES, "italiek", 2);
        MapUtil.put(FONT_STYLE_CODES, "gedurfd italiek", 3);
    }



}
