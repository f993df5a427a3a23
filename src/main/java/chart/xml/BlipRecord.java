/*
 * Reads and writes one record of type 47 that holds a name, a description, a 16-byte data block
 * and an integer uid, using a RevisionHelper for all primitive reads and writes. readFrom throws
 * away the integers and markers around each string, and skips 62 bytes when the value after the
 * first marker is 22. writeTo writes its own header and length fields. The only state the two
 * methods share is the four public fields.
 */
package chart.xml;

import app.util.BinaryReader;
import app.util.BspNode;
import app.util.CharsetCoder;
import app.util.InputSource;

public class BlipRecord extends RecordBase
{
    public String name;
    public byte[] data;
    public String description;
    public int uid;
    
    public int getRecordType() {
        return 47;
    }
    
    public BlipRecord(final String s) {
        super(s);
    }
    
    @Override
    public void readFrom(final RevisionHelper revisionHelper) {
        revisionHelper.readInt();
        this.name = revisionHelper.readString();
        revisionHelper.readInt();
        revisionHelper.readMarker();
        if (revisionHelper.readUnsignedIntLE() == 22) {
            revisionHelper.skipBytes(62);
        }
        revisionHelper.readMarker();
        revisionHelper.readInt();
        this.description = revisionHelper.readString();
        revisionHelper.readInt();
        revisionHelper.readMarker();
        // The 16 bytes come straight from the helper's target, which must be a BinaryReader here;
        // writeTo writes the whole array, whatever its length.
        this.data = ((BinaryReader)revisionHelper.target).readBytes(16);
        this.uid = revisionHelper.readInt();
    }
    
    @Override
    public void writeTo(final RevisionHelper revisionHelper) {
        revisionHelper.writeNamedString((short)22, this.flags);
        revisionHelper.writeShortString((short)62, CharsetCoder.getDefault(), this.flags);
        revisionHelper.writeShort((short)this.getRecordType());
        // The length field is the name's byte count under the helper's font encoding plus 10, so a
        // 4-byte name gives 14; the description's field at 52 adds 30.
        revisionHelper.writeInt(revisionHelper.getFont().encode(this.name).length + 10);
        revisionHelper.writeString(this.name);
        revisionHelper.writeInt(0);
        revisionHelper.writeEnd();
        revisionHelper.writeShort((short)48);
        revisionHelper.writeInt(revisionHelper.getFont().encode(this.description).length + 30);
        revisionHelper.writeString(this.description);
        revisionHelper.writeInt(0);
        revisionHelper.writeEnd();
        final byte[] data = this.data;
        ((BspNode)revisionHelper.target).stream.write(data, 0, data.length);
        revisionHelper.writeInt(this.uid);
    }
}
