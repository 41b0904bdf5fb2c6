/*
 * Inclusive integer range built on IntProgression, adding bounds checks, emptiness and value
 * equality.
 */
package ranges;

public final class IntRange extends IntProgression {
   /**
    * 1..0 has first greater than last, so it is empty.
    */
   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   public IntRange(int start, int endInclusive, int step) {
      super(start, endInclusive, step);
   }

   public final boolean contains(int value) {
      boolean result;
      // Only the bounds are compared; step is not consulted.
      if (this.first <= value && value <= this.last) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Any two empty ranges are equal whatever their bounds; otherwise first and last must
         // match, and step is never compared.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntRange range = (IntRange)other;
            if (this.first != range.first || this.last != range.last) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int result;
      if (this.isEmpty()) {
         // All empty ranges share -1, which keeps hashCode consistent with equals; for a non-empty
         // range, for example 2..5, the result is 2 * 31 + 5 = 67, with int overflow wrapping
         // silently.
         result = -1;
      } else {
         result = this.first * 31 + this.last;
      }

      return result;
   }

   public final boolean isEmpty() {
      boolean result;
      if (this.first > this.last) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final String toString() {
      return this.first + ".." + this.last;
   }
}
