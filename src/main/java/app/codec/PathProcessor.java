/*
 * Handles four unrelated jobs, chosen by constructor, all sharing the untyped state field and the
 * pendingMove flag. As a PathVisitor over a PostScriptWriter it turns path data into PostScript
 * text: emit writes newpath and lets the PathData call beginPath, applyPoints, addPathPoint and
 * closePath, which write moveto, lineto, curveto and closepath lines. Built from a DataReader it
 * parses a table of record offsets and then slices, seeks or scans records by index. With a layer
 * stack it nests element groups and, on optimize, pushes a finished layer's geometry into its
 * elements. Holding an RsaKey it reports modulus byte lengths and performs modular exponentiation
 * with the key, using the CRT when the key allows.
 */
package app.codec;

import app.util.ArrayStack;
import app.util.ByteSink;
import app.util.CurveSegment;
import app.util.PartUtils;
import app.util.PathData;
import app.util.PathMarker;
import app.util.PathVisitor;
import app.util.PolylineSegment;
import app.util.PostScriptWriter;
import app.util.RsaCrtKey;
import app.util.RsaKey;
import app.util.ThreadStateHolder;

import java.math.BigInteger;

import chart.xml.Bounds;
import chart.xml.DataReader;
import chart.xml.EdgeSet;
import chart.xml.Element;
import chart.xml.ElementFormat;
import chart.xml.Group;
import chart.xml.Layer;
import chart.xml.LengthProperty;
import chart.xml.LengthValue;
import chart.xml.Percentage;
import chart.xml.Table;

public final class PathProcessor implements PathVisitor {
    /**
     * matchesRecord compares the first eight bytes of a record, read as a long, with this value.
     */
    private static final long RECORD_SIGNATURE = 4778131524304327257L;

    // Holds a PostScriptWriter, the record offsets (int[]), an RsaKey or a stack of layers,
    // depending on how this instance is used.
    public Object state;
    /**
     * Meaning depends on the mode: in path output it marks that the next point must open a subpath
     * with moveto; after record parsing it holds the header comparison; with layers it disables
     * optimize; with a key it picks which length method subtracts one byte.
     */
    public boolean pendingMove;

    /**
     * Leaves state null; no constructor takes an RsaKey, so the key-based methods need state
     * assigned before use.
     */
    public PathProcessor() {
    }

    public PathProcessor(PostScriptWriter buffer) {
        this.state = buffer;
    }

    /**
     * Reads a header from the reader's current position: 60 skipped bytes, a long compared against
     * a fixed value, 8 more skipped bytes, then an unsigned 16-bit entry count.
     */
    public PathProcessor(DataReader coder) {
        coder.skip(60);
        pendingMove = coder.readLong() == 4778124914501567049L;
        coder.skip(8);
        // The mask turns the signed short into 0 to 65535, so a count stored as 0xFFFF reads as
        // 65535 rather than -1.
        int n = coder.readShort() & 0xFFFF;
        state = new int[n];
        // Each entry is eight bytes: a four-byte offset kept in order of appearance, then four
        // ignored bytes, so for n = 2 the table spans 16 bytes.
        for (int i = 0; i < n; i++) {
            int offset = coder.readInt();
            coder.skip(4);
            ((int[]) state)[i] = offset;
        }
    }

    /**
     * Starts layer mode with an empty stack; passing true makes every optimize call only pop the
     * layer without changing anything.
     */
    public PathProcessor(boolean pendingMove) {
        this.state = new ArrayStack<>();
        this.pendingMove = pendingMove;
    }

    /**
     * Opens a nested layer for the group; the current top, if any, becomes its parent so optimize
     * can later hand a single child up to it. Each call must be paired with an optimize call,
     * which pops.
     */
    public void pushLayer(Group group) {
        Layer parentLayer = null;
        if (((ArrayStack) state).size() > 0) {
            parentLayer = (Layer) ((ArrayStack) state).peek();
        }
        Bounds layer = new Bounds(group);
        ((ArrayStack) state).push(new Layer(parentLayer, layer));
    }

    /**
     * Writes the point as x and y operands, then the operator on its own CRLF-terminated line.
     */
    public void lineTo(long value) {
        writeCoordinate(value);
        ((PostScriptWriter) state).write("lineto");
        ((PostScriptWriter) state).write("\r\n");
    }

    /**
     * Same layout as lineTo, but the operator starts a new subpath at the point.
     */
    public void moveTo(long value) {
        writeCoordinate(value);
        ((PostScriptWriter) state).write("moveto");
        ((PostScriptWriter) state).write("\r\n");
    }

    /**
     * Reads only values 0 to 2 (control1, control2, end), giving six operands before curveto; a
     * shorter array throws.
     */
    public void curveTo(long[] values) {
        for (int i = 0; i < 3; i++) {
            writeCoordinate(values[i]);
        }
        ((PostScriptWriter) state).write("curveto");
        ((PostScriptWriter) state).write("\r\n");
    }

    /**
     * The low 32 bits hold x as float bits, and PointMath.getY gives y. x is written before y,
     * the operand order PostScript expects.
     */
    public void writeCoordinate(long value) {
        ((PostScriptWriter) state).writeOperand(ThreadStateHolder.format(Float.intBitsToFloat((int) value)));
        ((PostScriptWriter) state).writeOperand(ThreadStateHolder.format(geometry.PointMath.getY(value)));
    }

    /**
     * Bounds check against the offset table; getRecordLength uses it to tell whether a following
     * record exists.
     */
    public boolean isValidIndex(int index) {
        return index >= 0 && index < ((int[]) state).length;
    }

    /**
     * A record runs from its offset to the next record's offset, and the last one runs to the end
     * of the stream. With offsets {100, 250} and a 400-byte stream, record 0 is 150 bytes and
     * record 1 is 300, so offsets are expected in ascending order.
     */
    public int getRecordLength(DataReader coder, int index) {
        int start = ((int[]) state)[index];
        int end;
        if (isValidIndex(index + 1)) {
            end = ((int[]) state)[index + 1];
        } else {
            // The last record's end is the stream length, which must fit an int; larger streams
            // throw.
            if (coder.source.stream.length() > 2147483647L) {
                throw new IllegalStateException("Invalid record index.");
            }
            end = (int) coder.source.stream.length();
        }
        return end - start;
    }

    /**
     * Seeks to the record's offset and reads exactly its length, leaving the shared stream just
     * past the record.
     */
    public byte[] readRecordBytes(DataReader coder, int index) {
        int length = getRecordLength(coder, index);
        byte[] result = new byte[length];
        coder.source.stream.seek(((int[]) state)[index]);
        coder.source.stream.readFully(result, 0, length);
        return result;
    }

    /**
     * Copies the record into memory and gives a separate reader over it, so reads from the result
     * don't move the original stream.
     */
    public DataReader readRecord(DataReader coder, int index) {
        byte[] data = readRecordBytes(coder, index);
        return new DataReader(new ByteSink(data, true));
    }

    /**
     * Records shorter than eight bytes cannot hold the signature and are rejected without seeking;
     * otherwise the stream is left eight bytes into the record.
     */
    public boolean matchesRecord(DataReader coder, int index) {
        if (getRecordLength(coder, index) < 8) {
            return false;
        }
        coder.source.stream.seek(((int[]) state)[index]);
        return coder.readLong() == RECORD_SIGNATURE;
    }

    /**
     * Returns the first index whose leading long equals RECORD_SIGNATURE, or -1 when none does,
     * including an empty table; each check moves the stream position.
     */
    public int findMatchingRecord(DataReader coder) {
        for (int i = 0; i < ((int[]) state).length; i++) {
            if (matchesRecord(coder, i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Positions the shared stream at the record start without reading, for callers that then read
     * through coder directly.
     */
    public void seekRecord(DataReader coder, int index) {
        coder.source.stream.seek(((int[]) state)[index]);
    }

    /**
     * Closes the top layer: pops it and, unless optimization is disabled, pushes its bounds down
     * into its elements. The stack must not be empty.
     */
    public void optimize() {
        ((ArrayStack) state).size();
        Layer currentLayer = (Layer) ((ArrayStack) state).pop();
        // Only enabled layers with a table or at least one child are changed.
        if (!pendingMove && currentLayer.bounds.isEnabled() && (currentLayer.table != null || currentLayer.children.size() != 0)) {
            Table clip = currentLayer.table;
            // Table-free or locked layers take the element branch; unlocked layers with a table go
            // to the row branch below.
            if (clip == null || currentLayer.locked) {
                // A single child gets the layer's edges and is then handed with the layer's bounds
                // to the parent layer, lifting it one level up.
                if (currentLayer.children.size() == 1) {
                    Element path = currentLayer.getElement(0);
                    // Skipped when the child has its own positioning, or when it has no children
                    // of its own and the layer is locked.
                    if (!currentLayer.getBounds(0).isPositioned() && (path.getChildren().getCount() > 0 || !currentLayer.locked)) {
                        currentLayer.bounds.apply(path.getFormat().getEdges());
                        Bounds target = currentLayer.bounds;
                        EdgeSet source = path.getFormat().getEdges();
                        
                        // After apply, each edge that is set on the layer bounds overwrites the
                        // matching edge value of the child's format; unset edges keep the child's
                        // value.
                        LengthValue top = target.top;
                        LengthProperty topProperty = source.getTop();
                        if (top.isSet()) topProperty.setValue(top.value, false);
                        
                        LengthValue left = target.left;
                        LengthProperty leftProperty = source.getLeft();
                        if (left.isSet()) leftProperty.setValue(left.value, false);
                        
                        LengthValue bottom = target.bottom;
                        LengthProperty bottomProperty = source.getBottom();
                        if (bottom.isSet()) bottomProperty.setValue(bottom.value, false);
                        
                        LengthValue right = target.right;
                        LengthProperty rightProperty = source.getRight();
                        if (right.isSet()) rightProperty.setValue(right.value, false);
                    }
                    // The hand-off to the parent happens even when the edge copy above was
                    // skipped.
                    if (currentLayer.parent != null) {
                        currentLayer.parent.add(path, currentLayer.bounds);
                    }
                } else if (currentLayer.bounds.isPositioned()) {
                    Element firstPath = currentLayer.getElement(0);
                    Bounds firstCoords = currentLayer.getBounds(0);
                    Bounds lastCoords = currentLayer.getBounds(currentLayer.children.size() - 1);
                    
                    // When the first child's bottom is relative, width is its bottom minus its
                    // top, otherwise the bottom value itself; top 10 with relative bottom 30 gives
                    // width 20.
                    boolean b_point_flag = firstCoords.bottom.isRelative();
                    double first_l = firstCoords.top.getValue();
                    double last_l = lastCoords.bottom.getValue();
                    double control_point_l = firstCoords.bottom.getValue();
                    double width = control_point_l;
                    if (b_point_flag) {
                        width -= first_l;
                    }
                    
                    LengthValue control_point_i = b_point_flag ? firstCoords.bottom : null;
                    
                    boolean canOptimize = true;
                    int i = 0;
                    // Children must be consecutive siblings in element order; any gap aborts
                    // without changes.
                    while (i < currentLayer.children.size()) {
                        if (i == currentLayer.children.size() - 1 || currentLayer.getElement(i).getNextSibling() == currentLayer.getElement(i + 1)) {
                            i++;
                        } else {
                            canOptimize = false;
                            break;
                        }
                    }
                    if (!canOptimize) return;
                    
                    // Every child must share the first child's layout mode and anchor; a mismatch
                    // clears canOptimize, and the return after the next loop ends the method.
                    for (i = 1; i < currentLayer.children.size(); i++) {
                        Element currentPath = currentLayer.getElement(i);
                        if (currentPath.getLayout().getMode() != firstPath.getLayout().getMode() || currentPath.getLayout().getAnchor() != firstPath.getLayout().getAnchor()) {
                            canOptimize = false;
                            break;
                        }
                    }
                    i = 0;
                    // No child may have a relative top, left or right; the first child sets the
                    // reference values and is not compared further.
                    while (i < currentLayer.children.size()) {
                        Bounds coords = currentLayer.getBounds(i);
                        if (coords.top.isRelative() || coords.left.isRelative() || coords.right.isRelative()) {
                            canOptimize = false;
                            break;
                        }
                        if (i != 0) {
                            // With b_point_flag set, middle children must have a relative bottom
                            // pointing at the same reference id as the first child's bottom.
                            if (i != currentLayer.children.size() - 1 && b_point_flag) {
                                if (!coords.bottom.isRelative() || control_point_i.reference.getId() != coords.bottom.reference.getId()) {
                                    canOptimize = false;
                                    break;
                                }
                            }
                            double currentFirstL = coords.top.getValue();
                            double currentLastL = coords.bottom.getValue();
                            
                            // The last child must match last_l at the bottom and, with
                            // b_point_flag, first_l at the top.
                            if (i == currentLayer.children.size() - 1) {
                                if (b_point_flag && !PartUtils.approxEquals(currentFirstL, first_l)) {
                                    canOptimize = false;
                                    break;
                                }
                                if (!PartUtils.approxEquals(currentLastL, last_l)) {
                                    canOptimize = false;
                                    break;
                                }
                            } else {
                                // Middle children must end where the first child ends: width
                                // without b_point_flag, or width + first_l with it, which equals
                                // the first bottom; in the example above, top 10 and bottom 30.
                                if (!b_point_flag) {
                                    if (!PartUtils.approxEquals(currentLastL, width)) {
                                        canOptimize = false;
                                        break;
                                    }
                                } else {
                                    if (!PartUtils.approxEquals(currentFirstL, first_l)) {
                                        canOptimize = false;
                                        break;
                                    }
                                    if (!PartUtils.approxEquals(currentLastL, width + first_l)) {
                                        canOptimize = false;
                                        break;
                                    }
                                }
                            }
                        }
                        i++;
                    }
                    if (!canOptimize) return;
                    
                    // All checks passed: every child gets the layer's edges, then the first
                    // child's top and the last child's bottom, set after apply so they override
                    // it. With b_point_flag each also copies the first child's relative bottom
                    // into its offset and sets that offset to first_l.
                    for (i = 0; i < currentLayer.children.size(); i++) {
                        ElementFormat coords = currentLayer.getElement(i).getFormat();
                        if (b_point_flag) {
                            control_point_i.copyTo(coords.getEdges().getOffset());
                            coords.getEdges().getOffset().setValue(first_l, false);
                        }
                        currentLayer.bounds.apply(coords.getEdges());
                        coords.getEdges().getTop().setValue(first_l, false);
                        coords.getEdges().getBottom().setValue(last_l, false);
                    }
                }
            } else {
                // Row edges take the layer's bounds only when the layer is positioned, the table
                // is 100% wide, the first child, if any, has no frame, and no options are set.
                if (currentLayer.bounds.isPositioned() && currentLayer.table.getWidth().matches(Percentage.of(100.0)) && (currentLayer.children.size() <= 0 || currentLayer.getElement(0).getFrame() == null) && !currentLayer.options.isSet()) {
                    for (int i = 0; i < currentLayer.table.getRows().getCount(); i++) {
                        currentLayer.bounds.apply(currentLayer.table.getRows().get(i).getFormat().getEdges());
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh PostScript path, then lets the collection drive the visitor callbacks below;
     * any exception, checked or not, is rethrown wrapped in a RuntimeException.
     */
    public void emit(PathData collection) {
        try {
            ((PostScriptWriter) state).write("newpath");
            ((PostScriptWriter) state).write("\r\n");
            collection.accept(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Arms pendingMove so the next point written opens a subpath with moveto instead of lineto.
     */
    @Override
    public boolean beginPath(PathMarker fillInfo) {
        pendingMove = true;
        return true;
    }

    @Override
    public boolean applyPoints(PolylineSegment lineInfo) {
        // Empty segments write nothing and leave pendingMove armed.
        if (lineInfo.points.size <= 0) return true;
        // With pendingMove set, the first pass writes a moveto to point 0 and later passes write
        // lineto. Points A, B, C after beginPath give moveto A, lineto B, lineto C; without it,
        // three linetos.
        for (int i = 0; i < lineInfo.points.size; i++) {
            if (pendingMove) {
                moveTo(lineInfo.points.get(0));
                pendingMove = false;
            } else {
                lineTo(lineInfo.points.get(i));
            }
        }
        return true;
    }

    @Override
    public boolean addPathPoint(CurveSegment lineInfo) {
        // The segment start either opens the subpath or is joined by a straight line from the
        // current point, and the Bezier then runs from there.
        if (pendingMove) {
            moveTo(lineInfo.start);
            pendingMove = false;
        } else {
            lineTo(lineInfo.start);
        }
        curveTo(new long[]{lineInfo.control1, lineInfo.control2, lineInfo.end});
        return true;
    }

    @Override
    public boolean closePath(PathMarker closePathInfo) {
        // Open subpaths get no closepath, so the shape stays unclosed.
        if (closePathInfo.closed) {
            ((PostScriptWriter) state).write("closepath");
            ((PostScriptWriter) state).write("\r\n");
        }
        return true;
    }

    /**
     * Adds the element with its group bounds to the innermost open layer; with no open layer the
     * element is dropped.
     */
    public void appendToTop(Element path, Group group) {
        if (((ArrayStack) state).size() == 0) return;
        ((Layer) ((ArrayStack) state).peek()).add(path, new Bounds(group));
    }

    /**
     * Byte length of the modulus, rounded up: a 2048-bit modulus gives 256. Returns 256 when
     * pendingMove is true, else 255; getOctetLength does the opposite.
     */
    public int getEncodedLength() {
        int bitLength = ((RsaKey) state).modulus.bitLength();
        int length = (bitLength + 7) / 8;
        if (pendingMove) return length;
        return length - 1;
    }

    public int getOctetLength() {
        int bitLength = ((RsaKey) state).modulus.bitLength();
        int length = (bitLength + 7) / 8;
        return pendingMove ? length - 1 : length;
    }

    /**
     * A plain RsaKey uses one modPow with its exponent and modulus; an RsaCrtKey works modulo p
     * and q separately with the smaller exponents dP and dQ.
     */
    public BigInteger crtModPow(BigInteger input) {
        RsaKey key = (RsaKey) state;
        if (!(key instanceof RsaCrtKey)) {
            return input.modPow(key.exponent, key.modulus);
        }
        RsaCrtKey privateKey = (RsaCrtKey) key;
        BigInteger p = privateKey.p;
        BigInteger q = privateKey.q;
        BigInteger dP = privateKey.dP;
        BigInteger dQ = privateKey.dQ;
        BigInteger qInv = privateKey.qInv;
        // Reducing input first keeps both modPow calls on numbers below p or q.
        BigInteger mP = input.remainder(p).modPow(dP, p);
        BigInteger mQ = input.remainder(q).modPow(dQ, q);
        // Recombines the halves as h = qInv * (mP - mQ) mod p, result = mQ + h * q; BigInteger.mod
        // keeps h non-negative even when mP < mQ. For p = 5, q = 3, mP = 2, mQ = 1, qInv = 2: h =
        // 2, result = 7, and 7 mod 5 = 2, 7 mod 3 = 1.
        return mP.subtract(mQ).multiply(qInv).mod(p).multiply(q).add(mQ);
    }
}
