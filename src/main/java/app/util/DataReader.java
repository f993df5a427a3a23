package app.util;

import binary.Bits;

public class DataReader {
    public final int type;
    public BinaryReader reader;
    public int readBytes(byte b[], int count) {
        return reader.source.read(b, 0, count);
    }
    /**
     * Type 0 reverses the bytes read. Other types keep them as read.
     */
    public final short readShort()
    {
        switch(type){
            case 0:
                return Bits.reverseShort(reader.readShort());
            default:
                return Bits.toShort(reader.readShort());
        }
    }

    public final int readInt()
    {
        switch(type){
            case 0:
                return Bits.reverseInt(reader.readInt());
            default:
                return Bits.toInt(reader.readInt());
        }
    }

    public boolean isAtEnd() {
        // Reports end when the position is one byte before the length.
        return (reader.source.getPosition()) == (reader.source.length() - 1L);
    }
    public byte readByte(){
        return reader.readByte();
    }
    public byte readRawByte(){
        return reader.readByte();
    }
    /**
     * Big-endian 24-bit read: bytes 01 02 03 give 66051.
     */
    public int readUInt24()
    {
        var tmp = reader.readBytes(3);
        int result = 0;
        int shift = 1;
        for (int i = 2; i >= 0; i--)
        {
            result += (tmp[i] & 0xFF) * shift;
            shift <<= 8;
        }
        return result;
    }
    public long readLong(){ return Bits.toLong(reader.readLong()); }

     // Font tables are big-endian, whatever the type: cmap, TTC and EOT data are read through these.
     public short readShortLE()
    {
        return Bits.reverseShort(reader.readShort());
    }
     public int		readIntLE()
    {
        return Bits.reverseInt(reader.readInt());
    }
    public DataReader (InputSource stream, int type) {
        this.type = type;

        if (type != 1) {
            reader = new BinaryReader(stream);
            return;
        }
        reader = new BinaryReader(stream);
    }

    /**
     * Each byte becomes one char in the range 0–255.
     */
    public char [] readChars(int count){
        var rv = new char[count];
        for(var i = 0; i < count; i++)
            rv[i] = (char)(reader.readByte()&0xFF);
          return rv;

    }

    public byte [] readBytesOf(int numBytes) {
        return reader.readBytes(numBytes);
    }
}
