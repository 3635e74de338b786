/*
 * Firebase component dependency error that keeps the components forming a detected cycle and lists
 * them in its message.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public final class CyclicDependencyException extends DependencyException {

   public final List<Component<?>> cycle;

   public CyclicDependencyException(List<Component<?>> cycle) {
      // The message shows each component's toString inside brackets.
      super(new StringBuilder("Dependency cycle detected: ").append(Arrays.toString(cycle.toArray())).toString());
      this.cycle = cycle;
   }
}
