package unnamed;

/** Makes a value from a ServiceLocator. */
public interface Provider {
    Object get(ServiceLocator serviceLocator);
}
