/*
 * Holds a response's content type together with its integer status code.
 */
package xml;

public class ContentResponse {
	public String contentType;
	public int status;

	public ContentResponse(String contentType, int status) {
		this.contentType = contentType;
		this.status = status;
	}
}
