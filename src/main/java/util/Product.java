/*
 * An interface with no members, implemented here by BasicProduct.
 */
package util;

public interface Product {
}
