package chart.xml;

public final class Diagnostics
{
	public static void report(Log log, int source, int code, String text)
	{
		log.write(source, code, text);
	}

	// An inline element the builder opened and has not closed yet.
	public static boolean isPending(DocumentNode node)
	{
		return node instanceof FactoidNode;
	}
}
