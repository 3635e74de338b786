package unnamed;

/** An element an ElementList holds. */
public abstract class Node {
}
