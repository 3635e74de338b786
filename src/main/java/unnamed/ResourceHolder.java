/*
 * Declares a typed resource wrapper that exposes its value, its class, its size and a recycle
 * step.
 */
package unnamed;

public interface ResourceHolder<Z>
{

    public abstract Class<Z> getResourceClass();

    public abstract Z get();

    public abstract int getSize();

    public abstract void recycle();
}
