package chart.xml;

// A shape formula: operation (as in VmlTokens.FORMULA_OPERATIONS) on three operands; a flagged
// operand names a value (a property, adjust value or other formula) rather than a number.
public class Formula
{
	public int operation;
	public int first, second, third;
	public boolean firstFlag, secondFlag, thirdFlag;

	public boolean isFirstFlag()
	{
		return firstFlag;
	}

	public boolean isSecondFlag()
	{
		return secondFlag;
	}

	public boolean isThirdFlag()
	{
		return thirdFlag;
	}

	// The fill-format role: a two-colour or multi-stop gradient fill (type, angle, focus in percent,
	// focus point as fractions of the box), colours with their opacities.
	public int fillType;
	public double angle;
	public float focus;
	public double focusLeft, focusTop;
	public app.util.ColorValue foreColor = app.util.ColorValue.DEFAULT, backColor = app.util.ColorValue.BACKGROUND;
	public double foreOpacity = 1, backOpacity = 1;
	public FillStop[] stops;

	public int getFillType()
	{
		return fillType;
	}

	public double getAngle()
	{
		return angle;
	}

	public float getFocus()
	{
		return focus;
	}

	public double getFocusLeft()
	{
		return focusLeft;
	}

	public double getFocusTop()
	{
		return focusTop;
	}

	public app.util.ColorValue getForeColor()
	{
		return foreColor;
	}

	public app.util.ColorValue getBackColor()
	{
		return backColor;
	}

	public double getForeOpacity()
	{
		return foreOpacity;
	}

	public double getBackOpacity()
	{
		return backOpacity;
	}

	public FillStop[] getStops()
	{
		return stops;
	}
}
