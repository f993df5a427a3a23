package app.util;

public class FontProvider {
	public Loader loader;

	/**
	 * Loads a font by family name and style bits.
	 */
	public interface Loader {
		FontMetrics load(String name, int style);
	}
}
