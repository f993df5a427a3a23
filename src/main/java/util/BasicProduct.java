/*
 * A Product that carries only an integer kind, set when it is constructed.
 */
package util;

public class BasicProduct implements Product {
	public int kind;

	public BasicProduct(int kind) {
		this.kind = kind;
	}
}
