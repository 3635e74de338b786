package unnamed;

/** The interface BaseAdapterHolder implements. */
public interface AdapterContract {
}
