/*
 * An abstract style node whose properties start from the default coder, whose name starts as the
 * shared default, and whose level starts at 1.
 */
package chart.xml;

import app.util.CharsetCoder;

public abstract class StyleBase extends StyleNode {
   public CharsetCoder props = CharsetCoder.getDefault();
   public String name;
   public int level;

   public StyleBase() {
      this.name = StyleConstants.DEFAULT_NAME;
      this.level = 1;
   }
}
