/*
 * Declares a reset operation and a readiness query for implementing types.
 */
package unnamed;

public interface Resettable {
    void reset();

    boolean isReady();
}
