package chart.xml;

/**
 * A record value that depends on the other records of its list.
 */
public interface RecordValue
{
	// the value this one stands for among records, read as a record of the type given
	Object resolve(RecordList records, int type);

	boolean isSet();
}
