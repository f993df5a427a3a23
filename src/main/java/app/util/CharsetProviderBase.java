package app.util;

import java.util.Map;

// A registry whose code pages and aliases are built on first use.
public abstract class CharsetProviderBase extends CodecRegistry
{
	public Map<Integer, CharsetCoder> codePages;
	public Map<String, Integer> aliases;

	public abstract Map<Integer, CharsetCoder> buildCodePages();

	public abstract Map<String, Integer> buildAliases();

	public final synchronized void build()
	{
		if (codePages == null)
		{
			codePages = buildCodePages();
			aliases = buildAliases();
		}
	}

	// An alias, else a code page's name.
	@Override
	public Integer parseId(String id)
	{
		build();
		Integer codePage = aliases.get(id);
		if (codePage != null)
			return codePage;
		for (Map.Entry<Integer, CharsetCoder> e : codePages.entrySet())
			if (e.getValue().spec.name.equals(id))
				return e.getKey();
		return null;
	}

	@Override
	public CharsetCoder findHandler(int codePage)
	{
		build();
		return codePages.get(codePage);
	}
}
