/*
 * Holds two values of any type, and either may be null.
 */
package unnamed;

import java.util.Objects;

public final class Pair<F, S> {
   public final F first;
   public final S second;

   public Pair(F first, S second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final String toString() {
      return new StringBuilder("Pair{").append(this.first).append(" ").append(this.second).append("}").toString();
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof Pair)) {
         return false;
      } else {
         Pair that = (Pair)o;
         // Objects.equals treats two nulls as equal.
         return Objects.equals(that.first, this.first) && Objects.equals(that.second, this.second);
      }
   }

   @Override
   public final int hashCode() {
      // XOR of the two hashes with null as 0, so Pair(a, b) and Pair(b, a) share a hash.
      return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
   }
}
