/*
 * A weight table preset with keys 1024 and 262144, weighted 70 and 30, built with 1 passed to the
 * parent.
 */
package chart.xml;

import common.Helpers;
import java.util.Map;

public final class LayoutDefaults extends WeightTable {
   public LayoutDefaults() {
      super(1);
      this.keys = new int[]{1024, 262144};
      Helpers.putValue((Map)this.weights, 1024, (double)70.0F);
      Helpers.putValue((Map)this.weights, 262144, (double)30.0F);
   }
}
