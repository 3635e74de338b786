/*
 * Declares a reset operation, typed by a ResultValue subtype.
 */
package unnamed;

public interface ResultResettable<R extends ResultValue> {
    void reset();
}
