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
}
