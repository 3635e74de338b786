package unnamed;

import java.util.List;

/** A list that can copy itself into a mutable list of a given capacity. */
public interface ResizableList extends List {
    ResizableList mutableCopyWithCapacity(int capacity);
}
