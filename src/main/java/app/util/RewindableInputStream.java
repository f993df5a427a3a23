package app.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Seekable InputSource over an InputStream that supports mark/reset.
 * Positioning resets the stream to its mark and skips forward; the length
 * is found by reading to the end once and is then cached.
 */
public class RewindableInputStream extends InputSource
{
    /**
     * -1 means the length has not been measured; setLength overwrites it directly.
     */
    public long cachedLength = -1;
    public InputStream source;
    public PositionTracker tracker = new PositionTracker((byte) 0);
    public boolean closed = false;
    
    /**
     * Tracks the current position and the furthest position reached in the stream.
     */
    public static final class PositionTracker {
        public PositionTracker(byte unused) {
        }

        /**
         * Returns the new position and raises max when it is passed.
         */
        public final long advance(long val) {
            this.current += val;
            max = Math.max(max, this.current);
            return this.current;
        }

        public long current = 0;
        public long max = 0;
    }
    
    /**
     * Create a new RewindableInputStream from an InputStream.
     * The InputStream must support mark/reset; it is marked at its current position.
     *
     * @param rewindableInputStream an InputStream. If it does not support mark/reset, an IOException is thrown
     */
    public RewindableInputStream(InputStream rewindableInputStream) throws IOException
    {
        if (rewindableInputStream == null) {
            throw new IOException("InputStream is null");
        }
        if (!rewindableInputStream.markSupported()) {
            throw new IOException("Only rewindable two-way streams can be wrapped!");
        }
        source = rewindableInputStream;
        // The largest read limit lets reset return here after any amount of reading. All positions
        // count from this mark.
        rewindableInputStream.mark(Integer.MAX_VALUE);
    }

    @Override
    public final long length()
    {
        if (cachedLength >= 0) {
            return cachedLength;
        }
        // get length by skipping the stream to the end
        final long pos = tracker.current;
        // Starts from the furthest known position; readAhead then reads to end of stream, and its
        // count plus that position is the length.
        skipTo(tracker.max);
        cachedLength = readAhead(Long.MAX_VALUE) + tracker.current;
        // Restores the caller's position, since readAhead moved the stream without updating the
        // tracker.
        skipTo(pos);
        return cachedLength;
    }

    @Override
    public final boolean isWritable()   { return false; }

    @Override
    public long getPosition()         { return tracker.current; }

    @Override
    public final int readByte()
    {
        try
        {
            int b = source.read();
            if (b >= 0)
                tracker.advance(1);
            return b;
        }
        catch (Throwable t) { throw rethrow(t); }
    }


    @Override
    public final int readBytes(byte[] buffer, int offset, int length)
    {
        try
        {
            int bytesRead = source.read(buffer, offset, length);
            // End of stream yields 0, not -1.
            if (bytesRead < 0)
                return 0;
            tracker.advance(bytesRead);
            return bytesRead;
        }
        catch (Throwable t) { throw rethrow(t); }
    }

    @Override
    public final void setLength(long sizeBytes)
    {
        // update cached length
        cachedLength = sizeBytes;
    }

    @Override
    public final void writeByte(byte value)
    {
        try {
            // Always throws, matching isWritable returning false.
            throw new IOException("Can't write to the backing InputStream.");
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public final void writeBytes(byte[] buffer, int offset, int length)
    {
        try {
            throw new IOException("Can't write to the backing InputStream.");
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public final void flush()           { /* do nothing */ }

    @Override
    public final boolean isOpen()         { return !closed; }

    @Override
    public final void closeSource() {
        try
        {
            source.close();
            // closed becomes true only if close succeeds.
            closed = true;
        }
        catch (Throwable t) { throw rethrow(t); }
    }

    @Override
    public final long seek(long offset, int seekOrigin)
    {
        switch (seekOrigin)
        {
            case 0: // SeekOrigin.Begin
                skipTo(offset);
                break;
            case 1: // SeekOrigin.Current
                // The target is relative to the tracked position; skipTo reads ahead to it.
                offset = tracker.current + offset;
                skipTo(offset);
                break;
            case 2: // SeekOrigin.End
                offset = length() + offset;
                skipTo(offset);
                break;
            default:
                throw new IllegalStateException("Unknown SeekOrigin type.");
        }
        return tracker.current;
    }

    /**
     * Moves to the given position: reads ahead up to it, resets the stream to its mark
     * and skips from there.
     * 
     * @param newPosition The position to seek to
     */
    @Override
    public void skipTo(long newPosition) {
        try 
        {         
            // Reads forward by the distance from the tracked position, then rewinds to the mark
            // and skips newPosition bytes from there.
            readAhead(newPosition);
            
            // Reset to mark and skip to target position
            source.reset();
            long actualSkipped = source.skip(newPosition);
            // skip may move fewer bytes than asked, for example near end of stream. The tracker
            // keeps the count actually skipped.
            tracker.current = actualSkipped;
            
            // Update max position tracker
            if (tracker.current > tracker.max) {
                tracker.max = tracker.current;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads forward from the stream for the distance between the tracked position and the given one.
     * 
     * @param requiredPosition The position we want to ensure we can reach
     * @return The number of bytes that were read ahead
     */
    public final long readAhead(long requiredPosition) {
        try {
            long bytesToRead = requiredPosition - tracker.current;
            if (bytesToRead <= 0) {
                return 0;
            }

            // Read in chunks
            int chunkSize = 64 * 1024;
            long totalRead = 0;
            // Reads whole 64 KiB chunks, one more than bytesToRead / chunkSize, so it can read
            // past requiredPosition. For example, 100 bytes needed still means one read of up to
            // 65536.
            long chunksNeeded = (bytesToRead / chunkSize) + 1;
            byte[] buffer = new byte[chunkSize];

            for (long i = 0; i < chunksNeeded; i++) {
                int bytesRead = source.read(buffer);
                if (bytesRead < 0) {
                    // End of stream reached
                    break;
                }
                totalRead += bytesRead;
            }

            return totalRead;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws checked exceptions without declaring them. The RuntimeException return type only
        // lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
