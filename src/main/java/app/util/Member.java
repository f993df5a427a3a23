/*
 * Pairs a string key with a numeric id; both meta fields stay null until assigned.
 */
package app.util;

public class Member {
	public String key;
	public long id;
	public Meta primaryMeta;
	public Meta[] metas;

	public Member(String key, long id) {
		this.key = key;
		this.id = id;
	}
}
