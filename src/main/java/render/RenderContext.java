package render;

import app.util.FontProvider;
import app.util.UnitConverter;
import app.util.XrefWriter;

/**
 * Where rendering finds the output density, unit conversion and fonts.
 */
public class RenderContext {
	public XrefWriter densitySource;
	public UnitConverter unitConverter;
	public FontProvider fontProvider;
}
