/*
 * Contract that turns an (x, y) pair into one value and adjusts a value.
 */
package geo;

public interface CoordinateConverter
{
	double convert(double x, double y);

	double adjust(double value);
}
