package app.util;

// Stand-in for an operation the EMF renderer runs after drawing a frame.
public interface DeferredOperation
{
	void run();
}
