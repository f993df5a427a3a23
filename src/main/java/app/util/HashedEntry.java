/*
 * Pairs a named byte array with a checksum and a digest, both computed once from it in the
 * constructor.
 */
package app.util;

public final class HashedEntry extends BaseEntry {

    public HashValue header;
    public int crc;
    public String name;
    public byte[] data;

    public HashedEntry(String key, byte[] hash, EntryContext value) {
        super(value);
        this.name = key;
        this.data = hash;
        crc = HashFunctions.checksum(hash);
        header = HashFunctions.digest(hash);
    }
}
