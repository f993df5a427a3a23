package xml;

/**
 * Title text and body markup of a page.
 */
public class PageData {
	public String title;
	public String body;
}
