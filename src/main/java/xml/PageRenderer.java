package xml;

/**
 * Writes a page as HTML to its request's output, between the optional header and footer markup.
 */
public class PageRenderer {
	public PageData page;
	public Request request;
	public String header;
	public String footer;

	public PageRenderer(Object environment, Object session, Object settings, PageData page, Request request, String header, String footer) {
		this.page = page;
		this.request = request;
		this.header = header;
		this.footer = footer;
	}

	public void render() {
		StringBuilder out = request.output;
		out.append("<html><head><title>").append(page.title).append("</title></head><body>");
		if (header != null) {
			out.append(header);
		}
		out.append(page.body);
		if (footer != null) {
			out.append(footer);
		}
		out.append("</body></html>");
	}
}
