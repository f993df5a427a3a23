package app.util;

// Pulse output over a sink; disposing it closes the sink.
public final class PulseWriter implements Disposable
{
	public ByteSink sink;
	public boolean leaveOpen;

	public PulseWriter(ByteSink sink, boolean leaveOpen)
	{
		this.sink = sink;
		this.leaveOpen = leaveOpen;
	}

	@Override
	public void dispose()
	{
		if (!leaveOpen)
			sink.close();
	}
}
