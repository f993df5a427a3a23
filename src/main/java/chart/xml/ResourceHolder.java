/*
 * Resolves a resource on demand and keeps the result. A resolve happens only when the source is
 * available and is a `ResourceProvider`. While the result is null, each call tries again. The
 * layout cache is built once from the same source.
 */
package chart.xml;

import app.util.ResolvedResource;

/**
 * Lazily resolves a resource from its source and keeps a layout cache for it.
 */
public class ResourceHolder {

	public ResourceSource source;
	public ResolvedResource resolved;
	public LayoutCache layoutCache;
	
	public ResourceHolder(final ChartPart part, final ResourceSource source) {
		this.source = source;
	}
	
	public ResolvedResource resolve() {
		if (resolved == null) {
			if (source.isAvailable()) {
				final ResourceProvider host;
				
				host = source instanceof ResourceProvider ? (ResourceProvider)source : null;
				if (host != null) {
					resolved = host.resolve();
				}
			}
		}
		return resolved;
	}
	
	public LayoutCache getLayoutCache() {
		if (layoutCache == null) {
			layoutCache = new LayoutCache(source, 0);
		}
		return layoutCache;
	}
}
