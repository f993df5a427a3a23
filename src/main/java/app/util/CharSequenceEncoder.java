/*
 * Charset coder that encodes chars to bytes through the NIO encoder and grows its output as
 * needed. The caller passes an AtomicReference holding a target byte array and a start offset.
 * Output goes into that array when one is present, or into a fresh buffer. The reference ends up
 * pointing at whatever array holds the result. The decoder it creates substitutes U+FFFD for input
 * it cannot decode.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.concurrent.atomic.AtomicReference;

public class CharSequenceEncoder extends NioCharsetCoder {
    public CharSequenceEncoder(CharsetSpec spec, Charset charset){
        super(spec, charset);
        replaceInvalid = false;
    }
    public CharSequenceEncoder(CharsetSpec spec, boolean replaceInvalid){
          super(spec);
          this.replaceInvalid = replaceInvalid;
    }
    public boolean replaceInvalid;
    @Override
    public final CharsetDecoder createDecoder() {
        var rv = super.createDecoder();
        rv.replaceWith("\uFFFD");
        return rv;
    }
    @Override
    public int encodeChars(char[] chars, int index, int count, AtomicReference<byte[]> innerMemoryRef, int startAt) {
        var encoder = getEncoder();
        var charBuffer = CharBuffer.wrap(chars, index, count);
        var charCapacity = charBuffer.remaining();
        // First size guess comes from the encoder's average bytes per char. For example, 10 chars
        // at 1.1 bytes per char start at 11 bytes.
        var byteCapacity = (int) (encoder.averageBytesPerChar() * (float)charCapacity);
        ByteBuffer bufBytes = null;
        if (innerMemoryRef.get() != null)
            bufBytes = ByteBuffer.wrap(innerMemoryRef.get(), startAt, innerMemoryRef.get().length - startAt);
        else
            bufBytes = ByteBuffer.allocate(byteCapacity);
        while(charBuffer.hasRemaining()) {
            var res = encoder.encode(charBuffer, bufBytes, false);
            // Underflow means all input was consumed, because endOfInput is passed as false and
            // the encoder is never flushed here.
            if (res.isUnderflow())    break;
            if (res.isOverflow() && charBuffer.hasRemaining()) {
                // Grow the output buffer and keep what was written
                byteCapacity = Math.max(byteCapacity, bufBytes.capacity()) * 2 + 1;
                var newBytesCape = ByteBuffer.allocate(byteCapacity);
                bufBytes.flip(); newBytesCape.put(bufBytes);
                bufBytes = newBytesCape;
            } else if (res.isUnmappable()){

                // Skips the unmappable input chars and writes the encoder's replacement bytes once
                // for each skipped char.
                for(var i = 0; i < res.length(); i++) {
                    charBuffer.get();
                    bufBytes.put(encoder.replacement());
                }

            }
        }

        bufBytes.flip();
        // Stores a new array only when the output outgrew the caller's array or none was given.
        if (innerMemoryRef.get() != bufBytes.array()) {
            innerMemoryRef.set(CharsetCoder.toBytes(bufBytes));
        }
        // After flip the limit is the end offset from index 0 of the array. When writing into the
        // caller's array, it counts startAt plus the bytes written.
        return bufBytes.limit();

    }

}
