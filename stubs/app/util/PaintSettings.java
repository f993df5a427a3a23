// Stand-in for the library's raster paint settings.
package app.util;

public class PaintSettings
{
	public boolean antiAlias = true;
}
