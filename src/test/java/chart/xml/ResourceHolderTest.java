/*
 * Checks that ResourceHolder yields null while its source is unavailable, then resolves and keeps
 * one result, and builds one layout cache pointing at the source.
 */
package chart.xml;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.util.ResolvedResource;
import org.junit.Test;

public class ResourceHolderTest
{
	static class Source implements ResourceSource, ResourceProvider
	{
		boolean available;

		public boolean isAvailable()
		{
			return available;
		}

		public ResolvedResource resolve()
		{
			return new ResolvedResource("image1", new byte[0]);
		}
	}

	@Test
	public void resolvesOnceTheSourceIsAvailable()
	{
		Source source = new Source();
		ResourceHolder holder = new ResourceHolder(new ChartPart(), source);
		assertNull(holder.resolve());
		source.available = true;
		ResolvedResource r = holder.resolve();
		// The source makes a new object on each resolve, so getting the same one back shows the
		// first result is kept.
		assertSame(r, holder.resolve());
		assertSame(holder.getLayoutCache(), holder.getLayoutCache());
		assertSame(source, holder.getLayoutCache().source);
	}
}
