/*
 * A function of three doubles that returns a double.
 */
package calc;

public interface Formula {
	double compute(double first, double second, double third);
}
