package app.util;

import java.util.HashMap;

/**
 * Resources available to bindings, by name.
 */
public class BindScope {
	public HashMap<String, Object> resources = new HashMap<>();
}
