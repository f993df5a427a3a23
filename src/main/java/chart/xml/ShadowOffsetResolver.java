package chart.xml;

import java.util.Map;

import app.util.ShadowOffset;

// A shadow effect's offset: its distance along its direction (0 degrees to the right, clockwise).
public class ShadowOffsetResolver extends ShadowOffset
{
	public ShadowEffect effect;

	// the theme's colours don't move a shadow
	public ShadowOffsetResolver(ShadowEffect effect, Map<String, Integer> theme)
	{
		this.effect = effect;
	}

	public double getDx(int rotation)
	{
		return effect.distance * Math.cos(Math.toRadians(degrees(rotation)));
	}

	public double getDy(int rotation)
	{
		return effect.distance * Math.sin(Math.toRadians(degrees(rotation)));
	}

	double degrees(int rotation)
	{
		return (effect.direction == null ? 0 : effect.direction.degrees()) + rotation;
	}
}
