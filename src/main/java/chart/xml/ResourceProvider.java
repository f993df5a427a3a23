/*
 * A single-method interface: resolve returns a ResolvedResource and takes no arguments.
 */
package chart.xml;

import app.util.ResolvedResource;

public interface ResourceProvider
{
	ResolvedResource resolve();
}
