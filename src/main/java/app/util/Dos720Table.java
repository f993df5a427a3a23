/*
 * Names a charset DOS-720, with no aliases, whose decoders and encoders come from the runtime's
 * x-IBM720 charset.
 */
package app.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

// The DOS-720 (Arabic) table, as ICU4J gives it.
public final class Dos720Table extends Charset
{
	/**
	 * Charset.forName throws when the runtime lacks x-IBM720, so construction fails in that case.
	 */
	public final Charset table = Charset.forName("x-IBM720");

	public Dos720Table()
	{
		super("DOS-720", null);
	}

	@Override
	public boolean contains(Charset cs)
	{
		return cs instanceof Dos720Table;
	}

	@Override
	public CharsetDecoder newDecoder()
	{
		return table.newDecoder();
	}

	@Override
	public CharsetEncoder newEncoder()
	{
		return table.newEncoder();
	}
}
