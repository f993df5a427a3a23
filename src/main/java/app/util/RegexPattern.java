/*
 * Wraps java.util.regex with option bits mapped to Pattern flags, and uses it to test, find, list
 * and replace matches and to split text.
 */
package app.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A compiled regular expression; options 1 ignore case, 2 multiline, 16 single line, 32 ignore pattern whitespace.
public class RegexPattern
{
	public Pattern pattern;

	public RegexPattern(String regex, int options)
	{
		// Unset bits add no flag, so options 0 compiles with default flags; options 3, for
		// example, gives CASE_INSENSITIVE | MULTILINE.
		int flags = ((options & 1) != 0 ? Pattern.CASE_INSENSITIVE : 0) | ((options & 2) != 0 ? Pattern.MULTILINE : 0)
			| ((options & 16) != 0 ? Pattern.DOTALL : 0) | ((options & 32) != 0 ? Pattern.COMMENTS : 0);
		pattern = Pattern.compile(regex, flags);
	}

	public boolean isMatch(String s)
	{
		// find looks for a match anywhere in s, not for a match of the whole string.
		return pattern.matcher(s).find();
	}

	public FormatToken match(String s)
	{
		Matcher m = pattern.matcher(s);
		// With no match, the token's text is empty and its position is -1.
		return m.find() ? new FormatToken(m.group(), m.start()) : new FormatToken("", -1);
	}

	public ArrayList<FormatToken> matches(String s)
	{
		ArrayList<FormatToken> list = new ArrayList<>();
		Matcher m = pattern.matcher(s);
		while (m.find())
			list.add(new FormatToken(m.group(), m.start()));
		return list;
	}

	public String replace(String s, String replacement)
	{
		// The replacement is quoted, so $ and backslash go in literally rather than being read as
		// group references.
		return pattern.matcher(s).replaceAll(Matcher.quoteReplacement(replacement));
	}

	public String[] split(String s)
	{
		// A negative limit keeps trailing empty strings, so "a,b," split on "," gives a, b and an
		// empty string.
		return pattern.split(s, -1);
	}

	// every occurrence of the plain text find
	public static String replaceText(String s, String find, String replacement)
	{
		return s.replace(find, replacement);
	}
}
