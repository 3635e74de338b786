package unnamed;

import java.util.List;

/**
 * Supplies the list of component entries this provider contributes.
 */
public interface ComponentProvider {
    List<ComponentEntry<?>> getComponents();
}
