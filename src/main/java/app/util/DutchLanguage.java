/*
 * Supplies the Dutch word tables and formatting hooks that the NumberLanguage base class uses to
 * spell numbers. Unit, tens and scale words come from the static arrays, hundreds are a unit word
 * joined to honderd, and compound numbers put a unit word directly before a tens word. The
 * feminine getters return the same tens array and the ordinal array, and the prefix, suffix, zero
 * word and conjunction are all empty.
 */
package app.util;

import java.util.ArrayList;

public final class DutchLanguage extends NumberLanguage {
    public static String[] ordinals = new String[] {
        "eerste", "tweede", "derde", "vierde", "", "zesde", "zevende",
        "achtste", "negende", "tiende", "elfde", "", "dertiende", "veertiende",
        "vijftiende", "zestiende", "zeventiende", "achttiende", "negentiende"
    };

    public static String[] tens = new String[] {
        "twintig", "dertig", "veertig", "vijftig", "zestig",
        "zeventig", "tachtig", "negentig"
    };

    public static String[] scales = new String[] { "duizend", "miljoen", "miljard" };

    public static String[] ones = new String[] {
        "", "twee", "drie", "vier", "", "",
        "zeven", "acht", "negen", "tien", "", "", "dertien", "veertien",
        "vijftien", "zestien", "zeventien", "achttien", "negentien"
    };

    public DutchLanguage() {
        super(2);
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public String prefixWord() {
        return "";
    }

    @Override
    public String suffixWord() {
        return "";
    }

    @Override
    public String separator() {
        return " ";
    }

    // duizend is written onto the number before it (tweeduizend); miljoen and miljard stand apart.
    // A space follows each scale word: the group's first word is spaced (tweeduizend driehonderd).
    @Override
    public boolean joinsScale(int level) {
        return level == 1;
    }

    /**
     * scaleIndex is 1-based: 1 gives duizend, 2 miljoen and 3 miljard, and any other value falls
     * outside the array and throws.
     */
    @Override
    public String thousandName(int scaleIndex, boolean isMasculine, int power, ArrayList<Integer> scaleCounts) {
        return scales[scaleIndex - 1];
    }

    @Override
    public String[] tensNames() {
        return tens;
    }

    @Override
    public String[] tensNamesFeminine() {
        return tens;
    }

    @Override
    public String[] unitNamesFeminine() {
        return ordinals;
    }

    @Override
    public String[] unitNames() {
        return ones;
    }

    @Override
    public String zeroWord(boolean beforeUnits) {
        return "";
    }

    @Override
    public String conjunction() {
        return "";
    }

    @Override
    public void appendUnits(StringBuilder out, int tensValue, int onePower, boolean isMasculine,
                     boolean isOrdinal, boolean useLongScale, boolean addConnector,
                     ArrayList<Integer> scaleCounts, int powerIndex) {
        // The unit word is looked up from tensValue, and the flag passed on is whether the count
        // stored at powerIndex is below 100.
        appendWord(out, lookupUnit(tensValue, isMasculine), scaleCounts.get(powerIndex) < 100, " ");
    }

    @Override
    public void appendCompound(StringBuilder out, int scaleIndex, int unitValue, int scalePower,
                     boolean isMasculine, boolean isOrdinal, boolean useLongScale,
                     boolean addConnector, ArrayList<Integer> scaleCounts, int powerIndex) {
        String unitStr = lookupUnit(unitValue, isMasculine);
        StringBuilder sb = new StringBuilder();
        sb.append(unitStr);
        sb.append(unitStr.charAt(unitStr.length() - 1) == 'e' ? "" : "");
        // The unit word comes first and the tens word second, with nothing placed between them.
        sb.append(lookupTens(scaleIndex, isMasculine));
        sb.append(isMasculine ? "" : "");
        appendWord(out, sb.toString(), scaleCounts.get(powerIndex) < 100, " ");
    }

    @Override
    public void appendHundreds(StringBuilder out, int hundreds, boolean isMasculine, boolean isOrdinal,
                     boolean useLongScale, boolean addConnector, boolean lastGroup,
                     ArrayList<Integer> scaleCounts, int powerIndex) {
        // Hundreds always pass true as the flag, unlike the other append methods; a unit word drie
        // yields driehonderd.
        appendWord(out, lookupUnit(hundreds, true) + "honderd", true, " ");
    }

    @Override
    public void appendTens(StringBuilder out, int scaleIndex, int tensValue, boolean isMasculine,
                     boolean isOrdinal, boolean useLongScale, boolean addConnector,
                     ArrayList<Integer> scaleCounts, int powerIndex) {
        // Same flag rule as appendUnits, but the word comes from the tens table for scaleIndex.
        appendWord(out, lookupTens(scaleIndex, isMasculine), scaleCounts.get(powerIndex) < 100, " ");
    }

    @Override
    public boolean needsConnector(boolean isMasculine, int value, ArrayList<Integer> scaleCounts, int powerIndex) {
        // No connector is used for 1–19 or 100–119, nor from 200 up when the second digit is 0 or
        // 1 (208, 315, 1000). Every other value, including 0, 20–99 and 120–199, returns
        // isMasculine.
        if ((value > 0 && value <= 19) || (value >= 100 && value <= 119)) return false;
        if (value >= 200) {
            if (Integer.toString(value).charAt(1) == '0' || Integer.toString(value).charAt(1) == '1') {
                return false;
            }
        }
        return isMasculine;
    }
}
