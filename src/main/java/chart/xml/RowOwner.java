package chart.xml;

// What a row belongs to: whether it heads a chain of rows.
public class RowOwner
{
	public boolean chainHead;

	public boolean isChainHead()
	{
		return chainHead;
	}
}
