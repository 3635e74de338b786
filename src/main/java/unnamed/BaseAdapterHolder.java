package unnamed;

/**
 * Adds no members of its own; subclasses get nq0 and kr0 together.
 */
public abstract class BaseAdapterHolder extends nq0 implements kr0 {
}
