/*
 * Pairs a scheme with a member; the member stays null until it is assigned.
 */
package app.util;

public class SchemeBlock {
	public Scheme scheme;
	public Member member;

	public SchemeBlock(Scheme scheme) {
		this.scheme = scheme;
	}
}
