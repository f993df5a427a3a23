package app.util;

import shared.Support;

public final class DocumentStorage extends KeyedStorage<String, Object> {

    public DocumentStorage(LogSink logger)
    {
        super();
        StorageTable ht = new StorageTable(1);
        this.table = ht;
    }

    /**
     * Returns the named entry only if it is a StorageStream, rewound to position 0. A miss or any
     * other type gives null.
     */
    public final StorageStream findStream(String name)
    {
        Class<StorageStream> _ref_T = StorageStream.class;
        var rv = Support.find(this, name);
        Object r1 = rv ;
        StorageStream r = (StorageStream) (!_ref_T.isInstance(r1) ? null : r1);
        if(r != null)
        {
           r.position = 0L;
        }
        return r;
    }

    /**
     * Same lookup as findStream, but a missing stream throws.
     */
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
