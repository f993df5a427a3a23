package app.util;

/**
 * Defines an interface for a class that creates content nodes.
 */
public interface ContentFactory
{
	/**
	 * Creates the content node that the request describes.
	 */
	public ContentNode create( ContentRequest request );
}
