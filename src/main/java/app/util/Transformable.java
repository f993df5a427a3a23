/*
 * Something that applies a Transformation and returns the resulting Transformable.
 */
package app.util;

public interface Transformable
{
	Transformable apply( Transformation transformation );
}
