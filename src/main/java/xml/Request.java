package xml;

/**
 * A page request: where it runs, its page data and the output the page is written to.
 */
public class Request {
	public Object environment;
	public Object session;
	public Object settings;
	public Object data;
	public StringBuilder output;

	// Starts a fresh output.
	public void prepare() {
		output = new StringBuilder();
	}
}
