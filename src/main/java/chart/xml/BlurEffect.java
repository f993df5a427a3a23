/*
 * A blur's settings, made empty along with it; BlurFilter reads radius and colour.
 */
package chart.xml;

public class BlurEffect
{
	public BlurSettings settings = new BlurSettings();
}
