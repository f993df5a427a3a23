/*
 * Checks sample entries of the SettingsValues word-to-mode maps and the documentViews list,
 * including that a view word not in the list gives index -1.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsValuesTest
{
	@Test
	public void mapsSettingWordsToModes()
	{
		assertEquals(Integer.valueOf(-1), SettingsValues.protectionModes.get("none"));
		assertEquals(Integer.valueOf(2), SettingsValues.zoomModes.get("best-fit"));
		assertEquals(Integer.valueOf(2), SettingsValues.compressionModes.get("CompressPunctuationAndJapaneseKana"));
		assertEquals(4, SettingsValues.documentViews.indexOf("master-pages"));
		assertEquals(-1, SettingsValues.documentViews.indexOf("draft"));
	}
}
