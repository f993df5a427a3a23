/*
 * Pairs a resource name with the value looked up for it.
 */
package app.util;

public class ResolvedResource {
	public String name;
	public Object value;

	public ResolvedResource(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
