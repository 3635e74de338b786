package unnamed;

import java.util.Set;

/**
 * Lookups are keyed by Class. getProvider yields a ValueProvider rather than the instance itself.
 */
public interface ServiceLocator
{

    public abstract Set getKeys();

    public abstract <T> T getInstance(Class<T> class1);

    public abstract <T> ValueProvider<T> getProvider(Class<T> class1);

    public abstract ValueProvider getDefaultProvider();
}
