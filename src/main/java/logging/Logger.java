package logging;

// Layout log settings; silent turns the messages off.
public class Logger
{
	public boolean silent;

	// How an object is named in messages.
	public static String describe(Object o)
	{
		return o.getClass().getSimpleName();
	}
}
