/*
 * Fills a static table that maps selected character codes to consecutive indices, each code in a
 * range mapping to itself minus the range's offset. The ranges and single entries chain with no
 * gap, from 32→1 and 126→95 through 161→96 up to 251→149.
 */
package app.util;

public final class CharacterMap {
   public static IntMap table;

   static {
      table = new IntMap();
      addRange(32, 126, 31);
      addRange(161, 175, 65);
      addRange(177, 180, 66);
      addRange(182, 189, 67);
      addRange(191, 191, 68);
      addRange(193, 200, 69);
      addRange(202, 203, 70);
      addRange(205, 208, 71);
      table.put(225, 138);
      table.put(227, 139);
      addRange(232, 235, 92);
      table.put(241, 144);
      table.put(245, 145);
      addRange(248, 251, 102);
   }

   public static void addRange(int rangeBegin, int rangeEnd, int offset) {
      for (int index = rangeBegin; index <= rangeEnd; ++index) {
         table.put(index, index - offset);
      }
   }
}
