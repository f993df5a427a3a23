package chart.xml;

import java.text.Normalizer;

public final class TextNormalizer
{
	// Unicode composed form; null stays null
	public static String normalize(String text)
	{
		return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
	}
}
