/*
 * Supplies Romanian word tables and grammar rules to the NumberLanguage base. Masculine and
 * feminine lookups share one table each. Gender and position differences live in unitWord and
 * compoundWord instead: 1 becomes "o" or "un" depending on position, and 8 becomes "optu" outside
 * phone mode. Thousands pick their plural by the last two digits.
 */
package app.util;

import java.util.ArrayList;

public final class RomanianNumberWriter extends NumberLanguage {

    /**
     * Words for one through nineteen in order, so index 0 holds one.
     */
    public static String[] UNITS = new String[] {
            "unu", "doi", "trei", "patru", "cinci", "\u0219ase", "\u0219apte", "opt", "nou\u0103",
            "zece", "unsprezece", "doisprezece", "treisprezece", "paisprezece", "cincisprezece", "\u0219aisprezece",
            "\u0219aptesprezece", "optsprezece", "nou\u0103sprezece"
    };
    /**
     * Starts at twenty, so index 0 holds twenty and index 7 holds ninety.
     */
    public static String[] TENS = new String[]{
            "dou\u0103zeci", "treizeci", "patruzeci", "cincizeci", "\u0219aizeci", "\u0219aptezeci", "optzeci", "nou\u0103zeci"
    };

    public RomanianNumberWriter() {
        super(2);
    }

    @Override
    public final String[] unitNames() {
        return UNITS;
    }

    @Override
    public final String[] unitNamesFeminine() {
        // Feminine forms are not table-driven; unitWord and compoundWord special-case 1, 2 and 8.
        return UNITS;
    }

    @Override
    public final String[] tensNames() {
        return TENS;
    }

    @Override
    public final String[] tensNamesFeminine() {
        return TENS;
    }

    @Override
    public final boolean isCompound() {
        return true;
    }

    @Override
    public final String conjunction() {
        return "\u015fi";
    }

    @Override
    public final String zeroWord(boolean feminine) {
        return "zero";
    }

    @Override
    public final String separator() {
        return " ";
    }

    @Override
    public final String prefixWord() {
        return "";
    }

    @Override
    public final void appendUnits(StringBuilder stringBuilder, int n, int position, boolean feminine, boolean minus, boolean isTeen, boolean isPhone, ArrayList<Integer> chunks, int level) {
        // level serves as the position, so at level 0 outside phone mode a 1 without minus takes
        // the special first form.
        appendWord(stringBuilder, compoundWord(n, feminine, isPhone, level, minus), true, " ");
    }

    @Override
    public final void appendTens(StringBuilder stringBuilder, int n, int position, boolean feminine, boolean minus, boolean isTeen, boolean isPhone, ArrayList<Integer> chunks, int level) {
        appendWord(stringBuilder, lookupTens(n, feminine), true, " ");
    }

    @Override
    public final void appendCompound(StringBuilder stringBuilder, int tensDigit, int unitsDigit, int position, boolean feminine, boolean minus, boolean isTeen, boolean isPhone, ArrayList<Integer> chunks, int level) {
        // minus is passed as true, so a units 1 never takes the special first form here, while 8
        // outside phone mode still becomes "optu".
        String tensName = lookupTens(tensDigit, feminine);
        String unitsName = compoundWord(unitsDigit, feminine, isPhone, 0, true);
        appendWord(stringBuilder, tensName + " \u0219i " + unitsName, true, " ");
    }

    @Override
    public final void appendHundreds(StringBuilder stringBuilder, int i, boolean isTeen, boolean isPhone, boolean isPostHistory, boolean isPostPrimary, boolean isPostSecondary, ArrayList<Integer> chunks, int level) {
        // Position 0 makes 1 give "o" followed by the singular hundred word; 2 gives its fixed
        // word, and 3 and up come from lookupUnit, each followed by "sute".
        String hundreds = unitWord(i, true, 0);
        appendWord(stringBuilder, hundreds, true, " ");
        appendWord(stringBuilder, i == 1 ? "sut\u0103" : "sute", true, " ");
    }

    @Override
    public final String thousandName(int thousandIndex, boolean minus, int n, ArrayList<Integer> chunks) {
        switch (thousandIndex) {
            case 1: {
                // Plural by the last two digits. 1 gives "mie", 2 to 19 give "mii", and 0 or
                // 20 and up give "de mii"; for example, 101 gives "mie" and 120 gives "de mii".
                int lastTwoDigits = n % 100;
                if (lastTwoDigits == 1) {
                    return "mie";
                }
                if (lastTwoDigits == 0 || lastTwoDigits >= 20) {
                    return "de mii";
                }
                return "mii";
            }
            // Millions and billions return one fixed word with no plural choice.
            case 2: {
                return "milion";
            }
            case 3: {
                return "miliard";
            }
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: thousandIndex");
    }

    @Override
    public final String thousandsSuffix(long n, boolean feminine) {
        // Masculine values above one get "lea" below a million and "ulea" from a million on: 5
        // gives "lea" and 2000000 gives "ulea". A value of 1, or any feminine value, gets nothing.
        if (!feminine && n > 1) {
            if (n < 1000000) {
                return "lea";
            } else {
                return "ulea";
            }
        }
        return "";
    }

    @Override
    public final String thousandsPrefix(long n, boolean feminine) {
        // Same condition as thousandsSuffix, so the prefix and suffix appear together.
        if (!feminine && n > 1) {
            return "al ";
        }
        return "";
    }

    public final String unitWord(int n, boolean feminine, int position) {
        // 1 depends only on position, giving "o" below 2 and "un" from 2 on; 2 returns one word
        // whatever feminine is.
        switch (n) {
            case 1: {
                if (position < 2) {
                    return "o";
                }
                return "un";
            }
            case 2: {
                return "dou\u0103";
            }
            default: {
                return lookupUnit(n, feminine);
            }
        }
    }

    public final String compoundWord(int n, boolean feminine, boolean isPhone, int position, boolean minus) {
        // A nonzero position defers to unitWord. At position 0 outside phone mode, 1 without minus
        // and 8 get special forms; everything else comes from lookupUnit.
        if (position > 0) {
            return unitWord(n, feminine, position);
        }
        if (!isPhone) {
            if (n == 1 && !minus) {
                return "\u00eent\u00e2i";
            }
            if (n == 8) {
                return "optu";
            }
        }
        return lookupUnit(n, feminine);
    }
}
