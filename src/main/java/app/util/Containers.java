package app.util;

public final class Containers {
	/**
	 * Target whose content a binding sets.
	 */
	public static class Holder implements BindTarget {
		public Object content;
	}
}
