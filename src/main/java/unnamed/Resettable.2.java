package unnamed;

/**
 * Requires reset; R restricts implementers to ResultValue types.
 */
public interface Resettable<R extends ResultValue> {
    void reset();
}
