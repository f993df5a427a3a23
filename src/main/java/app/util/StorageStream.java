package app.util;

public class StorageStream
{
	public long position;
}
