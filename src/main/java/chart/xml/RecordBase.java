package chart.xml;

/**
 * Base of the records a document stream is made of.
 */
public abstract class RecordBase
{
}
