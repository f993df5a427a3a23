// Stand-in for a phone maker's (Flyme) OpenID entry: one id kind with its last value and expiry time.
package flyme;

public class OpenIdEntry {
	public String appId;
	public int variant;
	public String cachedId;
	public long expiresAt;

	public OpenIdEntry(String appId, int variant) {
		this.appId = appId;
		this.variant = variant;
	}

	public boolean isValid() {
		return cachedId != null && System.currentTimeMillis() < expiresAt;
	}
}
