package app.util;

// The number formatting state of the current thread.
public final class ThreadContext
{
	public static final ThreadLocal<ThreadStateHolder> CURRENT = ThreadLocal.withInitial(ThreadStateHolder::new);
}
