/*
 * Writes a page as one HTML document into the request's output builder: the escaped title in the
 * head, then header, body and footer in that order. Only the title is escaped; header, body and
 * footer are appended exactly as given.
 */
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
		// render appends to the builder the request already holds, so the output must be set
		// first, as Request.prepare does.
		StringBuilder out = request.output;
		out.append("<html><head><title>").append(escapeHtml(page.title)).append("</title></head><body>");
		if (header != null) {
			out.append(header);
		}
		out.append(page.body);
		if (footer != null) {
			out.append(footer);
		}
		out.append("</body></html>");
	}

	/**
	 * A null title comes back as null. Otherwise each of the five markup characters is replaced,
	 * so Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
