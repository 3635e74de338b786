/*
 * Keeps a growable list of primitive booleans in one backing array and exposes them as boxed
 * Boolean objects through the standard list methods. Inserts and single appends grow the array by
 * about half when it is full. A bulk add from another BooleanArrayList instead grows the array to
 * exactly the combined size and copies it in one step. Each mutating method calls ensureMutable
 * before it touches values or size.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class BooleanArrayList extends BaseArrayList implements ModifiableList, RandomAccess {
   /**
    * Only slots 0 to size-1 hold elements; any slots past size are spare capacity.
    */
   public boolean[] values;
   public int size;

   /**
    * Starts with room for 10 elements and none stored.
    */
   public BooleanArrayList() {
      this(new boolean[10], 0);
   }

   /**
    * Uses the given array as is, so size must not exceed values.length.
    */
   public BooleanArrayList(boolean[] values, int size) {
      this.values = values;
      this.size = size;
   }

   @Override
   public final boolean addAll(Collection collection) {
      this.ensureMutable();
      Charset charset = ProtoUtil.CHARSET;
      Objects.requireNonNull(collection);
      // Other collection types go to the superclass addAll; only a BooleanArrayList source gets
      // the direct array copy below.
      if (!(collection instanceof BooleanArrayList)) {
         return super.addAll(collection);
      }
      BooleanArrayList other = (BooleanArrayList)collection;
      int otherSize = other.size;
      // An empty source leaves the list untouched and reports no change.
      if (otherSize == 0) {
         return false;
      }
      int currentSize = this.size;
      // Written as a subtraction so the check cannot wrap itself; with currentSize at
      // Integer.MAX_VALUE - 1 and otherSize 5, the sum would go negative, but the test catches it.
      if (Integer.MAX_VALUE - currentSize < otherSize) {
         throw new OutOfMemoryError();
      }
      int newSize = currentSize + otherSize;
      // Grows to exactly newSize with no headroom, so size 10 at capacity 10 plus 3 more gives
      // capacity 13.
      if (newSize > this.values.length) {
         this.values = Arrays.copyOf(this.values, newSize);
      }
      System.arraycopy(other.values, 0, this.values, this.size, other.size);
      this.size = newSize;
      ++this.modCount;
      return true;
   }

   @Override
   public final void add(int index, Object element) {
      boolean unboxedElement = (Boolean)element;
      this.ensureMutable();
      // index may equal size, which appends at the end.
      if (index >= 0 && index <= this.size) {
         if (this.size < this.values.length) {
            // Room is left, so the tail is shifted right by one in place to open a gap at index.
            System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
         } else {
            // Growth by half plus one: size 10 gives 16, and size 0 gives 1, so a zero-length
            // array can still grow.
            boolean[] newValues = new boolean[this.size * 3 / 2 + 1];
            System.arraycopy(this.values, 0, newValues, 0, index);
            // Copies the tail one slot further right, leaving the gap at index while the new array
            // is filled.
            System.arraycopy(this.values, index, newValues, index + 1, this.size - index);
            this.values = newValues;
         }

         this.values[index] = unboxedElement;
         ++this.size;
         ++this.modCount;
      } else {
         throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
      }
   }

   @Override
   public final boolean add(Object o) {
      this.addBoolean((Boolean)o);
      return true;
   }

   public final void addBoolean(boolean element) {
      this.ensureMutable();
      if (this.size == this.values.length) {
         boolean[] newValues = new boolean[this.size * 3 / 2 + 1];
         System.arraycopy(this.values, 0, newValues, 0, this.size);
         this.values = newValues;
      }

      // Writes at the old size, then increments it.
      this.values[this.size++] = element;
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.values[index];
   }

   public final void checkIndex(int index) {
      if (index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
      }
   }

   public final String outOfBoundsMessage(int index) {
      int currentSize = this.size;
      // Produces text such as "Index:5, Size:3".
      return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(currentSize).toString();
   }

   @Override
   public final int indexOf(Object object) {
      // null and non-Boolean arguments both give -1.
      if (!(object instanceof Boolean)) {
         return -1;
      } else {
         boolean element = (Boolean)object;
         int n = this.size;

         for(int i = 0; i < n; ++i) {
            if (this.values[i] == element) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final boolean contains(Object object) {
      return this.indexOf(object) != -1;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof BooleanArrayList)) {
         // Any other object is compared by the superclass equality.
         return super.equals(o);
      }
      BooleanArrayList other = (BooleanArrayList)o;
      if (this.size != other.size) {
         return false;
      }
      boolean[] otherValues = other.values;
      for (int i = 0; i < this.size; ++i) {
         if (this.values[i] != otherValues[i]) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds each element into the result with the factor 31, so order affects the hash.
      int result = 1;
      for (int i = 0; i < this.size; ++i) {
         result = result * 31 + ProtoUtil.hashBoolean(this.values[i]);
      }
      return result;
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      boolean value = this.values[index];
      // Removing the last element needs no shift.
      if (index < this.size - 1) {
         System.arraycopy(this.values, index + 1, this.values, index, this.size - index - 1);
      }

      --this.size;
      ++this.modCount;
      return value;
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.ensureMutable();
      if (toIndex < fromIndex) {
         throw new IndexOutOfBoundsException("toIndex < fromIndex");
      } else {
         // Moves the elements from toIndex onward down to fromIndex; with size 6 and range [1,3),
         // the three elements at 3 to 5 move to 1 to 3 and size becomes 4.
         System.arraycopy(this.values, toIndex, this.values, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         ++this.modCount;
      }
   }

   @Override
   public final Object set(int index, Object element) {
      boolean unboxedElement = (Boolean)element;
      this.ensureMutable();
      this.checkIndex(index);
      boolean previousValue = this.values[index];
      this.values[index] = unboxedElement;
      return previousValue;
   }

   @Override
   public final ResizableList mutableCopyWithCapacity(int capacity) {
      // capacity must be at least size; the copy keeps the elements and pads any extra slots with
      // false.
      if (capacity < this.size) {
         throw new IllegalArgumentException();
      } else {
         return new BooleanArrayList(Arrays.copyOf(this.values, capacity), this.size);
      }
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final boolean remove(Object element) {
      this.ensureMutable();

      for(int i = 0; i < this.size; ++i) {
         // Boxes each stored value for the equals call, so only a Boolean argument can match, and
         // only the first match is removed.
         if (element.equals(this.values[i])) {
            System.arraycopy(this.values, i + 1, this.values, i, this.size - i - 1);
            --this.size;
            ++this.modCount;
            return true;
         }
      }

      return false;
   }

   static {
      new BooleanArrayList(new boolean[0], 0).mutable = false;
   }
}
