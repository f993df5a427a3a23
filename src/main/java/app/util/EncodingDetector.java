package app.util;

// Guesses whether bytes are text in one encoding.
public abstract class EncodingDetector
{
	public abstract String charsetName();

	public abstract DetectionResult detect(ByteSource source);

	// Adjusts a 0-100 score by one UTF-16 code unit.
	public static int scoreCodeUnit(int unit, int score)
	{
		if (unit == 0xFFFE || unit == 0xFFFF)
			return 0;
		if (unit == 9 || unit == 10 || unit == 13 || (unit >= 0x20 && unit < 0x100))
			return Math.min(100, score + 10);
		if ((unit & 0xFF) == 0)
			return Math.max(0, score - 20);
		return score;
	}
}
