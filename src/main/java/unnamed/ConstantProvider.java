/*
 * Returns the one value given at construction from every get call and ignores the locator passed
 * in.
 */
package unnamed;

public final class ConstantProvider implements Provider {
    public final Object value;

    public ConstantProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get(ServiceLocator serviceLocator) {
        return value;
    }

}
