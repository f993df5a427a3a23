/*
 * Reads little-endian UTF-32 code points; the last byte is left signed, so a value of 0x80 or more
 * there gives a negative int.
 */
package app.util;

public final class Utf32LeDetector extends Utf32Detector {
    @Override
    public String charsetName() {
        return "UTF-32LE";
    }

    @Override
    public int readCodePoint(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | b[i + 3] << 24;
    }
}
