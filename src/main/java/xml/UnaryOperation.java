/*
 * A numeric function of one double giving a double.
 */
package xml;

public interface UnaryOperation {
	double evaluate(double value);
}
