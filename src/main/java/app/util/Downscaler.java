package app.util;

public class Downscaler
{
	// Shrinks the drawing by factor; line widths shrink with it either way.
	public void scale( PartList tree, float factor, boolean lineWidths )
	{
		if( tree.matrix == null )
			tree.matrix = new Matrix();
		tree.matrix.scale( factor, factor, 1 );
	}
}
