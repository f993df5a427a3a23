package chart.xml;

// An image load still running; setting new data drops it.
public final class PendingResult
{
}
