package common;

// A length unit by its size in EMUs.
public class UnitInfo
{
	public final int emus;

	public UnitInfo(int emus)
	{
		this.emus = emus;
	}
}
