/*
 * Turns raw picture bytes into the form stored on an ImageTarget. setImageData is the entry point.
 * It clears pendingResult, then tests the bytes in a fixed order: empty, needs rendering through
 * the rendering service, metafile, PICT header, icon. It hands the first match to renderToImage,
 * convertMetafile or extractIcoImage, and falls back to normalizeImage. format supplies the
 * resolution for metafile reading and vector loading, and the getters read back what target holds.
 */
package chart.xml;

import java.util.Objects;

public final class ImageDataLoader {
    public rendering.RenderingService renderingService;
    public PendingResult pendingResult;
    public ImageTarget target;
    public ImageFormat format;

    /**
     * This overload has no known stream length. With Long.MAX_VALUE, the bounds test below can
     * only reject a size whose top bit is set, because that size reads as negative after the int
     * cast.
     */
    public static byte[] extractIcoImage(app.util.InputSource stream, int index) {
        return extractIcoImage(stream, index, Long.MAX_VALUE);
    }

    private static byte[] extractIcoImage(app.util.InputSource stream, int index, long streamLength) {
        app.util.BinaryReader reader = new app.util.BinaryReader(stream);
        // Icon directory header: reserved, type, image count
        reader.readShort();
        reader.readShort();
        // The count is read unsigned, so a stored value above 32767 stays positive.
        int count = reader.readShort() & '\uffff';
        if (index < 0 || index >= count) {
            throw new IllegalArgumentException(
                    "Couldn't extract image with index " + index + " from .ico file, because it contains only " +
                            count + " image(s).");
        }
        // Each pass reads one 16-byte directory entry: width, height, two single bytes, two
        // shorts, then the image's size and offset as unsigned ints.
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            int width = reader.readByte() & 255;
            // A stored width or height of 0 means 256, as in the ICO format.
            if (width == 0) {
                width = 256;
            }
            int height = reader.readByte() & 255;
            if (height == 0) {
                height = 256;
            }
            reader.readByte();
            reader.readByte();
            reader.readShort();
            reader.readShort();
            int size = (int) (reader.readInt() & 4294967295L);
            long offset = 4294967295L & reader.readInt();
            int current = i;
            if (current == index) {
                // Rejects an image whose bytes would run past streamLength. setImageData passes
                // the real data length, so offset 22 with size 1000 in a 500-byte array fails.
                if (size < 0 || offset > streamLength || size > streamLength - offset) {
                    throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
                }
                byte[] data = new byte[size];
                long position = stream.getPosition();
                stream.seek(offset);
                reader.source.read(data, 0, size);
                // Afterwards the stream sits either at the saved position or at the image's
                // offset, depending on the entry count. The bitmap branch below reads from
                // wherever that leaves it.
                if (count <= 1 || position == offset) {
                    stream.seek(position);
                } else {
                    stream.seek(offset);
                }
                Object instance = common.ImageUtils.INSTANCE;
                app.util.ByteSink imageStream = new app.util.ByteSink(data, true);
                boolean isPng;
                try {
                    isPng = common.ImageUtils.isPng(imageStream);
                } finally {
                    imageStream.close();
                }
                // PNG entries are returned as stored. Anything else is rebuilt as a bitmap from
                // its header and pixels.
                if (isPng) {
                    return data;
                }
                long start = reader.source.getPosition();
                common.BitmapHeader header = common.BitmapHeader.read(reader);
                // The directory's width and height, with 0 already mapped to 256, override the
                // header's values.
                header.width = width;
                header.height = height;
                // The last argument is the number of bytes in this entry that the header and pixel
                // reads have not yet consumed.
                return common.ImageUtils.buildBitmap(header, common.ImageUtils.readPixels(reader, header, size, start),
                        reader, size - (int) (reader.source.getPosition() - start));
            }
            i = current + 1;
        }
        throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
    }

    /**
     * Returns null for null input. Otherwise it sanitizes first, then converts formats 2 to 6 and
     * 44 only when needsConversion says so, and passes every other format through normalize.
     */
    public static byte[] normalizeImage(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] sanitized = imaging.ImageSanitizer.sanitize(data);
        int imageFormat = common.ImageUtils.detectFormat(sanitized);
        if (imageFormat == 2 || imageFormat == 3 || imageFormat == 4 || imageFormat == 5 || imageFormat == 6
                || imageFormat == 44) {
            if (common.ImageUtils.needsConversion(sanitized)) {
                sanitized = common.ImageUtils.convert(sanitized,
                        common.ImageUtils.readInfo(new app.util.ByteSink(sanitized, true)));
            }
        } else {
            sanitized = common.ImageUtils.normalize(sanitized);
        }
        return sanitized;
    }

    public final void setImageData(byte[] data) {
        this.pendingResult = null;
        // Empty or absent data clears the target's image.
        if (!common.ByteArrays.hasData(data)) {
            this.target.setData(null);
            return;
        }
        // Rendering applies only when a rendering service was supplied. The result uses format
        // code 2 with no requested size.
        if (common.ByteArrays.hasData(data) && this.renderingService != null && common.ImageUtils.needsRendering(data)) {
            this.target.setData(renderToImage(data, null, null, 2));
            return;
        }
        Object instance = common.ImageUtils.INSTANCE;
        app.util.ByteSink metafileStream = new app.util.ByteSink(data, true);
        boolean isMetafile;
        try {
            isMetafile = common.ImageUtils.isMetafile(metafileStream);
        } finally {
            metafileStream.close();
        }
        if (isMetafile) {
            this.target.setData(convertMetafile(data, false));
            return;
        }
        // PICT data has a 512-byte leading header, which convertMetafile strips.
        if (common.ImageUtils.hasPictHeader(data)) {
            this.target.setData(convertMetafile(data, true));
            return;
        }
        app.util.ByteSink iconCheckStream = new app.util.ByteSink(data, true);
        boolean isIcon;
        try {
            isIcon = common.ImageUtils.isIcon(iconCheckStream);
        } finally {
            iconCheckStream.close();
        }
        ImageTarget imageTarget = this.target;
        if (isIcon) {
            app.util.ByteSink iconStream = new app.util.ByteSink(data, true);
            byte[] iconData;
            try {
                // Only the first icon image is kept, and the real data length bounds its size and
                // offset.
                iconData = extractIcoImage(iconStream, 0, data.length);
            } finally {
                iconStream.close();
            }
            imageTarget.setData(iconData);
            return;
        }
        imageTarget.setData(normalizeImage(data));
    }

    /**
     * Reads the metafile at the format's resolution into a shape group and its bounds. It shifts
     * the group so the bounds' top-left corner lands at the origin, then renders it at the bounds'
     * size with save format 6. Example: bounds at (100,50) get a translation of (-100,-50). With
     * hasHeader, data must be at least 512 bytes long, or the array allocation fails.
     */
    public final byte[] convertMetafile(byte[] data, boolean hasHeader) {
        if (hasHeader) {
            // Skip the 512-byte header
            byte[] trimmed = new byte[(data.length - 512)];
            System.arraycopy(data, 512, trimmed, 0, trimmed.length);
            data = trimmed;
        }
        metafile.MetafileReader reader = new metafile.MetafileReader(this.format.getResolution());
        app.util.ByteSink input = new app.util.ByteSink(data, true);
        common.Pair result;
        try {
            result = reader.read(input);
        } finally {
            input.close();
        }
        ImageSaveOptions saveOptions = new ImageSaveOptions(SaveFormat.fromValue(6));
        common.ShapeGroup shapeGroup = new common.ShapeGroup();
        common.Matrix transform = shapeGroup.transform = new common.Matrix();
        common.Bounds bounds = (common.Bounds) result.second;
        transform.translate(-bounds.x, -bounds.y);
        shapeGroup.add((common.ShapeGroup) result.first);
        app.util.ByteSink output = new app.util.ByteSink(0);
        try {
            common.ShapeRenderer.render(shapeGroup, ((common.Bounds) result.second).getSize(), output, saveOptions, null,
                    this.format.getResolution());
            return output.toByteArray();
        } finally {
            output.close();
        }
    }

    /**
     * Throws NullPointerException when no rendering service was given. Otherwise it loads the
     * bytes as a vector image, renders at width and height (both null when called from
     * setImageData) and saves with formatCode. Both streams are closed even when loading or saving
     * throws.
     */
    public final byte[] renderToImage(byte[] data, common.RenderSize width, common.RenderSize height, int formatCode) {
        rendering.RenderingService service = this.renderingService;
        ImageFormat imageFormat = this.format;
        Objects.requireNonNull(service);
        app.util.ByteSink input = new app.util.ByteSink(data, true);
        try {
            common.ImageRenderer renderer = VectorImage.load(input, imageFormat).createRenderer(width, height);
            app.util.ByteSink output = new app.util.ByteSink(0);
            try {
                renderer.save(output, formatCode);
                return output.toByteArray();
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    public ImageDataLoader(ImageFormat imageFormat, ImageTarget imageTarget, rendering.RenderingService renderingService) {
        this.format = imageFormat;
        this.target = imageTarget;
        this.renderingService = renderingService;
    }

    public final byte[] getImageBytes() {
        return this.target.getData();
    }

    public final boolean hasLinkedSource() {
        return !app.util.Messages.isEmpty(this.target.getLink());
    }

    /**
     * Embedded bytes take precedence over a link, and 0 means neither is present.
     */
    public final int getFormatCode() {
        if (hasEmbeddedData()) {
            return common.ImageUtils.detectFormat(getImageBytes());
        }
        if (hasLinkedSource() && this.target.getLink().length() > 0) {
            return common.ImageUtils.detectFormatFromPath(this.target.getLink());
        }
        return 0;
    }

    public final boolean hasEmbeddedData() {
        return this.target.hasData();
    }
}
