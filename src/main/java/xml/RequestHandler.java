/*
 * Turns a page request into a content response.
 */
package xml;

public interface RequestHandler {
	ContentResponse handle(Request request);
}
