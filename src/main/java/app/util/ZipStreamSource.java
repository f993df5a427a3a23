/*
 * Image source that routes every call to a delegate chosen at construction. The delegate is an
 * ArchiveSource when the stream reads as a zip archive, and a PlainSource otherwise. readZipStream
 * unpacks a length-prefixed block that may be compressed into a ByteSink.
 */
package app.util;

import binary.Bits;
import binary.StreamUtil;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import lombok.SneakyThrows;

public final class ZipStreamSource extends ImageSource {
    public static byte[] LOCAL_HEADER_SIGNATURE = {80, 75, 3, 4};
    public ImageSource delegate;

    @SneakyThrows
    public ZipStreamSource(InputSource archiveStream) {
        // A ByteSink input skips the probe and always gets a PlainSource.
        var isZipStream = !(archiveStream instanceof ByteSink);
        if (isZipStream)
        {
            var pos = archiveStream.getPosition();
            // Reading every entry tells whether the stream is a valid zip archive
            try (var inflater = new ZipInputStream(new SourceInputStream(archiveStream))) {
                var temp = new ByteSink(0);
                ZipEntry zipEntry = null;
                isZipStream = false;
                // Any entry at all marks the stream as a zip. Each entry is read through to test
                // that its data decodes.
                while ((zipEntry = inflater.getNextEntry ()) != null) {
                    isZipStream = true;
                    var size = (int) zipEntry.getSize();
                    // Entries of unknown size (getSize gives -1), empty entries, and entries of 12
                    // MiB or more are not copied. The next getNextEntry call still moves past
                    // them.
                    if (size <= 0 || size >= 12 * 1024 * 1024) continue;
                    // The same scratch sink is reused from offset 0 for each entry, so at most one
                    // entry's bytes are kept.
                    temp.seek(0L);
                    StreamUtil.copy(inflater, temp, size);
                }
            } catch (ZipException zipExc) {
                isZipStream = false;
            }
            // Restores the position after probing, so the delegate reads the stream from where the
            // caller had it.
            archiveStream.seek(pos);
        }

        delegate = isZipStream ? new ArchiveSource(archiveStream) : new PlainSource(archiveStream);
    }

    @SneakyThrows
    public static ByteSink readZipStream(InputSource zipStream) {
        ByteSink ret = null;

        try {
            var s = new BinaryReader(zipStream);
            // Layout: an 8-byte size cut to int, a compressed flag, an int compressed length, and
            // then the compressed bytes or size raw bytes.
            var size = (int) s.readLong();
            var hasCompress = s.readBoolean();
            var compressSize = s.readInt();
            if (hasCompress) {
                var compressedData = s.readBytes(compressSize);
                var decompressedData = Bits.inflate(compressedData, size, 0);
                ret = new ByteSink(decompressedData, true);
            } else {
                var data = s.readBytes(size);
                ret = new ByteSink(data, true);
            }
        } catch (Exception e) {

            // A ZipException is replaced by one with a fixed message, and any other exception is
            // rethrown as is.
            if (e instanceof ZipException) throw new ZipException("Cannot create ZipStream from byte array");
            else throw e;
        }
        return ret;

    }
    @Override
    public final void load(InputSource zipStream) {
        delegate.load(zipStream);
    }
    @Override
    public final String getFormatName() {
        return delegate.getFormatName();
    }
    @Override
    public final boolean isValid() {
        return delegate.isValid();
    }
    @Override
    public final void close() {

        delegate.close();
    }
    @Override
    public final int getFrameCount() {
        var ret = delegate.getFrameCount();
        // A negative frame count from the delegate is reported as 0.
        return (ret > 0) ? (ret) : (0);
    }
    @Override
    public final String getFormat() {  return delegate.getFormat(); }
    @Override
    public final int getSize() {    return delegate.getSize();  }
}
