/*
 * Pairs a style parser with a style writer, and on class load fills two shared static id lists and
 * a table of WordprocessingML style element and attribute names. The static members are common to
 * all instances, and only the parser and writer are set per instance.
 */
package chart.xml;

import app.util.ItemList;
import app.util.NameTable;

public final class WordTagRegistry {
   public static ItemList<Integer> primaryIds = new ItemList<>();
   public static ItemList<Integer> secondaryIds = new ItemList<>();
   public StyleParser parser;
   public StyleWriter writer;
   public static final NameTable elementNames;

   static {
      int id;
      // The primary list receives 0 through 9 and then fifteen fixed ids, 25 in all.
      for(id = 0; id <= 9; ++id) {
         primaryIds.add(id);
      }

      // Setting id to 34 here means the later secondaryIds.add(id) adds 34.
      id = 34;
      primaryIds.add(34);
      primaryIds.add(62);
      primaryIds.add(74);
      primaryIds.add(87);
      primaryIds.add(88);
      primaryIds.add(157);
      primaryIds.add(179);
      primaryIds.add(180);
      primaryIds.add(181);
      primaryIds.add(260);
      primaryIds.add(261);
      primaryIds.add(262);
      primaryIds.add(263);
      primaryIds.add(264);
      primaryIds.add(266);
      secondaryIds.add(7);
      secondaryIds.add(8);
      secondaryIds.add(9);
      secondaryIds.add(id);
      secondaryIds.add(105);

      // Adds 111 through 152 inclusive, which is 42 ids, bringing the secondary list to 49 after
      // the last two adds; 266 appears in both lists.
      for(id = 111; id <= 152; ++id) {
         secondaryIds.add(id);
      }

      secondaryIds.add(155);
      secondaryIds.add(266);
      // The 31 names include style elements such as latentStyles, style and pPr, alongside
      // attribute names such as styleId and uiPriority.
      elementNames = new NameTable(new String[]{"versionOfBuiltInStylenames", "latentStyles", "style", "defLockedState", "latentStyleCount", "lsdException", "locked", "name", "type", "default", "styleId", "aliases", "basedOn", "next", "link", "autoRedefine", "hidden", "semiHidden", "personal", "personalCompose", "personalReply", "rsid", "pPr", "rPr", "uiName", "uiPriority", "qFormat", "tblPr", "trPr", "tcPr", "tblStylePr"});
   }

   public WordTagRegistry(StyleParser parser, StyleWriter writer) {
      this.parser = parser;
      this.writer = writer;
   }
}
