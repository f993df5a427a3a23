/*
 * Supplies a new Product on each newProduct call.
 */
package xml;

import util.Product;

public interface ProductFactory {
	Product newProduct();
}
