package unnamed;

/** The base class of BaseAdapterHolder. */
public abstract class AdapterBase {
}
