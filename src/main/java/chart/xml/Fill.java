package chart.xml;

public class Fill implements Cloneable
{
	// The colour the fill draws with, against a theme palette and colour map; none in the base.
	public app.util.ColorValue resolve(java.util.Map<String, Integer> palette, ColorMap colorMap)
	{
		return app.util.ColorValue.NONE;
	}

	public Fill copy()
	{
		try
		{
			return (Fill)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// As a shape's brush (properties 4106-4109): its kind, colour (null when unset), second
	// colour, opacity, gradient angle and focus, and the keys of its picture, texture and pattern.
	public int kind;
	public Integer brushColor;
	public app.util.ColorValue secondColor;
	public double opacity = 1;
	public double angle;
	public int focus;
	public String imageKey;
	public String textureKey;
	public String patternKey;
	public boolean visible = true;

	public boolean isVisible()
	{
		return visible;
	}

	public Integer getColor()
	{
		return brushColor;
	}

	public app.util.ColorValue getSecondColor()
	{
		return secondColor;
	}

	public double getAngle()
	{
		return angle;
	}

	public int getFocus()
	{
		return focus;
	}

	// Back to a plain visible brush.
	public void reset()
	{
		kind = 0;
		brushColor = null;
		secondColor = null;
		opacity = 1;
		angle = 0;
		focus = 0;
		imageKey = textureKey = patternKey = null;
		visible = true;
	}
}
