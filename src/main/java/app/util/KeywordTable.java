package app.util;

import java.util.HashMap;

/**
 * Keywords mapped to codes: put one by one, or numbered by position when listed.
 */
public final class KeywordTable extends HashMap<String, Integer>
{
	public KeywordTable(int capacity)
	{
		super(capacity);
	}

	public KeywordTable(String... words)
	{
		for (int i = 0; i < words.length; i++)
			putIfAbsent(words[i], i);
	}

	// the code of the word, or -1 for an unknown word
	public int indexOf(String word)
	{
		return lookup(word, -1);
	}

	public int lookup(String word, int missing)
	{
		Integer code = get(word);
		return code == null ? missing : code;
	}
}
