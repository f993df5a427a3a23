package app.util;

public final class Resolvers {
	/**
	 * Looks the reference's name up in its scope; an unbound reference is an error.
	 */
	public static ResolvedResource resolve(ResourceRef ref) {
		if (ref.scope == null) {
			throw new IllegalStateException(ref.name + " is not bound");
		}
		return new ResolvedResource(ref.name, ref.scope.resources.get(ref.name));
	}
}
