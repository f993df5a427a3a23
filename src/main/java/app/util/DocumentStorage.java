/*
 * Keyed storage whose entries are looked up by name, with typed access to stream entries.
 * findStream returns null for a missing name or an entry that is not a stream. getStream turns
 * that null into an IllegalStateException.
 */
package app.util;

import shared.Support;

public final class DocumentStorage extends KeyedStorage<String, Object> {

    public DocumentStorage(LogSink logger)
    {
        super();
        this.table = new StorageTable(1);
    }

    public final StorageStream findStream(String name)
    {
        Class<StorageStream> streamClass = StorageStream.class;
        var entry = Support.find(this, name);
        StorageStream r = (StorageStream) (!streamClass.isInstance(entry) ? null : entry);
        if(r != null)
        {
           // Each lookup rewinds the stream, so every caller reads it from the beginning.
           r.position = 0L;
        }
        return r;
    }

    public final StorageStream getStream(String name)
    {
        StorageStream s = findStream(name);
        if(s == null)
        {
            throw new IllegalStateException((Messages.format("Cannot find stream '{0}' in the storage.",  name)));
        }

        return s;
    }
}
