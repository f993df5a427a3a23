package app.util;

// what an entry belongs to
public interface EntryContext
{
}
