/*
 * Builds the CFF Standard Encoding once as a 256-entry table from character code to SID, leaving 0
 * for every code not set below.
 */
package app.util;

// CFF Standard Encoding: character code -> SID (0 for none).
public final class StandardEncoding
{
	public static final StandardEncoding INSTANCE = new StandardEncoding();

	public final int[] table = new int[256];

	public StandardEncoding()
	{
		// Printable ASCII takes SIDs in order: code 32 gets 1, code 126 gets 95.
		for( int code = 32; code <= 126; code++ )
			this.table[code] = code - 31;
		int[] codes = { 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 177, 178, 179, 180, 182, 183, 184, 185, 186, 187,
				188, 189, 191, 193, 194, 195, 196, 197, 198, 199, 200, 202, 203, 205, 206, 207, 208, 225, 227, 232, 233, 234, 235, 241, 245, 248, 249,
				250, 251 };
		// Each listed code takes the next SID from 96 on, so 161 gets 96 and 162 gets 97.
		for( int i = 0; i < codes.length; i++ )
			this.table[codes[i]] = 96 + i;
	}
}
