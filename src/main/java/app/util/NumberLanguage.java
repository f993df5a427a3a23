package app.util;

import java.util.ArrayList;

// Spells whole numbers in words, three digits at a time; a language gives its words and forms.
public abstract class NumberLanguage
{
	public final int forms;

	public NumberLanguage(int forms)
	{
		this.forms = forms;
	}

	// Words 1-19 and 20-90, plain and for the ordinal form.
	public abstract String[] unitNames();
	public abstract String[] unitNamesFeminine();
	public abstract String[] tensNames();
	public abstract String[] tensNamesFeminine();
	// Whether tens and units form one compound.
	public abstract boolean isCompound();
	public abstract String conjunction();
	public abstract String zeroWord(boolean cardinal);
	public abstract String separator();
	public abstract String prefixWord();
	public abstract void appendUnits(StringBuilder out, int n, int level, boolean cardinal, boolean b2, boolean b3, boolean plain, ArrayList<Integer> groups, int groupLevel);
	public abstract void appendTens(StringBuilder out, int tens, int level, boolean cardinal, boolean b2, boolean b3, boolean plain, ArrayList<Integer> groups, int groupLevel);
	public abstract void appendCompound(StringBuilder out, int tens, int units, int level, boolean cardinal, boolean b2, boolean b3, boolean plain, ArrayList<Integer> groups, int groupLevel);
	public abstract void appendHundreds(StringBuilder out, int hundreds, boolean cardinal, boolean b2, boolean b3, boolean b4, boolean b5, ArrayList<Integer> groups, int groupLevel);
	// Name of the group at level (1 thousands, 2 millions, 3 billions); value is the group's number.
	public abstract String thousandName(int level, boolean cardinal, int value, ArrayList<Integer> groups);

	public String suffixWord()
	{
		return "";
	}

	// Whether the scale word of the level is written onto the number before it.
	public boolean joinsScale(int level)
	{
		return false;
	}

	public boolean needsConnector(boolean cardinal, int value, ArrayList<Integer> groups, int groupLevel)
	{
		return false;
	}

	public String thousandsPrefix(long n, boolean cardinal)
	{
		return cardinal ? "" : prefixWord();
	}

	public String thousandsSuffix(long n, boolean cardinal)
	{
		return cardinal ? "" : suffixWord();
	}

	public final String lookupUnit(int n, boolean cardinal)
	{
		return (cardinal ? unitNames() : unitNamesFeminine())[n - 1];
	}

	public final String lookupTens(int tens, boolean cardinal)
	{
		return (cardinal ? tensNames() : tensNamesFeminine())[tens - 2];
	}

	// Empty words add nothing; spaced words get sep after any earlier text.
	public final void appendWord(StringBuilder out, String word, boolean spaced, String sep)
	{
		if (word.isEmpty())
			return;
		if (spaced && out.length() > 0)
			out.append(sep);
		out.append(word);
	}

	// n >= 0; cardinal false gives the ordinal.
	public String toWords(long n, boolean cardinal)
	{
		if (n == 0)
			return zeroWord(cardinal);
		ArrayList<Integer> groups = new ArrayList<>();
		for (long v = n; v > 0; v /= 1000)
			groups.add((int) (v % 1000));
		StringBuilder out = new StringBuilder();
		for (int level = groups.size() - 1; level >= 0; level--)
		{
			int g = groups.get(level), h = g / 100, r = g % 100;
			if (g == 0)
				continue;
			if (h > 0)
				appendHundreds(out, h, cardinal, false, false, false, false, groups, level);
			if (h > 0 && r > 0 && needsConnector(cardinal, g, groups, level))
				appendWord(out, conjunction(), true, separator());
			if (r >= 20 && r % 10 != 0 && isCompound())
				appendCompound(out, r / 10, r % 10, level, cardinal, false, false, cardinal, groups, level);
			else
			{
				if (r >= 20)
					appendTens(out, r / 10, level, cardinal, false, false, cardinal, groups, level);
				if (r % 10 != 0 || (r > 0 && r < 20))
					appendUnits(out, r < 20 ? r : r % 10, level, cardinal, false, false, cardinal, groups, level);
			}
			if (level > 0)
				appendWord(out, thousandName(level, cardinal, g, groups), !joinsScale(level), separator());
		}
		return thousandsPrefix(n, cardinal) + out + thousandsSuffix(n, cardinal);
	}
}
