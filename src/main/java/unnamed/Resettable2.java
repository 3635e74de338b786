/*
 * Contract for objects that can be reset and can report whether they are ready.
 */
package unnamed;

public interface Resettable2 {

    void reset();

    boolean isReady();

}
