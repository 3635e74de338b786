package unnamed;

/** A ResizableList of booleans. */
public interface ModifiableList extends ResizableList {
}
