/*
 * One operation that combines three double inputs into a single double result.
 */
package ops;

public interface Formula
{
	double applyOperation(double a, double b, double c);
}
