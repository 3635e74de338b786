/*
 * Exposes a shared instance whose get returns the object that FactoryUtils.wrap produced around a
 * DefaultInitializer. init casts that object to Initializer, runs it, and returns true.
 */
package unnamed;

public final class SingletonProvider implements Factory {

    public static SingletonProvider instance = new SingletonProvider();

    public final Factory<Initializer> provider;

    public SingletonProvider() {
        InstanceFactory<DefaultInitializer> factory = new InstanceFactory<>(new DefaultInitializer());
        provider = FactoryUtils.wrap(factory);
    }

    public static boolean init() {
        ((Initializer) instance.get()).run();
        return true;
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
