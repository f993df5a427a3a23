/*
 * Wraps a single font-family string in a public, mutable field.
 */
package chart.xml;

/**
 * A font-family value.
 */
public class FamilyValue
{
	public String family;

	public FamilyValue(String family)
	{
		this.family = family;
	}
}
