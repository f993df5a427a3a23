/*
 * Builds a 256-entry lookup table for a table-driven CRC and leaves the starting register value in
 * crc. The second group of settings in the constructor overwrites the first. The engine therefore
 * ends up 32-bit, with polynomial 0x04C11DB7, reflected bits, and crc starting at 0xFFFFFFFF.
 */
package app.util;

public final class CrcEngine
{
	public CrcEngine()
	{
		width = 16;
		polynomial = 0x1021;
		refIn = 1;
		mask = 0xFFFF;
		init = 0x0000;

		refOut=0;
		xorFlag=0;
		table = new long[256];

		width = 32;
		polynomial = 0x04C11DB7;
		refIn = 1;
		mask = 0xFFFFFFFFL;
		init = 0xFFFFFFFFL;

		refOut = 1;
		xorFlag = 1;
		finalMask = 0xFFFFFFFFL;
		topBit = 1L << (width - 1);

		// Build the lookup table.
		for (int i = 0 ; i < 256; ++i)
		{
			long k = i;
			// Each table index is bit-reversed over 8 bits, run through eight shift-and-XOR steps,
			// then reversed back over the full width. Index 0 always gives 0.
			if (refOut != 0)
				k = reverseBits(k, 8);
			long v = k << (width - 8);
			for (int j = 0; j < 8; ++j)
			{
				boolean f = (v & topBit) != 0;
				v <<= 1;
				if(f)
					v ^= polynomial;
			}
			v = refOut != 0 ? reverseBits(v, width) : v;
			// reverseBits reads only the low width bits, and the mask clears anything shifted
			// above them.
			v &= finalMask;
			table[i] = v;
		}

		// Without reflected input the starting register is shifted through the polynomial first.
		if (refIn == 0)
		{
			long register = mask;
			for (int i = 0; i < width; ++i)
			{
				boolean f = (register & topBit) != 0;
				register <<= 1;
				if (f)
					register ^= polynomial;
			}
			crc = finalMask & register;
		}
		else
		{
			crc = mask;
		}
	}

	public int width;
	public long polynomial;
	public int refIn;
	public int refOut;
	public int xorFlag;
	public long mask;
	public long init;
	public long finalMask;
	public long topBit;
	public long crc;
	public long[] table;

	public static long reverseBits(long in,int length)
	{
		// in_v walks down from the top bit while ref_v fills out from bit 0 up, so reverseBits(1,
		// 8) gives 128.
		long ref_v = 1, out = 0, in_v = ((long)1) << (length - 1);

		for (; in_v != 0; in_v = in_v >>> 1)
		{
			if ((in & in_v) != 0)
				out |= ref_v;
			ref_v = ref_v << 1;
		}

		return out;
	}

}
