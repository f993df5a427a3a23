/*
 * One operation that combines two double inputs into one double result.
 */
package xml;

public interface BinaryOperation {
	double combine(double a, double b);
}
