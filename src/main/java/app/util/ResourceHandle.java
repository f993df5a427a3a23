/*
 * Holds one resolved resource in a field that can be reassigned.
 */
package app.util;

public class ResourceHandle {
	public ResolvedResource resource;

	public ResourceHandle(ResolvedResource resource) {
		this.resource = resource;
	}
}
