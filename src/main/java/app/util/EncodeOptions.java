package app.util;

/**
 * Fields an encoder writes for a raster: colour map, sample layout and strip offsets.
 */
public final class EncodeOptions
{
	public char[] colorMap;
	public char[] extraSamples;
	public int photometric;
	public char[] bitsPerSample;
	public char[] sampleFormat;
	public long[][] stripOffsets;

	public final void setColorMap(char[] colorMap)
	{
		this.colorMap = colorMap;
	}

	public final void setExtraSamples(char[] extraSamples)
	{
		this.extraSamples = extraSamples;
	}
}
