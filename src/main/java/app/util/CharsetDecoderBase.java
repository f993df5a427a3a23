/*
 * Decodes a slice of a byte array with the NIO decoder from the base class. It writes into the
 * caller's array when result holds one, or else into a new array that it stores back into result.
 * Decoding stops when output is full or input runs out, and bad input is replaced rather than
 * thrown.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.concurrent.atomic.AtomicReference;

public final class CharsetDecoderBase extends NioCharsetCoder {
    public CharsetDecoderBase(CharsetSpec spec) {
        super(spec);
    }

    @Override
    public final int decodeInto(byte[] data, int offset, int length, AtomicReference<char[]> result, int size) {
        // With a supplied array, that array's length caps the output; otherwise length chars are
        // allocated.
        CharBuffer charBuffer = result.get() != null ? CharBuffer.wrap(result.get()) : CharBuffer.allocate(length);
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, offset, length);
        CharsetDecoder decoder = decoder();
        decoder.reset();
        while (byteBuffer.remaining() > 0 && charBuffer.remaining() > 0) {
            CoderResult coderResult = decoder.decode(byteBuffer, charBuffer, false);
            if (coderResult.isOverflow()) {
                break;
            }
            // A malformed or unmappable result: each of its bytes is skipped and replaced with the
            // decoder's replacement, while space remains.
            if (!coderResult.isUnderflow()) {
                int count = coderResult.length();
                while (count > 0 && charBuffer.hasRemaining() && byteBuffer.hasRemaining()) {
                    byteBuffer.get();
                    charBuffer.put(decoder.replacement());
                    --count;
                }
            } else {
                // Underflow with bytes left means an incomplete sequence: up to two bytes are
                // skipped for one replacement, and decoding stops.
                if (byteBuffer.hasRemaining() && charBuffer.hasRemaining()) {
                    byteBuffer.get();
                    if (byteBuffer.hasRemaining()) {
                        byteBuffer.get();
                    }
                    charBuffer.put(decoder.replacement());
                }
                break;
            }
        }
        ((Buffer) charBuffer).flip();
        if (result.get() == null) {
            char[] chars = new char[charBuffer.limit()];
            charBuffer.get(chars);
            result.set(chars);
        }
        // The position is absolute within data, not a count: offset 5 with 10 bytes all consumed
        // returns 15.
        return byteBuffer.position();
    }
}
