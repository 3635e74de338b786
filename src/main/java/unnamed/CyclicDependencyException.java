package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Thrown with the keys that form a dependency cycle, listed in the message.
 */
public final class CyclicDependencyException extends AppException {

   public final List<DependencyKey<?>> cycle;

   public CyclicDependencyException(List<DependencyKey<?>> cycle) {
      super(TextBuilder.newBuilder("Dependency cycle detected: ").append(Arrays.toString(cycle.toArray())).toString());
      this.cycle = cycle;
   }
}
