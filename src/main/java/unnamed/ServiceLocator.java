package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Lookups are keyed by Class. getProvider yields a Provider rather than the instance itself.
 */
public interface ServiceLocator
{

    public abstract Set getKeys();

    public abstract <T> T getInstance(Class<T> class1);

    public abstract <T> Provider<T> getProvider(Class<T> class1);

    public abstract Provider getDefaultProvider();
}
