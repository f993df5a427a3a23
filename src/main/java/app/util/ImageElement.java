package app.util;

// An image in the drawing: a group placed by its transform and cut to its clip.
public class ImageElement extends PartList
{
	// Takes the other image's content.
	public void assign( ImageElement other )
	{
		items = new java.util.ArrayList<>( other.items );
	}
}
