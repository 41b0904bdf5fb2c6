/*
 * Describes an integer sequence from first toward last in steps of step, with last moved onto the
 * step grid so that iteration lands on it exactly. IntProgressionIterator walks it, and IntRange
 * adds bounds checks and equality on top.
 */
package ranges;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
   public final int first;
   public final int last;
   public final int step;

   public IntProgression(int start, int endInclusive, int step) {
      // Integer.MIN_VALUE is refused because negating it overflows back to itself, which would
      // break the negative-step branch.
      if (step == 0) {
         throw new IllegalArgumentException("Step must be non-zero.");
      } else if (step == Integer.MIN_VALUE) {
         throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
      } else {
         this.first = start;
         int end;
         // Align the last element so that it lies on the step grid starting at first.
         if (step > 0) {
            end = endInclusive;
            if (start < endInclusive) {
               // Java's % keeps the dividend's sign, so each remainder is shifted into 0..step-1,
               // for example -7 % 3 = -1 becomes 2; working on remainders avoids computing
               // endInclusive - start, which could overflow.
               int endMod = endInclusive % step;
               if (endMod < 0) {
                  endMod += step;
               }

               int startMod = start % step;
               if (startMod < 0) {
                  startMod += step;
               }

               int difference = (endMod - startMod) % step;
               if (difference < 0) {
                  difference += step;
               }

               // Example with start 0, endInclusive 10, step 3: endMod 1, startMod 0, difference
               // 1, so last is 9 and the sequence is 0, 3, 6, 9.
               end = endInclusive - difference;
            }
         } else {
            if (step >= 0) {
               throw new IllegalArgumentException("Step is zero.");
            }

            end = endInclusive;
            if (start > endInclusive) {
               int negatedStep = -step;
               int startMod = start % negatedStep;
               if (startMod < 0) {
                  startMod += negatedStep;
               }

               int endMod = endInclusive % negatedStep;
               if (endMod < 0) {
                  endMod += negatedStep;
               }

               int difference = (startMod - endMod) % negatedStep;
               if (difference < 0) {
                  difference += negatedStep;
               }

               // Example with start 10, endInclusive 1, step -4: startMod 2, endMod 1, difference
               // 1, so last is 2 and the sequence is 10, 6, 2.
               end = endInclusive + difference;
            }
         }

         this.last = end;
         this.step = step;
      }
   }

   @Override
   public final Iterator iterator() {
      return new IntProgressionIterator(this.first, this.last, this.step);
   }
}
