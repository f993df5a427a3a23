package chart.xml;

// Values of section properties that are not set.
public final class SectionDefaults
{
	public static Object get(int id)
	{
		// 2370: column gap, 720 twips (half an inch)
		return id == 2370 ? Integer.valueOf(720) : null;
	}
}
