package app.util;

public class FontMetrics {
	public String name;
}
