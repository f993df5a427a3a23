package app.util;

// A group drawn under a transform set after its content (a page shrunk beside its comment pane).
public class TransformGroup extends PartList
{
	public void setMatrix(Matrix matrix)
	{
		transform = matrix;
	}
}
