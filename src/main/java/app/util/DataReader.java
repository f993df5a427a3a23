/*
 * Reads binary values through a BinaryReader over an InputSource. The type field decides the byte
 * order of readShort and readInt. readLong, readShortLE and readIntLE always reverse the bytes
 * whatever the type.
 */
package app.util;

public class DataReader {
    public final int type;
    public BinaryReader reader;
    public int readBytes(byte b[], int count) {
        // Reads straight from the underlying source into b starting at index 0, returning the
        // source's count.
        return reader.source.read(b, 0, count);
    }
    /**
     * Type 0 reads big-endian values (the bytes are reversed); other types read them little-endian.
     */
    public final short readShort()
    {
        switch(type){
            case 0:
                return Short.reverseBytes(reader.readShort());
            default:
                return reader.readShort();
        }
    }

    public final int readInt()
    {
        switch(type){
            case 0:
                return Integer.reverseBytes(reader.readInt());
            default:
                return reader.readInt();
        }
    }

    public boolean isAtEnd() {
        // Reports end when the position has reached the length.
        return (reader.source.getPosition()) >= (reader.source.length());
    }
    public byte readByte(){
        return reader.readByte();
    }
    public byte readRawByte(){
        return reader.readByte();
    }
    public int readUInt24()
    {
        // Takes three bytes as big-endian. For bytes 01 02 03, the result is 3·1 + 2·256 + 1·65536
        // = 66051.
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
    /**
     * Always byte-reversed, unlike readInt, which reverses only for type 0.
     */
    public long readLong(){ return Long.reverseBytes(reader.readLong()); }

     public short readShortLE()
    {
        return Short.reverseBytes(reader.readShort());
    }
     public int		readIntLE()
    {
        return Integer.reverseBytes(reader.readInt());
    }
    public DataReader (InputSource stream, int type) {
        this.type = type;

        // Both branches build the same reader, so type only matters in the read methods.
        if (type != 1) {
            reader = new BinaryReader(stream);
            return;
        }
        reader = new BinaryReader(stream);
    }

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
