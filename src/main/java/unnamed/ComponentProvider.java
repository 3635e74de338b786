/*
 * Declares one method that returns a list of Firebase components.
 */
package unnamed;

import com.google.firebase.components.Component;

import java.util.List;

public interface ComponentProvider {
    List<Component<?>> getComponents();
}
