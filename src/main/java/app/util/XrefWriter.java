package app.util;

public class XrefWriter {
	public Density density;
}
