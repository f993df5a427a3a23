/*
 * Fixes a DelimitedFormat to the standard numbering scheme, '.' and 1.
 */
package chart.xml;

public final class PrintFlags extends DelimitedFormat {
   public PrintFlags() {
      super(NumberingScheme.STANDARD, '.', 1);
   }
}
