/*
 * Builds PullReaders over a ByteSource. Mode 0 wraps the opened source in a ByteReader with a zero
 * byte argument; every other mode wraps it in a CharReader. Both constructor branches store the
 * source the same way, so mode matters only when a reader is made. createReaderUnchecked turns an
 * IOException from opening into a ReaderException carrying the same message and cause.
 */
package app.util;

import java.io.IOException;

public final class ReaderFactory implements ReaderSource {
    public final int mode;
    public ByteSource source;

    public ReaderFactory(final ByteSource source, final int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
            default:
                this.source = source;
            break;

            case 1:
                this.source = source;
        }
    }

    @Override
    public PullReader createReader()
    throws IOException {
        switch (mode) {
            case 0:
                return new ByteReader(source.open(), (byte) 0);

            default:
                return new CharReader(source.open());
        }
    }

    @Override
    public PullReader createReaderUnchecked() {
        switch (mode) {
            case 0:
            default:
                try {
                    return createReader();
                } catch(final IOException e) {
                    throw new ReaderException(e.getMessage(), e, 1);
                }

            case 1:
                try {
                    return createReader();
                } catch(final IOException e) {
                    throw new ReaderException(e.getMessage(), e, 1);
                }
        }
    }
}
