/*
 * Builds a hash key from three int arrays and an index, and keeps hashing and equality over the
 * same four fields so equal keys hash alike. computeHash feeds ids through hashArray, then each
 * element of listIds and extraIds in order, and finally index. The registry passed to the
 * constructor goes to HashKey, and the compute flag decides whether hashing happens at once.
 */
package chart.xml;

import app.util.IntArrays;
import java.util.Arrays;

public final class ArrayKey extends HashKey {
   public static int[] EMPTY_IDS = new int[0];
   public static int[] EMPTY_LIST_IDS = new int[0];
   public static int[] EMPTY_EXTRA_IDS = new int[0];
   public int[] ids = EMPTY_IDS;
   public int[] listIds = EMPTY_LIST_IDS;
   public int[] extraIds = EMPTY_EXTRA_IDS;
   public int index = -1;

   @Override
   public final void computeHash() {
      this.hashArray(this.ids);
      // A null listIds or extraIds is skipped and adds nothing, so it hashes the same as an empty
      // array even though equals tells the two apart.
      if (this.listIds != null) {
         int[] values;
         int count = (values = this.listIds).length;

         for(int pos = 0; pos < count; ++pos) {
            int value = values[pos];
            this.hashInt(value);
         }
      }

      if (this.extraIds != null) {
         int[] values;
         int count = (values = this.extraIds).length;

         for(int pos = 0; pos < count; ++pos) {
            int value = values[pos];
            this.hashInt(value);
         }
      }

      // Index is hashed last and defaults to -1 for keys that never set it.
      this.hashInt(this.index);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!this.isSameType(other)) {
         return false;
      } else {
         ArrayKey key;
         // list and extra ids are compared element by element
         return this.index == (key = (ArrayKey)other).index && IntArrays.equal(this.ids, key.ids) && Arrays.equals(this.listIds, key.listIds) && Arrays.equals(this.extraIds, key.extraIds);
      }
   }

   public final int[] getIds() {
      // A null ids is replaced with a new empty array and kept, so callers never receive null.
      if (this.ids == null) {
         this.ids = new int[0];
      }

      return this.ids;
   }

   public final int[] getListIds() {
      if (this.listIds == null) {
         this.listIds = new int[0];
      }

      return this.listIds;
   }

   public ArrayKey(KeyRegistry registry, boolean compute) {
      super(registry);
      // With compute true the hash is refreshed at construction, while the arrays still hold their
      // empty defaults and index is -1.
      if (compute) {
         this.refreshHash();
      }

   }
}
