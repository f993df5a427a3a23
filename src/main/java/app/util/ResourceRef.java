package app.util;

/**
 * A named resource looked up in the scope it is bound to.
 */
public class ResourceRef {
	public String name;
	public BindScope scope;

	public ResourceRef(String name) {
		this.name = name;
	}

	public ResourceRef copy() {
		return new ResourceRef(name);
	}

	public void bind(BindScope scope) {
		this.scope = scope;
	}
}
