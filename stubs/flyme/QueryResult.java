// Stand-in for a phone maker's (Flyme) OpenID query answer.
package flyme;

public class QueryResult {
	public String id;
	public int code;
	public long expiry;
}
