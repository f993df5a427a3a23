/*
 * A numeric function of three doubles giving a double.
 */
package xml;

public interface TernaryOperation {
	double compute(double first, double second, double third);
}
