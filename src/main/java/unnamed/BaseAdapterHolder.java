package unnamed;

/**
 * Adds no members of its own; subclasses get AdapterBase and AdapterContract together.
 */
public abstract class BaseAdapterHolder extends AdapterBase implements AdapterContract {
}
