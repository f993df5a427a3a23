/*
 * Adds marks for a layout item to a list through a curve or line handler, then optionally converts
 * the entries just added.
 */
package app.util;

import java.util.ArrayList;

public final class ItemProcessor extends ItemProcessorBase {
   public ItemProcessor(LayoutItem layoutItem, Options options) {
      super(layoutItem, options);
   }

   @Override
   public final void process(final ArrayList<LayoutItem> list, final LayoutItem layoutItem) {
      final int size = list.size();
      Object lineHandler;
      if (style.curveType != 0) {
         lineHandler = new CurveHandler();
      } else {
         lineHandler = new LineHandler();
      }
      ((MarkHandler)lineHandler).addMarks(list, layoutItem);
      // Only entries past the original size are converted: with 3 items before and 2 added,
      // indices 3 and 4 are replaced.
      if (normalize) {
         for (int i = size; i < list.size(); ++i) {
            list.set(i, ItemUtils.convert(list.get(i)));
         }
      }
   }
}
