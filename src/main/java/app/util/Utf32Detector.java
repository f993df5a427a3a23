/*
 * Scores how likely a byte buffer is UTF-32, with subclasses choosing how four bytes become a code
 * point. Each whole 4-byte unit is counted as valid or invalid. A leading byte order mark and the
 * valid-to-invalid ratio set a confidence of 100, 80 or 25. A score of 0 returns null.
 */
package app.util;

public abstract class Utf32Detector  extends EncodingDetector {
    @Override
    public final DetectionResult detect(ByteSource metadata) {
        var dBytes = metadata.bytes;
        var bDeclaredLength = metadata.length;
        // Trailing bytes that do not fill a unit are ignored. For example, a length of 10 checks
        // only 8 bytes, and fewer than 4 bytes returns null.
        var safeDecodeLimit = bDeclaredLength - bDeclaredLength % 4;

        if (safeDecodeLimit == 0) return null;
        var hasBOM = readCodePoint(dBytes, 0) == 0xFEFF ? 1 : 0;
        var safeValids = 0;
        var safeInvalids = 0;
        for(var i = 0; i < safeDecodeLimit; i += 4)
        {
            var c = readCodePoint(dBytes, i);

            var isInvalidChar = false;

            // Negative values, values of 0x10FFFF and above, and surrogates D800 to DFFF count as
            // invalid.
            if(c < 0) isInvalidChar = true;
            else if(c >= 0x10FFFF) isInvalidChar = true;
            else if(c >= 0xD800 && c <= 0xDFFF) isInvalidChar = true;
            else isInvalidChar = false;

            if (isInvalidChar)
                safeInvalids++;
            else
                safeValids++;
        }
        // The mark itself is counted as a valid unit. For example, 2 valid units with no mark and
        // no invalid units give 80, and 5 valid with 1 invalid give 0, so null is returned.
        var confid = 0;
        if (hasBOM != 0 && safeInvalids == 0)
            confid = 100;
        else if (hasBOM != 0 && safeValids > safeInvalids * 10)
            confid = 80;
        else if(safeValids > 3 && safeInvalids == 0)
            confid = 100;
        else if(safeValids > 0 && safeInvalids == 0)
            confid = 80;
        else if(safeValids > safeInvalids * 10)
            confid = 25;

        if (confid == 0) return null;
        return new DetectionResult(this, confid);
    }

    public abstract int readCodePoint(byte[] dBytes, int index);
}
