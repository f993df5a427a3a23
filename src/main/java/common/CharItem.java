/*
 * A character wrapper that can give case-converted versions of itself.
 */
package common;

public interface CharItem
{
	char charValue();

	CharItem lowerCase();

	CharItem upperCase();
}
