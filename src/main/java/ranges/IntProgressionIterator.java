/*
 * Yields each value of a progression in turn, relying on last lying exactly on the step grid so
 * that stepping reaches it rather than passing it.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
   public boolean hasMore;
   public int next;
   public final int step;
   public final int last;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean more;
      if (step > 0) {
         if (first > last) {
            more = false;
         } else {
            more = true;
         }
      } else if (first < last) {
         more = false;
      } else {
         more = true;
      }

      // For an empty progression next is set to last, so the first nextInt call finds value ==
      // last with hasMore false and throws.
      this.hasMore = more;
      if (!this.hasMore) {
         first = this.last;
      }

      this.next = first;
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   public final int nextInt() {
      int value = this.next;
      // At last the iterator clears hasMore instead of adding step, so it never computes a value
      // past last; this keeps it from overflowing when last is Integer.MAX_VALUE.
      if (value != this.last) {
         this.next = this.step + value;
      } else {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }

         this.hasMore = false;
      }

      return value;
   }

   @Override
   public final Object next() {
      // Boxes the int result, since this is the raw Iterator method.
      return nextInt();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
