/*
 * Modular arithmetic that works in place on caller-owned seven-limb int arrays, masking each limb
 * with 4294967295L to treat it as unsigned. Products go through a 14-limb buffer that reduceWide
 * folds back to seven limbs. The add-style methods end with reduceOnce when a carry leaves the
 * 224-bit range or the result equals the modulus.
 */
package app.util;

/**
 * Modular arithmetic on 224-bit values held as seven 32-bit limbs, least significant limb first.
 */
public final class FieldOps {
   // the modulus as seven limbs
   public static final int[] modulus;
   public static final int[] modulusTwice;
   public static final int[] modulusSmall;

   /**
    * On overflow the code adds 1 at limb 0 and subtracts 1 at limb 3, touching limbs 1 and 2 only
    * when limb 0 wraps. Any carry left above limb 3 goes to Words.incrementAt from limb 4.
    */
   public static void addWithCarry(int[] a, int[] b, int[] d) {
      if (Limbs.add(a, b, d) != 0) {
         long sum = ((long)d[0] & 4294967295L) + 1L;
         d[0] = (int)sum;
         long carry = sum >> 32;
         if (carry != 0L) {
            carry += (long)d[1] & 4294967295L;
            d[1] = (int)carry;
            carry >>= 32;
            carry += (long)d[2] & 4294967295L;
            d[2] = (int)carry;
            carry >>= 32;
         }

         carry += ((long)d[3] & 4294967295L) - 1L;
         d[3] = (int)carry;
         carry >>= 32;
         if (carry != 0L) {
            Words.incrementAt(7, d, 4);
         }
      }
   }

   static {
      // Least significant limb first: limb 0 is 1, limbs 1 and 2 are 0, and limbs 3 to 6 are all
      // ones, so the value is 2^224 − 2^96 + 1.
      modulus = new int[]{1, 0, 0, -1, -1, -1, -1};
      modulusTwice = new int[]{1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1};
      modulusSmall = new int[]{-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1};
   }

   public static void normalize(int[] x, int[] z) {
      int carry = Words.addShifted(7, x, 0, z);
      if (carry != 0 || z[6] == -1 && Limbs.equalTo(z, modulus)) {
         reduceOnce(z);
      }

   }

   public static void square(int[] x, int[] z) {
      int[] wide = new int[14];
      Limbs.square(x, wide);
      reduceWide(wide, z);
   }

   // reduces a 14-limb product to seven limbs modulo the modulus
   public static void reduceWide(int[] xx, int[] z) {
      // Folds limbs 7 to 13 using 2^224 ≡ 2^96 − 1. t0, t1 and t2 are each subtracted at limbs 0
      // to 2 and added at limbs 3 to 5, while the signed carry cc absorbs borrows.
      long xx10 = (long)xx[10] & 4294967295L;
      long xx11 = (long)xx[11] & 4294967295L;
      long xx12 = (long)xx[12] & 4294967295L;
      long xx13 = (long)xx[13] & 4294967295L;
      long t0 = ((long)xx[7] & 4294967295L) + xx11 - 1L;
      long t1 = ((long)xx[8] & 4294967295L) + xx12;
      long t2 = ((long)xx[9] & 4294967295L) + xx13;
      long cc = ((long)xx[0] & 4294967295L) - t0 + 0L;
      long z0 = cc & 4294967295L;
      cc >>= 32;
      cc += ((long)xx[1] & 4294967295L) - t1;
      z[1] = (int)cc;
      cc >>= 32;
      cc += ((long)xx[2] & 4294967295L) - t2;
      z[2] = (int)cc;
      cc >>= 32;
      cc += ((long)xx[3] & 4294967295L) + t0 - xx10;
      long z3 = cc & 4294967295L;
      cc >>= 32;
      cc += ((long)xx[4] & 4294967295L) + t1 - xx11;
      z[4] = (int)cc;
      cc >>= 32;
      cc += ((long)xx[5] & 4294967295L) + t2 - xx12;
      z[5] = (int)cc;
      cc >>= 32;
      cc += ((long)xx[6] & 4294967295L) + xx10 - xx13;
      z[6] = (int)cc;
      cc >>= 32;
      // The carry out of limb 6, plus one, is folded again by adding at limb 3 and subtracting at
      // limb 0. z0 and z3 are held back so this can happen before they are stored.
      long hi = z3 + (cc + 1L);
      cc = z0 - (cc + 1L);
      z[0] = (int)cc;
      cc >>= 32;
      if (cc != 0L) {
         cc += (long)z[1] & 4294967295L;
         z[1] = (int)cc;
         cc >>= 32;
         cc += (long)z[2] & 4294967295L;
         z[2] = (int)cc;
         cc >>= 32;
         hi += cc;
      }

      z[3] = (int)hi;
      hi >>= 32;
      // reduceOnce runs when the carry from limb 3 passes beyond limb 6 or the result equals the
      // modulus.
      if (hi != 0L && Words.carryAt(7, z, 4) != 0 || z[6] == -1 && Limbs.equalTo(z, modulus)) {
         reduceOnce(z);
      }

   }

   public static void negate(int[] x, int[] z) {
      if (Limbs.isZero(x)) {
         Limbs.setZero(z);
      } else {
         Limbs.add(modulus, x, z);
      }

   }

   /**
    * Adds x·2^96 − x, which is congruent to x·2^224, so a word x just above limb 6 gets folded in.
    * An x of 0 goes straight to the modulus check.
    */
   public static void subtractSmall(int x, int[] z) {
      long cc = 0L;
      if (x != 0) {
         long xx = (long)x & 4294967295L;
         cc = ((long)z[0] & 4294967295L) - xx + 0L;
         z[0] = (int)cc;
         cc >>= 32;
         if (cc != 0L) {
            cc += (long)z[1] & 4294967295L;
            z[1] = (int)cc;
            cc >>= 32;
            cc += (long)z[2] & 4294967295L;
            z[2] = (int)cc;
            cc >>= 32;
         }

         cc += ((long)z[3] & 4294967295L) + xx;
         z[3] = (int)cc;
         cc >>= 32;
      }

      if (cc != 0L && Words.carryAt(7, z, 4) != 0 || z[6] == -1 && Limbs.equalTo(z, modulus)) {
         reduceOnce(z);
      }

   }

   public static void squareModular(int[] x, int[] z) {
      int carry = Words.addWords(7, x, z);
      if (carry != 0 || z[6] == -1 && Limbs.equalTo(z, modulus)) {
         reduceOnce(z);
      }

   }

   public static void multiplyModular(int[] x, int[] y, int[] z) {
      // The full product needs twice the limbs, so a 14-limb buffer is reduced into z.
      int[] wide = new int[14];
      Limbs.multiply(x, y, wide);
      reduceWide(wide, z);
   }

   public static void multiplyReduce(int[] x, int[] y, int[] z) {
      int carry = Limbs.addAndCarry(x, y, z);
      if (carry != 0 || z[6] == -1 && Limbs.equalTo(z, modulus)) {
         reduceOnce(z);
      }

   }

   /**
    * Adds 2^96 − 1, the same as subtracting the modulus once the carry out of limb 6 is dropped.
    * Limbs 1 and 2 change only when limb 0 wraps.
    */
   public static void reduceOnce(int[] z) {
      long carry = ((long)z[0] & 4294967295L) - 1L;
      z[0] = (int)carry;
      carry >>= 32;
      if (carry != 0L) {
         carry += (long)z[1] & 4294967295L;
         z[1] = (int)carry;
         carry >>= 32;
         carry += (long)z[2] & 4294967295L;
         z[2] = (int)carry;
         carry >>= 32;
      }

      carry += ((long)z[3] & 4294967295L) + 1L;
      z[3] = (int)carry;
      carry >>= 32;
      if (carry != 0L) {
         Words.carryAt(7, z, 4);
      }

   }
}
