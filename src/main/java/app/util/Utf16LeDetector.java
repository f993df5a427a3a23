/*
 * Judges whether bytes are UTF-16LE by reading at most the first 30 bytes as little-endian 16-bit
 * units. It returns a result with the score as confidence, or null.
 */
package app.util;

public final class Utf16LeDetector extends EncodingDetector {
    @Override
    public String charsetName() {
        return "UTF-16LE";
    }

    @Override
    public DetectionResult detect(ByteSource source) {
        byte[] bytes = source.bytes;
        final int min = Math.min(bytes.length, 30);
        int confidence = 0;
        int score = 10;
        for (int i = 0; i < min - 1; i += 2) {
            // Low byte first: bytes FF FE give 0xFEFF, which is 65279.
            int bits = ((bytes[i + 1] & 0xFF) << 8 | (bytes[i] & 0xFF));
            // a little-endian byte order mark settles it
            if (i == 0 && bits == 65279) {
                score = 100;
                break;
            }
            // Starting from 10, each unit updates the score, and reaching 0 or 100 ends the scan
            // early; a trailing odd byte is never read.
            score = EncodingDetector.scoreCodeUnit(bits, score);
            if (score == 0 || score == 100) {
                break;
            }
        }
        // Fewer than 4 bytes count only with a byte order mark; for example, two other bytes leave
        // confidence 0 and return null.
        if (min >= 4 || score >= 100) {
            confidence = score;
        }
        if (confidence > 0) {
            return new DetectionResult(this, confidence);
        }
        return null;
    }
}
