/*
 * Turns a metafile's record stream into a drawing. Records of type 70 that carry the EMF+
 * signature are parsed here record by record, while other records go to a PngEncoder renderer only
 * while the parser's getDcActive flag is set. initialize must run before processRecords, because
 * it creates the shared EmfPlusContext and the renderer that every case uses; the context holds
 * the reader, parser, header, object table, unit converter and graphics. For each EMF+ record, the
 * header is read into the shared header object, a switch reads that record's payload and adds
 * shapes, images, clip changes or transform changes to the context's graphics, and the stream is
 * then sought to the record's declared end. When plain-record rendering was active, flushFrame
 * copies the renderer's output onto the canvas before the next type 70 record and before getResult
 * returns the image.
 */
package app.util;

import app.font.FontUtils;
import emfplus.EmfPlusContext;
import geometry.PointMath;
import collections.ListHelper;

/**
 * Implements Disposable so that the PngEncoder it owns can be released through dispose. The fields
 * source, options, record, drawEnabled and stopOnRequest are not declared here and are inherited
 * from RecordHandlerBase.
 */
public final class EmfPlusRecordHandler extends RecordHandlerBase implements Disposable {
    /**
     * Shared by every case of processRecords: the EMF+ records read and change its reader, header,
     * parser, object table, unit converter and graphics. It is null until initialize runs.
     */
    public EmfPlusContext context;
    /**
     * Plays non-EMF+ records while getDcActive is set, and flushFrame pulls its output image and
     * deferred operations onto the canvas. releaseRenderer sets it back to null.
     */
    public PngEncoder renderer;

    /**
     * Only hands the image and options to the base class; context and renderer stay null until
     * initialize is called.
     */
    public EmfPlusRecordHandler(MetafileImage imageImpl, LoadOptions options) {
        super(imageImpl, options);
    }

    @Override
    public final void initialize() {
        // The context is built first because the renderer is given the context's reader, so both
        // read through the same reader object.
        context = new EmfPlusContext(this.source, this.options);
        renderer = new PngEncoder(this.source, (EmfPlusReader) context.reader, this.drawEnabled, this.options);
    }

    @Override
    public final void processRecords() {
        // A record of any type other than 70 is not parsed for EMF+ data here; it is either handed
        // to the renderer or dropped.
        int recordType = this.record.type;
        if (recordType != 70) {
            // Plain EMF records are rendered only after an EMF+ GetDC record
            if (((EmfPlusParser) this.context.parser).getDcActive) {
                renderer.renderRecord(recordType);
            }
            return;
        }
        // Before the new EMF+ commands draw, anything the renderer produced while GetDC was active
        // is moved onto the canvas, which keeps the drawing order.
        if (((EmfPlusParser) this.context.parser).getDcActive) {
            flushFrame();
        }
        EmfPlusParser rh = (EmfPlusParser) this.context.parser;
        // The stop and draw settings are captured once for each comment, but stopRequested is
        // checked again on every pass of the loop.
        boolean stopAllowed = this.stopOnRequest;
        boolean drawFlag = this.drawEnabled;
        // The first int is the comment's byte count, which includes the 4-byte signature read
        // next. If the count is under 4, the && skips reading the signature and the whole comment
        // is ignored.
        int commentSize = ((EmfPlusReader) rh.context.reader).readInt();
        // 726027589 is the "EMF+" comment signature
        if (commentSize >= 4 && 726027589 == ((EmfPlusReader) rh.context.reader).readInt()) {
            rh.stream = ((EmfPlusReader) rh.context.reader).stream;
            // The payload ends at the position after the signature plus commentSize minus those 4
            // bytes; for example, position 100 and commentSize 40 give 136. A count that runs past
            // the stream is clamped to the stream length.
            rh.endPosition = (int) (rh.stream.getPosition() + commentSize - 4L);
            if (rh.endPosition > rh.stream.length()) {
                rh.endPosition = (int) rh.stream.length();
            }
            // The flag is cleared for each signed comment, so plain records after this comment are
            // rendered only if one of its records sets the flag again.
            rh.getDcActive = false;
            rh.drawEnabled = drawFlag;
            // The loop stops at the payload end, on a stop request when stopping is allowed, or
            // when fewer than 8 bytes remain in the stream.
            while (rh.stream.getPosition() < rh.endPosition
                    && !(stopAllowed && ((LoadOptions) rh.context.options).stopRequested)
                    && (rh.stream.getPosition() + 8L <= rh.stream.length())) {
                EmfPlusRecordHeader r = (EmfPlusRecordHeader) rh.context.header;
                // The header is read as a 16-bit type, 16-bit flags, a 32-bit total size and a
                // 32-bit data size. The record ends size bytes after its start; for example, start
                // 200 with size 28 ends at 228.
                long start = r.reader.stream.getPosition();
                r.type = r.reader.readShort();
                r.flags.value = r.reader.readShort();
                r.size = r.reader.readInt();
                r.dataSize = r.reader.readInt();
                r.endPosition = start + r.size;
                // rf and header refer to the same context and header objects as rh.context and r,
                // so reads through either name advance the one shared reader.
                EmfPlusContext rf = rh.context;
                EmfPlusRecordHeader header = (EmfPlusRecordHeader) rf.header;
                // A size below 8 cannot cover the record's own header, so the rest of the comment
                // is abandoned. A size of 0 would otherwise seek back to the same start and read
                // the same record again forever.
                if (header.size < 8) return;
                int type = header.type;
                // Every case that ends in break falls through to the seek after the switch, so a
                // case may read less than its record or give up early and the stream still stays
                // aligned. Only 0x4002, which returns, and a thrown exception bypass that seek.
                switch (type) {
                    // Skips two ints, then stores the next two ints as dpiX and dpiY on the shared
                    // unit converter.
                    case 0x4001:
                        ((EmfPlusReader) rf.reader).readInt();
                        ((EmfPlusReader) rh.context.reader).readInt();
                        ((UnitConverter) rh.context.unitConverter).dpiX = ((EmfPlusReader) rh.context.reader).readInt();
                        ((UnitConverter) rh.context.unitConverter).dpiY = ((EmfPlusReader) rh.context.reader).readInt();
                        break;
                    // Returning here also skips the final seek, leaving the stream just after this
                    // record's header.
                    case 0x4002:
                        // end of file
                        return;
                    // These types are accepted and ignored. The seek after the switch skips their
                    // payload, and no unsupported-type warning is logged for them.
                    case 0x4003:
                    case 0x4005:
                    case 0x4006:
                    case 0x4007:
                    case 0x401D:
                    case 0x401E:
                    case 0x401F:
                    case 0x4020:
                    case 0x4021:
                    case 0x4022:
                    case 0x4023:
                    case 0x4024:
                    case 0x4038:
                    case 0x4039:
                    case 0x403A:
                        break;
                    // Turns on rendering of the plain records that follow this comment. The flag
                    // stays on until a later type 70 record with the signature clears it at the
                    // start of its payload.
                    case 0x4004:
                        rh.getDcActive = true;
                        break;
                    // Builds an object either from one record or from a chain of continuation
                    // records. The bytes collect in objectReader.buffer, and complete is called
                    // once the object is whole.
                    case 0x4008:
                    {
                        ObjectRecordReader objectReader = rh.objectReader;
                        // Uses the flag bits as the flags helper numbers them: bit 0 marks
                        // continuation, bits 1 to 7 give the object type and bits 8 to 15 give the
                        // id.
                        boolean continued = ((EmfPlusRecordHeader) objectReader.context.header).flags.isBitSet(0);
                        int objectType = ((EmfPlusRecordHeader) objectReader.context.header).flags.getBits(1, 7);
                        int objectId = ((EmfPlusRecordHeader) objectReader.context.header).flags.getBits(8, 15);
                        // A chain is in progress: each further record starts with an int that is
                        // skipped, followed by dataSize minus 4 bytes of object data that are
                        // appended.
                        if (objectReader.continuing) {
                            ((EmfPlusReader) objectReader.context.reader).readInt();
                            EmfPlusContext objectContext = objectReader.context;
                            // If the data size would read past the stream, the buffer is left as
                            // it is and this record's bytes are dropped, without completing the
                            // object.
                            if (!fits(rh, ((EmfPlusRecordHeader) objectContext.header).dataSize - 4L)) {
                                break;
                            }
                            byte[] data = ((EmfPlusReader) objectContext.reader)
                                    .readBytes(((EmfPlusRecordHeader) objectContext.header).dataSize - 4);
                            objectReader.buffer.write(data, 0, data.length);
                            // Waits for more records while the continuation bit is still set and
                            // the buffer is still below totalSize. If either condition fails, the
                            // object completes; for example, with totalSize 10000, the object
                            // completes after 4000 and then 6000 bytes have been buffered.
                            if (continued && objectReader.buffer.size() < objectReader.totalSize) {
                                break;
                            }
                        } else {
                            // Starting a new object replaces the buffer and stores this record's
                            // id and type.
                            objectReader.buffer = new GrowableBuffer(0);
                            objectReader.objectId = objectId;
                            objectReader.objectType = objectType;
                            // For the first record of a chain, the int after the header is taken
                            // as totalSize and the rest of the data is buffered without
                            // completing, so the object is only finished by a later record.
                            if (continued) {
                                objectReader.continuing = true;
                                objectReader.totalSize = ((EmfPlusReader) objectReader.context.reader).readInt();
                                EmfPlusContext objectContext = objectReader.context;
                                if (!fits(rh, ((EmfPlusRecordHeader) objectContext.header).dataSize - 4L)) {
                                    break;
                                }
                                byte[] data = ((EmfPlusReader) objectContext.reader)
                                        .readBytes(((EmfPlusRecordHeader) objectContext.header).dataSize - 4);
                                objectReader.buffer.write(data, 0, data.length);
                                break;
                            }
                            EmfPlusContext objectContext = objectReader.context;
                            // A single-record object is exactly dataSize bytes, and that value
                            // also becomes totalSize.
                            int size = objectReader.totalSize = ((EmfPlusRecordHeader) objectContext.header).dataSize;
                            if (!fits(rh, size)) {
                                break;
                            }
                            byte[] data = ((EmfPlusReader) objectContext.reader).readBytes(size);
                            objectReader.buffer.write(data, 0, data.length);
                        }
                        // Reached for a single-record object or for the last record of a chain. A
                        // failed fits check above breaks out before this line, so the object is
                        // not completed in that case.
                        objectReader.complete();
                        break;
                    }
                    case 0x4009:
                    {
                        ColorValue color = ((EmfPlusReader) rf.reader).readColor();
                        ((XrefWriter) rh.context.graphics).canvas.clear(color);
                        break;
                    }
                    // Fill records read their brush with brushReader.read() before anything else,
                    // and pass Integer.MAX_VALUE in the pen slot together with the brush reader.
                    // The matching draw records pass the pen id from the flags and null instead.
                    case 0x400A:
                    {
                        rh.brushReader.read();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        // Rejects a negative count, or a count larger than the bytes left in the
                        // stream, before readRects sizes an array by it.
                        if (!fits(rh, count)) {
                            break;
                        }
                        Rectangle[] rects = rh.readRects(count);
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder)
                                .buildPolyPath(rects, Integer.MAX_VALUE, rh.brushReader);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    // Has the same payload as 0x400A but without a brush, and the outline uses the
                    // pen id from the flags.
                    case 0x400B:
                    {
                        int penId = header.flags.getObjectId();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        Rectangle[] rects = rh.readRects(count);
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder).buildPolyPath(rects, penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x400C:
                    {
                        rh.brushReader.read();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        // Points are read according to the header's compressed and relative flags,
                        // here and in every other case that reads points.
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        BrushReader brushReader = rh.brushReader;
                        // This fill case always passes true as the closed argument of
                        // createPolyPath.
                        PathGeometry polyPath = FontUtils.createPolyPath(points, true);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(polyPath), Integer.MAX_VALUE, brushReader);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x400D:
                    {
                        int penId = header.flags.getObjectId();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        // Flag bit 2 is passed as the closed argument of createPolyPath, whereas
                        // the fill case 0x400C always passes true.
                        boolean isClosed = ((EmfPlusRecordHeader) rh.context.header).flags.isBitSet(2);
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        PathGeometry emPlusPath = FontUtils.createPolyPath(points, isClosed);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(emPlusPath), penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x400E:
                    {
                        rh.brushReader.read();
                        Rectangle rect = rh.readRect();
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        BrushReader brushReader = rh.brushReader;
                        // createEllipsePath builds the path from the single rectangle read by
                        // rh.readRect; 0x400F builds the same path but outlines it with the pen
                        // from the flags.
                        PathGeometry arcPath = FontUtils.createEllipsePath(rect);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(arcPath), Integer.MAX_VALUE, brushReader);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x400F:
                    {
                        int penId = header.flags.getObjectId();
                        Rectangle rect = rh.readRect();
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        PathGeometry arcPath = FontUtils.createEllipsePath(rect);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(arcPath), penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4010:
                    {
                        rh.brushReader.read();
                        // Angles are stored as raw float bits, so each int is reinterpreted with
                        // Float.intBitsToFloat rather than converted numerically. The start angle
                        // and the sweep come before the rectangle.
                        float startAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        float sweepAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        Rectangle rect = rh.readRect();
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder)
                                .buildArcPath(rect, startAngle, sweepAngle, Integer.MAX_VALUE, rh.brushReader);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4011:
                    {
                        int penId = header.flags.getObjectId();
                        float startAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        float sweepAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        Rectangle rect = rh.readRect();
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder)
                                .buildArcPath(rect, startAngle, sweepAngle, penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    // Unlike 0x4011, this case does not go through buildArcPath: the arc is placed
                    // in a new single-figure path and handed straight to finishPath with the pen.
                    case 0x4012:
                    {
                        int penId = header.flags.getObjectId();
                        float startAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        float sweepAngle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        Rectangle rect = rh.readRect();
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        PathGeometry path = new PathGeometry();
                        PathMarker figure = new PathMarker();
                        ListHelper.add(path.figures, figure);
                        figure.addArc(new ArcShape(rect, startAngle, sweepAngle));
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(path), penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4013:
                    {
                        // The region id sits in flag bits 8 to 15 and is looked up in the region
                        // table of the shape builder's context.
                        int regionId = header.flags.getBits(8, 15);
                        rh.brushReader.read();
                        EmfPlusContext regionContext = rh.context;
                        CanvasGraphics canvas = ((XrefWriter) regionContext.graphics).canvas;
                        Variant shapeBuilder = (Variant) regionContext.shapeBuilder;
                        BrushReader brushReader = rh.brushReader;
                        Region region = (Region) ((ObjectList) ((ObjectTable) ((EmfPlusContext) shapeBuilder.context).objects).regions)
                                .get(regionId);
                        ILayoutable shape = null;
                        if (region != null) {
                            PathGeometry regionPath = RegionConverter.toPath(region);
                            LayoutItem item = new LayoutItem(regionPath);
                            if (brushReader == null) {
                                item.fill = null;
                            } else {
                                item.fill = brushReader.getBrush();
                            }
                            shape = item;
                        }
                        canvas.add(shape);
                        break;
                    }
                    case 0x4014:
                    {
                        rh.brushReader.read();
                        // The path id comes from the flags' object id, and buildCharPath receives
                        // it with the brush just read.
                        int pathId = ((EmfPlusRecordHeader) rh.context.header).flags.getObjectId();
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder)
                                .buildCharPath(pathId, Integer.MAX_VALUE, rh.brushReader);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4015:
                    {
                        // Here the pen id is read from the record data rather than from the flags,
                        // while the path id still comes from the flags.
                        int penId = ((EmfPlusReader) rf.reader).readInt();
                        int pathId = ((EmfPlusRecordHeader) rh.context.header).flags.getObjectId();
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder).buildCharPath(pathId, penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4016:
                    {
                        // Flag bit 2 selects fill mode 1, otherwise 0. The mode is applied only
                        // when buildCurve returns a LayoutItem.
                        int fillMode = header.flags.isBitSet(2) ? 1 : 0;
                        rh.brushReader.read();
                        // The tension comes before the point count, and both come before the
                        // points.
                        float tension = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder)
                                .buildCurve(points, tension, Integer.MAX_VALUE, rh.brushReader);
                        LayoutItem item = ((shape instanceof LayoutItem) ? (LayoutItem) shape : null);
                        if (item != null) {
                            item.style.fillMode = fillMode;
                        }
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4017:
                    {
                        int penId = header.flags.getObjectId();
                        float tension = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        ILayoutable shape = ((Variant) rh.context.shapeBuilder).buildCurve(points, tension, penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4018:
                    {
                        int penId = header.flags.getObjectId();
                        float tension = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        int offset = ((EmfPlusReader) rh.context.reader).readInt();
                        int segments = ((EmfPlusReader) rh.context.reader).readInt();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        // Requires offset and segments to be non-negative and offset + segments +
                        // 1 to be at most count; the sum is taken as long so that large values
                        // cannot wrap. For example, count 5 allows offset 1 with 3 segments
                        // (1+3+1=5) but not with 4 segments (6). The count must also pass fits.
                        if (offset < 0 || segments < 0 || (long) offset + segments + 1 > count || !fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        // These points follow the compression flag like the other point records.
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) pointContext.header).flags.isRelative());
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        // createSmoothPath receives every point read, together with offset,
                        // segments and tension.
                        PathGeometry smoothCurvePath = FontUtils.createSmoothPath(points, offset, segments, tension);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(smoothCurvePath), penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x4019:
                    {
                        int penId = header.flags.getObjectId();
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        Variant shapeBuilder = (Variant) rh.context.shapeBuilder;
                        PathGeometry bezierPath = FontUtils.createPathFromPoints(points);
                        ILayoutable shape = shapeBuilder.finishPath(new LayoutItem(bezierPath), penId, null);
                        ((XrefWriter) rh.context.graphics).canvas.add(shape);
                        break;
                    }
                    case 0x401A:
                    {
                        // The image id comes from the flags. If the id is not in the image table,
                        // the record is skipped through the final seek.
                        int imageId = header.flags.getObjectId();
                        ImageObject imageObject = (ImageObject) ((ObjectList) ((ObjectTable) rh.context.objects).images).get(imageId);
                        if (imageObject == null) {
                            break;
                        }
                        ((EmfPlusReader) rh.context.reader).readInt();
                        int srcUnit = ((EmfPlusReader) rh.context.reader).readUnit();
                        Rectangle srcRect = ((EmfPlusReader) rh.context.reader).readRect();
                        // The destination rectangle is read through rh.readRect, unlike the source
                        // rectangle just before it.
                        Rectangle destRect = rh.readRect();
                        // The source rectangle is converted from its stated unit through the shape
                        // builder context's unit converter, and the transform and clip both use
                        // the converted values.
                        Rectangle converted = ((UnitConverter) ((EmfPlusContext) ((Variant) rh.context.shapeBuilder).context).unitConverter)
                                .convertRect(srcRect, srcUnit);
                        ImageElement img = new ImageElement();
                        // The image is created on first use and kept on the image object, so later
                        // draws of the same id reuse it.
                        if (imageObject.image == null) {
                            imageObject.image = imageObject.createImage();
                        }
                        img.assign(imageObject.image);
                        // Matrix.fromRectangles maps the converted source rectangle onto the
                        // destination, and the clip limits the image to the converted source area.
                        img.transform = Matrix.fromRectangles(converted, destRect);
                        img.clip = PathData.ofRect(converted);
                        ((XrefWriter) rh.context.graphics).canvas.add(img);
                        break;
                    }
                    case 0x401B:
                    {
                        int imageId = header.flags.getObjectId();
                        ImageObject imageObject = (ImageObject) ((ObjectList) ((ObjectTable) rh.context.objects).images).get(imageId);
                        if (imageObject == null) {
                            break;
                        }
                        ((EmfPlusReader) rh.context.reader).readInt();
                        int srcUnit = ((EmfPlusReader) rh.context.reader).readUnit();
                        Rectangle srcRect = ((EmfPlusReader) rh.context.reader).readRect();
                        // This is the point count of the destination parallelogram. fits bounds it
                        // before the points are read, but any value other than 3 then throws
                        // below.
                        int count = ((EmfPlusReader) rh.context.reader).readInt();
                        if (!fits(rh, count)) {
                            break;
                        }
                        EmfPlusContext pointContext = rh.context;
                        long[] points = ((RenderContext) pointContext.pointReader).readPoints(count,
                                ((EmfPlusRecordHeader) pointContext.header).flags.isCompressed(),
                                ((EmfPlusRecordHeader) rh.context.header).flags.isRelative());
                        Rectangle converted = ((UnitConverter) ((EmfPlusContext) ((Variant) rh.context.shapeBuilder).context).unitConverter)
                                .convertRect(srcRect, srcUnit);
                        ImageElement img = new ImageElement();
                        if (imageObject.image == null) {
                            imageObject.image = imageObject.createImage();
                        }
                        img.assign(imageObject.image);

                        // Any other point count throws out of processRecords and ends the rest of the
                        // comment; play goes on with the next record.
                        if (points.length != 3) {
                            throw new IllegalArgumentException(
                                    "Parallelogram points array should contain 3 points.");
                        }
                        // A packed point keeps x as float bits in its low 32 bits, which the (int)
                        // cast and Float.intBitsToFloat recover; PointMath.getY returns y.
                        long p1 = points[0];
                        long p2 = points[1];
                        long p3 = points[2];

                        // Maps the source rectangle onto the parallelogram given by the three points
                        float m11 =
                                (Float.intBitsToFloat((int) p2)
                                        - Float.intBitsToFloat((int) p1))
                                        / converted.width;
                        float m12 =
                                (PointMath.getY(p2) - PointMath.getY(p1))
                                        / converted.width;
                        float m21 =
                                (Float.intBitsToFloat((int) p3)
                                        - Float.intBitsToFloat((int) p1))
                                        / converted.height;
                        float m22 =
                                (PointMath.getY(p3) - PointMath.getY(p1))
                                        / converted.height;
                        // The offsets subtract the scaled source origin so that m11*x + m21*y + dx
                        // equals p1's x at the converted corner, and likewise for y. A zero width
                        // or height makes the factors infinite or NaN.
                        float dx =
                                Float.intBitsToFloat((int) p1)
                                        - ((m11 * converted.x) + (m21 * converted.y));
                        float dy =
                                PointMath.getY(p1)
                                        - ((m12 * converted.x) + (m22 * converted.y));
                        img.transform = new Matrix(m11, m12, m21, m22, dx, dy);
                        img.clip = PathData.ofRect(converted);
                        ((XrefWriter) rh.context.graphics).canvas.add(img);
                        break;
                    }
                    case 0x401C:
                        // drawString reads its own payload, and the seek after the switch still
                        // aligns the stream to the record end.
                        rh.drawString();
                        break;
                    case 0x4025:
                    {
                        // Pushes a snapshot of the page and world transforms and of the clip
                        // region and path, under the read id. The 0 given to StateManager matches
                        // the 0 that 0x4026 passes to restore, while containers end with 1 in
                        // 0x4029.
                        int stateId = ((EmfPlusReader) rf.reader).readInt();
                        BspNode stateStack = ((XrefWriter) rh.context.graphics).stateStack;
                        TransformState geometry = stateStack.transform;
                        Matrix pageTransform = geometry.pageTransform;
                        Matrix worldTransform = geometry.worldTransform;
                        common.Pair transforms = new common.Pair(pageTransform, worldTransform);
                        ClipState clipState = stateStack.clip;
                        Region clipRegion = clipState.region;
                        PathGeometry clipPath = clipState.path;
                        common.Pair clips = new common.Pair(clipRegion, clipPath);
                        StateManager savedState = new StateManager(stateId, 0, transforms, clips);
                        stateStack.stack.push(savedState);
                        break;
                    }
                    case 0x4026:
                    {
                        int stateId = ((EmfPlusReader) rf.reader).readInt();
                        BspNode stateStack = ((XrefWriter) rh.context.graphics).stateStack;
                        stateStack.restore(stateId, 0);
                        break;
                    }
                    case 0x4027:
                    {
                        // The destination rectangle comes before the source in this record, and
                        // the container transform maps the source onto the destination.
                        Rectangle destRect = ((EmfPlusReader) rf.reader).readRect();
                        Rectangle srcRect = ((EmfPlusReader) rh.context.reader).readRect();
                        int stateId = ((EmfPlusReader) rh.context.reader).readInt();
                        BspNode stateStack = ((XrefWriter) rh.context.graphics).stateStack;
                        stateStack.beginContainer(stateId, Matrix.fromRectangles(srcRect, destRect));
                        break;
                    }
                    case 0x4028:
                    {
                        int stateId = ((EmfPlusReader) rf.reader).readInt();
                        BspNode stateStack = ((XrefWriter) rh.context.graphics).stateStack;
                        // The parameterless form begins a container with a new default Matrix
                        // instead of a rectangle mapping.
                        stateStack.beginContainer(stateId, new Matrix());
                        break;
                    }
                    case 0x4029:
                    {
                        int stateId = ((EmfPlusReader) rf.reader).readInt();
                        BspNode stateStack = ((XrefWriter) rh.context.graphics).stateStack;
                        stateStack.restore(stateId, 1);
                        break;
                    }
                    case 0x402A:
                    {
                        Matrix matrix = ((EmfPlusReader) rf.reader).readMatrix();
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;

                        // Passes the read matrix with mode 4. The reset case 0x402B passes null
                        // with mode 1, and the remaining transform cases pass the order from
                        // readMatrixOrder.
                        graphics.transformState.modifyWorldTransform(matrix, 4);
                        break;
                    }
                    case 0x402B:
                    {
                        XrefWriter graphics = (XrefWriter) rf.graphics;

                        graphics.transformState.modifyWorldTransform(null, 1);
                        break;
                    }
                    case 0x402C:
                    {
                        Matrix matrix = ((EmfPlusReader) rf.reader).readMatrix();
                        int order = rh.readMatrixOrder();
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;

                        graphics.transformState.modifyWorldTransform(matrix, order);
                        break;
                    }
                    case 0x402D:
                    {
                        int order = rh.readMatrixOrder();
                        float dx = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        float dy = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        // Translate, scale and rotate each build a fresh matrix that holds only
                        // that one operation and combine it with the world transform in the
                        // record's order.
                        Matrix p = new Matrix();
                        p.translate(dx, dy);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;

                        graphics.transformState.modifyWorldTransform(p, order);
                        break;
                    }
                    case 0x402E:
                    {
                        int order = rh.readMatrixOrder();
                        float sx = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        float sy = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        Matrix p = new Matrix();
                        p.scale(sx, sy);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;

                        graphics.transformState.modifyWorldTransform(p, order);
                        break;
                    }
                    case 0x402F:
                    {
                        int order = rh.readMatrixOrder();
                        float angle = Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt());
                        Matrix p = new Matrix();
                        p.rotate(angle);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;

                        graphics.transformState.modifyWorldTransform(p, order);
                        break;
                    }
                    case 0x4030:
                    {
                        // The page unit is the whole 16-bit flags value. Only 0 to 6 are kept and
                        // anything else falls back to 0; for example, flags 9 yields unit 0.
                        int pageUnit = header.flags.value & 0xffff;
                        switch (pageUnit) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                break;
                            default:
                                pageUnit = 0;
                                break;
                        }

                        float pageScale = Float.intBitsToFloat(((EmfPlusReader) rf.reader).readInt());
                        TransformState geometry = ((XrefWriter) rh.context.graphics).transformState;

                        // The page transform is rebuilt from scratch rather than combined with the
                        // previous one: it is a uniform scale by pageScale converted through the
                        // unit converter, and the same value is stored as pageScale.
                        geometry.pageTransform = new Matrix();
                        float scale = (float) ((UnitConverter) geometry.context.unitConverter).convert(pageScale, pageUnit);
                        geometry.pageTransform.scale(scale, scale);
                        geometry.pageScale = scale;
                        geometry.update();
                        break;
                    }
                    case 0x4031:
                        ((XrefWriter) rf.graphics).clip.combine(ClipOperands.INFINITE, 0);
                        break;
                    case 0x4032:
                    {
                        Rectangle cliprect = ((EmfPlusReader) rf.reader).readRect();
                        // The combine mode comes from flag bits 4 to 7 in each of the three
                        // clip-setting cases.
                        int combineMode = ((EmfPlusRecordHeader) rh.context.header).flags.getBits(4, 7);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;
                        Matrix mat = graphics.transformState.getTransform();
                        PathGeometry clipPath = new PathGeometry();
                        ListHelper.add(clipPath.figures, PathMarker.fromRectangle(cliprect));
                        // The rectangle becomes a one-figure path and is mapped by the current
                        // transform before it is combined into the clip.
                        clipPath.transformBy(mat);
                        ResourceBinder so = new ResourceBinder(clipPath);
                        graphics.clip.combine(so, combineMode);
                        break;
                    }
                    case 0x4033:
                    {
                        int pathId = header.flags.getBits(8, 15);
                        int combineMode = ((EmfPlusRecordHeader) rh.context.header).flags.getBits(4, 7);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;
                        PathGeometry storedPath = (PathGeometry) ((ObjectList) ((ObjectTable) ((EmfPlusContext) graphics.context).objects).paths)
                                .get(pathId);
                        // A missing path or region id leaves the clip unchanged.
                        if (storedPath == null) {
                            break;
                        }
                        Matrix mat = graphics.transformState.getTransform();
                        // The transform is applied to the result of copy() rather than to the
                        // stored path object itself.
                        PathGeometry clipPath = storedPath.copy();
                        clipPath.transformBy(mat);
                        ResourceBinder so = new ResourceBinder(clipPath);
                        graphics.clip.combine(so, combineMode);
                        break;
                    }
                    case 0x4034:
                    {
                        int regionId = header.flags.getBits(8, 15);
                        int combineMode = ((EmfPlusRecordHeader) rh.context.header).flags.getBits(4, 7);
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;
                        Region region = (Region) ((ObjectList) ((ObjectTable) ((EmfPlusContext) graphics.context).objects).regions)
                                .get(regionId);
                        if (region == null) {
                            break;
                        }
                        graphics.setClipRegion(region, combineMode);
                        break;
                    }
                    case 0x4035:
                    {
                        // The offset is transformed as a vector: the transformed origin is
                        // subtracted from the transformed offset, so translation cancels out. For
                        // example, scale 2 with translation (10, 10) and offset (3, 4) gives (16,
                        // 18) minus (10, 10), a clip shift of (6, 8).
                        long offset = PointMath.pack(Float.intBitsToFloat(((EmfPlusReader) rf.reader).readInt()),
                                Float.intBitsToFloat(((EmfPlusReader) rh.context.reader).readInt()));
                        XrefWriter graphics = (XrefWriter) rh.context.graphics;
                        long moved = ((TransformState) graphics.transformState).getTransform()
                                .transformPoint(PointMath.pack(Float.intBitsToFloat((int) offset), PointMath.getY(offset)));
                        long origin = ((TransformState) graphics.transformState).getTransform()
                                .transformPoint(PointMath.pack(0f, 0f));
                        ((ClipState) graphics.clip).offset(PointMath.pack(Float.intBitsToFloat((int) moved) - Float.intBitsToFloat((int) origin),
                                PointMath.getY(moved) - PointMath.getY(origin)));
                        break;
                    }
                    case 0x4036:
                        // drawDriverString reads its own payload, just as drawString does for
                        // 0x401C.
                        rh.drawDriverString();
                        break;
                    default:
                        ((LoadOptions) rf.options).log.log(2, 3, "Record with '{0}' type is not supported.", type);
                        break;
                }
                EmfPlusRecordHeader r2 = (EmfPlusRecordHeader) rh.context.header;
                // Aligns the stream to the record's declared end no matter how much the case read,
                // so the next header is read at start + size.
                r2.reader.stream.seek(r2.endPosition);
            }
        }
    }

    @Override
    public final ImageElement getResult() {
        // Flushes a pending plain-record frame first, so output rendered after the last EMF+
        // comment still reaches the returned image.
        if (((EmfPlusParser) context.parser).getDcActive)
            flushFrame();
        return ((XrefWriter) context.graphics).canvas.image;
    }

    /**
     * Moves the renderer's output onto the EMF+ canvas: if a frame was produced, lastElement is
     * cleared and the frame is assigned into the canvas image; then each deferred operation runs
     * in list order.
     */
    public final void flushFrame() {
        CanvasGraphics canvas = ((XrefWriter) context.graphics).canvas;
        ImageElement frame = renderer.context.state.output.image;

        if (frame != null) {
            canvas.lastElement = null;
            canvas.image.assign(frame);
        }

        // The deferred operations run even when no frame image exists.
        for (DeferredOperation operation :
                renderer.context.state.deferredOperations) {
            operation.run();
        }
    }

    /// Releases the renderer.
    @Override
    public final void releaseRenderer() {
        // The null check makes a second call, or a later dispose, do nothing.
        if (renderer != null) {
            renderer.dispose();
            renderer = null;
        }
    }

    /// Releases the renderer.
    @Override
    public final void dispose() {
        releaseRenderer();
    }

    /**
     * Returns true when count lies between 0 and the number of bytes left in the stream; for
     * example, length 1000 at position 900 allows 0 to 100 and rejects 101 or -1. Callers pass
     * both element counts and byte sizes.
     */
    private static boolean fits(EmfPlusParser rh, long count) {
        return count >= 0 && count <= rh.stream.length() - rh.stream.getPosition();
    }

}
