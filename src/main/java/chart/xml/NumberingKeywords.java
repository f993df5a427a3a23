/*
 * Holds static lookup tables that map backslash control words, and in one table four-character hex
 * strings, to integer codes. A static initializer fills every table once when the class is
 * initialized, so later code only looks words up. Each key in a table whose name starts with auto
 * is its plain counterpart with an a after the backslash, and it carries the same code.
 */
package chart.xml;

import app.util.KeywordTable;

public final class NumberingKeywords
{
    public static KeywordTable endnoteTypes = new KeywordTable(5);

    public static KeywordTable autoEndnoteTypes = new KeywordTable(5);

    public static KeywordTable footnoteRestarts = new KeywordTable(5);

    public static KeywordTable autoFootnoteRestarts = new KeywordTable(5);

    public static KeywordTable footnoteNumberFormats = new KeywordTable(5);

    public static KeywordTable autoFootnoteNumberFormats = new KeywordTable(5);

    public static KeywordTable justifyModes = new KeywordTable(5);

    public static KeywordTable hexSignatureCodes = new KeywordTable(5);

    static
    {
        // Java string escaping leaves one backslash at the start of each key, so lookups must
        // include it, as in \endnotes for code 0. Codes are not stored in put order: \enddoc with
        // 3 goes in before \ftnbj with 1.
        endnoteTypes.put("\\endnotes", 0);
        endnoteTypes.put("\\enddoc", 3);
        endnoteTypes.put("\\ftntj", 2);
        endnoteTypes.put("\\ftnbj", 1);

        autoEndnoteTypes.put("\\aendnotes", 0);
        autoEndnoteTypes.put("\\aenddoc", 3);
        autoEndnoteTypes.put("\\aftntj", 2);
        autoEndnoteTypes.put("\\aftnbj", 1);

        // Restart codes run from 0 to 2 across these three words; the auto table below holds only
        // the words for 1 and 0.
        footnoteRestarts.put("\\ftnrstpg", 2);
        footnoteRestarts.put("\\ftnrestart", 1);
        footnoteRestarts.put("\\ftnrstcont", 0);

        autoFootnoteRestarts.put("\\aftnrestart", 1);
        autoFootnoteRestarts.put("\\aftnrstcont", 0);

        // Format codes are not contiguous: they cover 0 to 4, 9 to 11, 14, 16 to 18 and 24 to 32,
        // so a caller cannot treat them as a dense index. Looking up \ftnndbnumt, for example,
        // yields 16.
        footnoteNumberFormats.put("\\ftnnar", 0);
        footnoteNumberFormats.put("\\ftnnruc", 1);
        footnoteNumberFormats.put("\\ftnnrlc", 2);
        footnoteNumberFormats.put("\\ftnnauc", 3);
        footnoteNumberFormats.put("\\ftnnalc", 4);
        footnoteNumberFormats.put("\\ftnnchi", 9);
        footnoteNumberFormats.put("\\ftnnchosung", 25);
        footnoteNumberFormats.put("\\ftnncnum", 18);
        footnoteNumberFormats.put("\\ftnndbnum", 10);
        footnoteNumberFormats.put("\\ftnndbnumd", 11);
        footnoteNumberFormats.put("\\ftnndbnumt", 16);
        footnoteNumberFormats.put("\\ftnndbnumk", 17);
        footnoteNumberFormats.put("\\ftnndbar", 14);
        footnoteNumberFormats.put("\\ftnnganada", 24);
        footnoteNumberFormats.put("\\ftnngbnum", 26);
        footnoteNumberFormats.put("\\ftnngbnumd", 27);
        footnoteNumberFormats.put("\\ftnngbnuml", 28);
        footnoteNumberFormats.put("\\ftnngbnumk", 29);
        footnoteNumberFormats.put("\\ftnnzodiac", 30);
        footnoteNumberFormats.put("\\ftnnzodiacd", 31);
        footnoteNumberFormats.put("\\ftnnzodiacl", 32);

        autoFootnoteNumberFormats.put("\\aftnnar", 0);
        autoFootnoteNumberFormats.put("\\aftnnruc", 1);
        autoFootnoteNumberFormats.put("\\aftnnrlc", 2);
        autoFootnoteNumberFormats.put("\\aftnnauc", 3);
        autoFootnoteNumberFormats.put("\\aftnnalc", 4);
        autoFootnoteNumberFormats.put("\\aftnnchi", 9);
        autoFootnoteNumberFormats.put("\\aftnnchosung", 25);
        autoFootnoteNumberFormats.put("\\aftnncnum", 18);
        autoFootnoteNumberFormats.put("\\aftnndbnum", 10);
        autoFootnoteNumberFormats.put("\\aftnndbnumd", 11);
        autoFootnoteNumberFormats.put("\\aftnndbnumt", 16);
        autoFootnoteNumberFormats.put("\\aftnndbnumk", 17);
        autoFootnoteNumberFormats.put("\\aftnndbar", 14);
        autoFootnoteNumberFormats.put("\\aftnnganada", 24);
        autoFootnoteNumberFormats.put("\\aftnngbnum", 26);
        autoFootnoteNumberFormats.put("\\aftnngbnumd", 27);
        autoFootnoteNumberFormats.put("\\aftnngbnuml", 28);
        autoFootnoteNumberFormats.put("\\aftnngbnumk", 29);
        autoFootnoteNumberFormats.put("\\aftnnzodiac", 30);
        autoFootnoteNumberFormats.put("\\aftnnzodiacd", 31);
        autoFootnoteNumberFormats.put("\\aftnnzodiacl", 32);

        // Only two justify words exist, mapped to 0 and 1.
        justifyModes.put("\\jexpand", 0);
        justifyModes.put("\\jcompress", 1);

        // Keys here are lowercase four-character hex strings with no backslash, unlike every other
        // table, and the codes 1 to 7 each appear exactly once.
        hexSignatureCodes.put("0000", 6);
        hexSignatureCodes.put("feff", 1);
        hexSignatureCodes.put("fdff", 2);
        hexSignatureCodes.put("faff", 3);
        hexSignatureCodes.put("fbff", 4);
        hexSignatureCodes.put("ffff", 5);
        hexSignatureCodes.put("fcff", 7);
    }
}
