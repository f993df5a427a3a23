/*
 * Static lookup tables that map settings keywords to integer codes, each created with capacity 5
 * and filled once by the static initializer.
 */
package chart.xml;

import app.util.NameTable;
import app.util.StringIntMap;

public final class SettingsValues {
   public static StringIntMap protectionModes;
   public static StringIntMap compressionModes;
   public static StringIntMap zoomModes;
   public static StringIntMap mailModes;
   public static final NameTable documentViews;

   static {
      protectionModes = new StringIntMap(5);
      compressionModes = new StringIntMap(5);
      zoomModes = new StringIntMap(5);
      mailModes = new StringIntMap(5);
      zoomModes.put("none", 0);
      zoomModes.put("full-page", 1);
      zoomModes.put("best-fit", 2);
      zoomModes.put("text-fit", 3);
      mailModes.put("letter", 1);
      mailModes.put("e-mail", 2);
      // The codes do not follow insertion order: DontCompress is 0 although it is added last.
      compressionModes.put("CompressPunctuation", 1);
      compressionModes.put("CompressPunctuationAndJapaneseKana", 2);
      compressionModes.put("DontCompress", 0);
      protectionModes.put("tracked-changes", 0);
      protectionModes.put("comments", 1);
      protectionModes.put("forms", 2);
      protectionModes.put("read-only", 3);
      // "none" maps to -1, outside the 0 to 3 range used by the other protection modes.
      protectionModes.put("none", -1);
      // The view table is built from six names in this fixed order.
      documentViews = new NameTable(new String[]{"clean", "normal", "print", "outline", "master-pages", "web"});
   }
}
